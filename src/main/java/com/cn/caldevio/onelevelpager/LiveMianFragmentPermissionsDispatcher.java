/*
 * Camera permission check for LiveMianFragment under request code 4. needCameraWithCheck calls
 * needCamera when the permission is already held and requests it otherwise.
 * onRequestPermissionsResult passes the answer for code 4 on to the fragment.
 */
package com.cn.caldevio.onelevelpager;

import permissions.dispatcher.PermissionUtils;

final class LiveMianFragmentPermissionsDispatcher {
  private static final int REQUEST_NEEDCAMERA = 4;

  private static final String[] PERMISSION_NEEDCAMERA = new String[] {"android.permission.CAMERA"};

  private LiveMianFragmentPermissionsDispatcher() {
  }

  static void needCameraWithCheck(LiveMianFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDCAMERA)) {
      target.needCamera();
    } else {
      target.requestPermissions(PERMISSION_NEEDCAMERA, REQUEST_NEEDCAMERA);
    }
  }

  static void onRequestPermissionsResult(LiveMianFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needCamera();
        } else {
          // When the permission is refused, a false rationale flag is read as the user having
          // chosen not to be asked again, which leads to neverCarmera.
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
