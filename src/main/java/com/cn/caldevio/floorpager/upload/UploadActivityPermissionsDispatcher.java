/*
 * Gates two UploadActivity actions behind runtime permissions: camera for need and
 * external-storage read for needRead. Each WithCheck method runs its action at once when the
 * permission is already held, and otherwise requests it with its own request code. The activity
 * must forward its permission result to onRequestPermissionsResult, which routes that code back to
 * the matching action, ask or denied callback.
 */
package com.cn.caldevio.floorpager.upload;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UploadActivityPermissionsDispatcher {
	private static final String[] PERMISSION_NEED = new String[] {"android.permission.CAMERA"};
	/**
	 * Request codes 0 and 1 must stay distinct, or results would reach the wrong branch.
	 */
	private static final int REQUEST_NEED = 0;
	private static final String[] PERMISSION_NEEDREAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};
	private static final int REQUEST_NEEDREAD = 1;

	private UploadActivityPermissionsDispatcher() {
	}

	static void needWithCheck(UploadActivity target) {
		if(PermissionUtils.hasSelfPermissions(target, PERMISSION_NEED)) {
			target.need();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_NEED, REQUEST_NEED);
		}
	}

	static void needReadWithCheck(UploadActivity target) {
		if(PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDREAD)) {
			target.needRead();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_NEEDREAD, REQUEST_NEEDREAD);
		}
	}

	/**
	 * A grant runs the action. A refusal for which the system advises no rationale (typically
	 * "don't ask again") calls ask or askRead. A refusal that still warrants a rationale calls
	 * denied or deniedRead. Unknown request codes are ignored.
	 */
	static void onRequestPermissionsResult(UploadActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
		case REQUEST_NEED:
			if(PermissionUtils.verifyPermissions(grantResults)) {
				target.need();
			} else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEED)) {
				target.ask();
			} else {
				target.denied();
			}
			break;
		case REQUEST_NEEDREAD:
			if(PermissionUtils.verifyPermissions(grantResults)) {
				target.needRead();
			} else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDREAD)) {
				target.askRead();
			} else {
				target.deniedRead();
			}
			break;
		default:
			break;
		}
	}
}
