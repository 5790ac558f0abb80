/*
 * Runs the camera permission check for FindMianFragment. needCameraWithCheck calls needCamera when
 * the permission is held and otherwise requests it under code 2. onRequestPermissionsResult later
 * routes that answer to needCamera, neverCarmera or deniedCarmera.
 */
package com.cn.caldevio.onelevelpager;

import permissions.dispatcher.PermissionUtils;

final class FindMianFragmentPermissionsDispatcher {
  private static final int REQUEST_NEEDCAMERA = 2;

  private static final String[] PERMISSION_NEEDCAMERA = new String[] {"android.permission.CAMERA"};

  private FindMianFragmentPermissionsDispatcher() {
  }

  static void needCameraWithCheck(FindMianFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDCAMERA)) {
      target.needCamera();
    } else {
      target.requestPermissions(PERMISSION_NEEDCAMERA, REQUEST_NEEDCAMERA);
    }
  }

  static void onRequestPermissionsResult(FindMianFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needCamera();
        } else {
          // After a refusal, a false rationale flag is read as the user having chosen not to be
          // asked again.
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
