/*
 * Camera permission flow for HomeFragment under request code 3. needCameraWithCheck either calls
 * needCamera at once, when the permission is already held, or asks for it.
 * onRequestPermissionsResult acts only on code 3 and ignores every other code.
 */
package com.cn.caldevio.onelevelpager;

import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
    private static final int REQUEST_NEEDCAMERA = 3;

    private static final String[] PERMISSION_NEEDCAMERA = new String[]{"android.permission.CAMERA"};

    private HomeFragmentPermissionsDispatcher() {
    }

    static void needCameraWithCheck(HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDCAMERA)) {
            target.needCamera();
        } else {
            target.requestPermissions(PERMISSION_NEEDCAMERA, REQUEST_NEEDCAMERA);
        }
    }

    static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDCAMERA:
                // verifyPermissions checks that every entry in grantResults is a grant. A grant
                // calls needCamera; a refusal splits on the rationale flag into neverCarmera or
                // deniedCarmera.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needCamera();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERA)) {
                        target.neverCarmera();
                    } else {
                        target.deniedCarmera();
                    }
                }
                break;
            default:
                break;
        }
    }
}
