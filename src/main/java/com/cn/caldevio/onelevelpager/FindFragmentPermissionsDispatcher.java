/*
 * Runs the camera permission flow for FindFragment. needCameraWithCheck calls needCamera at once
 * if CAMERA is already granted, and otherwise requests it under code 2. onRequestPermissionsResult
 * then calls needCamera on grant. On denial it calls NeverAskCamera when no rationale should be
 * shown, and DeniedCamera otherwise.
 */
package com.cn.caldevio.onelevelpager;

import permissions.dispatcher.PermissionUtils;

final class FindFragmentPermissionsDispatcher {
  /**
   * Results carrying any other request code fall to the default branch and are ignored.
   */
  private static final int REQUEST_NEEDCAMERA = 2;

  private static final String[] PERMISSION_NEEDCAMERA = new String[] {"android.permission.CAMERA"};

  private FindFragmentPermissionsDispatcher() {
  }

  static void needCameraWithCheck(FindFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDCAMERA)) {
      target.needCamera();
    } else {
      target.requestPermissions(PERMISSION_NEEDCAMERA, REQUEST_NEEDCAMERA);
    }
  }

  static void onRequestPermissionsResult(FindFragment target, int requestCode, int[] grantResults)
       {
    switch (requestCode) {
      case REQUEST_NEEDCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needCamera();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERA)) {
            target.NeverAskCamera();
          } else {
            target.DeniedCamera();
          }
        }
        break;
      default:
        break;
    }
  }
}
