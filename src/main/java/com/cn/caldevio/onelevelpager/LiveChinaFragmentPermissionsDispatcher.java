/*
 * Routes LiveChinaFragment's camera request. needCameraWithCheck calls needCamera at once when the
 * permission is held, and otherwise requests it under code 3. onRequestPermissionsResult handles
 * that code: a grant leads to needCamera. A refusal calls NeverAskCamera when the system will no
 * longer show a rationale, and DeniedCamera otherwise.
 */
package com.cn.caldevio.onelevelpager;

import permissions.dispatcher.PermissionUtils;

final class LiveChinaFragmentPermissionsDispatcher {
  private static final int REQUEST_NEEDCAMERA = 3;

  private static final String[] PERMISSION_NEEDCAMERA = new String[]{"android.permission.CAMERA"};

  private LiveChinaFragmentPermissionsDispatcher() {
  }

  static void needCameraWithCheck(LiveChinaFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDCAMERA)) {
      target.needCamera();
    } else {
      target.requestPermissions(PERMISSION_NEEDCAMERA, REQUEST_NEEDCAMERA);
    }
  }

  static void onRequestPermissionsResult(LiveChinaFragment target, int requestCode,
      int[] grantResults) {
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
