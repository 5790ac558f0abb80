/*
 * Starts the package installer when a download finishes, but only for the download whose id is
 * stored under "siid" in the "sid" preferences. onReceive matches the broadcast's download id
 * against that stored id and resolves the downloaded file's URI. It then asks
 * isSignedLikeInstalled whether the archive has this app's package name and the same signatures as
 * the installed app. Only after both checks pass does it start the install activity.
 */
package com.cn.caldevio.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;

/**
 * 版本更新广播接收者
 * 
 */
public class UpdateVersionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is the fallback when the extra is absent, while the stored id defaults to 0, so a
		// broadcast without an id never matches an unset preference.
		long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		SharedPreferences prefer = context.getSharedPreferences("sid", Context.MODE_PRIVATE);
		long refernece = prefer.getLong("siid", 0);
		if (refernece == myDwonloadID) {
			String serviceString = Context.DOWNLOAD_SERVICE;
			DownloadManager dManager = (DownloadManager) context
					.getSystemService(serviceString);
			Intent install = new Intent(Intent.ACTION_VIEW);
			Uri downloadFileUri = dManager.getUriForDownloadedFile(myDwonloadID);
			// If either check fails, the method returns with no install screen and no message.
			if (downloadFileUri == null || !isSignedLikeInstalled(context, dManager, myDwonloadID)) {
				return;
			}
			install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
			// NEW_TASK is needed because the receiver's context is not an Activity, and starting
			// an activity from it without this flag fails.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		}
	}

	/**
	 * 校验下载的安装包与当前应用包名及签名一致
	 */
	private boolean isSignedLikeInstalled(Context context, DownloadManager dManager, long downloadId) {
		String localPath = null;
		Cursor cursor = dManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
					if (localUri != null) {
						Uri uri = Uri.parse(localUri);
						// Only file: URIs give a path, because getPackageArchiveInfo reads from a
						// filesystem path. Any other scheme leaves localPath null, and the check
						// then returns false.
						localPath = "file".equals(uri.getScheme()) ? uri.getPath() : null;
					}
				}
			} finally {
				cursor.close();
			}
		}
		if (localPath == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(localPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so both
			// the length and each Signature must match.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If the installed package is not found, that counts as a mismatch.
			return false;
		}
	}

}
