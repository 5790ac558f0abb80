package com.cn.caldevio.splash.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Start-up permissions (camera, storage, phone state). Request code 5 ties requestPermissions to
 * onRequestPermissionsResult; every outcome ends in one of showToast, denied or notAsk.
 */
final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWTOAST = 5;

    private static final String[] PERMISSION_SHOWTOAST = new String[]{"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void showToastWithCheck(SplashActivity target) {
        // When everything is already granted, showToast runs directly and no dialog appears.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTOAST)) {
            target.showToast();
        } else {
            // The answer arrives in onRequestPermissionsResult under request code 5.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWTOAST, REQUEST_SHOWTOAST);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWTOAST:
                // showToast runs only when every permission in the request was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showToast();
                } else {
                    // No rationale after a denial means the user chose not to be asked again, so
                    // notAsk runs. Otherwise a later request can still prompt, so denied runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWTOAST)) {
                        target.notAsk();
                    } else {
                        target.denied();
                    }
                }
                break;
            // Other request codes belong to other requests and are ignored.
            default:
                break;
        }
    }
}
