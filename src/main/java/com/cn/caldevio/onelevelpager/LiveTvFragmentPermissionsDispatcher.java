/*
 * Handles the fragment's camera permission. needCameraWithCheck opens the scanner at once if
 * CAMERA is already held, and otherwise requests it with code 4. onRequestPermissionsResult then
 * turns the answer for that code into a call to needCamera, NeverAskCamera or DeniedCamera on the
 * same fragment.
 */
package com.cn.caldevio.onelevelpager;

import permissions.dispatcher.PermissionUtils;

final class LiveTvFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_NEEDCAMERA = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_NEEDCAMERA = 4;

    private LiveTvFragmentPermissionsDispatcher() {
    }

    static void needCameraWithCheck(LiveTvFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDCAMERA)) {
            target.needCamera();
        } else {
            target.requestPermissions(PERMISSION_NEEDCAMERA, REQUEST_NEEDCAMERA);
        }
    }

    static void onRequestPermissionsResult(LiveTvFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needCamera();
                } else {
                    // A refusal where the rationale flag is false is treated as "never ask again".
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERA)) {
                        target.NeverAskCamera();
                    } else {
                        target.DeniedCamera();
                    }
                }
                break;
            default:
                // Other request codes are ignored, so other permission requests of the fragment
                // pass through untouched.
                break;
        }
    }
}
