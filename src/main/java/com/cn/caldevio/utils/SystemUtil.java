/*
 * Holds version lookups, the network type and the update flow. initUpDataView fetches the update
 * info on a pool thread. It then compares the version on the UI thread and may show a dialog,
 * whose confirm button queues the APK download. Every text shown to the user goes through text(),
 * which picks the zh or ar resource by the current language setting.
 */
package com.cn.caldevio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.ResultUpdateBean;
import com.cn.caldevio.model.UpdateBean;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;

/**
 * App version facts and the update check: the server's version info is compared with this
 * install's version code; a newer one is offered in a dialog and downloaded through the
 * DownloadManager (UpdateVersionReceiver installs it when the download id saved under "sid"/"siid"
 * completes).
 */
public class SystemUtil {

    /**
     * Checks for a newer version. With isShowToast (the user asked) an up-to-date install or a
     * failed check is told in a toast; the start-up check stays silent then.
     */
    public static void initUpDataView(final Activity activity, final boolean isShowToast) {
        // The network request runs on a pool thread. The result is handed to the UI thread,
        // because toasts and dialogs must be created there.
        ThreadPools.startThread(new ThreadPool() {
            @Override
            public void start() {
                final ResultUpdateBean bean = JsonTools.updateResult(Constant.updateInterface);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check returns after an unknown delay, and a dialog needs a window
                        // that is still alive.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A response without data counts as a failed check.
                        if (bean.getData() == null) {
                            if (isShowToast) {
                                toast(activity, R.string.zh_network_exception, R.string.ar_network_exception);
                            }
                            return;
                        }
                        // The comparison is numeric. With installed code 11, a server value of
                        // "12" offers the update, while "11" or a non-number does not.
                        if (isNewer(bean.getData().getVersionsNum(), getVersionCode(activity))) {
                            showUpdateDialog(activity, bean.getData());
                        } else if (isShowToast) {
                            toast(activity, R.string.zh_update_latest, R.string.ar_update_latest);
                        }
                    }
                });
            }
        });
    }

    /**
     * Trims spaces before parsing, so " 12 " gives 12. Null or non-numeric text returns false, so
     * a bad response never prompts an update.
     */
    static boolean isNewer(String serverVersionNum, int localVersionCode) {
        try {
            return Integer.parseInt(serverVersionNum.trim()) > localVersionCode;
        } catch (Exception e) {
            return false;
        }
    }

    private static void showUpdateDialog(final Activity activity, final UpdateBean data) {
        // With the "china" setting the server's notes are shown unchanged. Any other setting
        // passes them through LanguageSwitchUtil, as text() does for resource strings.
        final boolean china = "china".equals(MyLanguage.getInstance().getLgage());
        String title = text(activity, R.string.zh_update_title, R.string.ar_update_title) + " " + data.getVersionsName();
        // Missing notes show as an empty message.
        String message = data.getVersionsinfo() == null ? "" : data.getVersionsinfo();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(china ? message : LanguageSwitchUtil.getSwiStringSimple(message))
                .setPositiveButton(text(activity, R.string.zh_update_yes, R.string.ar_update_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts a download. The negative button has a
                        // null listener and just closes the dialog.
                        download(activity, data);
                    }
                })
                .setNegativeButton(text(activity, R.string.zh_update_no, R.string.ar_update_no), null)
                .show();
    }

    private static void download(Context context, UpdateBean data) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The URL's last path segment becomes the file name in the app's external Downloads
            // folder. For example, ".../app-2.apk" is saved as app-2.apk.
            Uri apk = Uri.parse(data.getVersionsUrl());
            DownloadManager.Request request = new DownloadManager.Request(apk);
            // a file: destination, which UpdateVersionReceiver checks and installs from
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apk.getLastPathSegment());
            request.setTitle(context.getString(R.string.app_name) + " " + data.getVersionsName());
            // The APK MIME type marks the download as an installable package.
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            long id = manager.enqueue(request);
            // The queued id is stored under key "siid" in the preferences file "sid". A later
            // download overwrites it, so only the newest id is kept.
            context.getSharedPreferences("sid", Context.MODE_PRIVATE).edit().putLong("siid", id).apply();
        } catch (Exception e) {
            // A null or malformed URL, or a missing DownloadManager, is printed here, and no
            // download is queued.
            e.printStackTrace();
        }
    }

    /** The version name shown to the user, e.g. "1.0". */
    public static String getVersionNum(Context context) {
        PackageInfo info = packageInfo(context);
        // Missing package info or a missing name gives "" and not null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** type 0: version name, 1: version code, otherwise the package name. */
    public static String getAppInfo(Context context, int type) {
        switch (type) {
            case 0:
                return getVersionNum(context);
            case 1:
                // The code as text, or "0" when the package info cannot be read.
                return String.valueOf(getVersionCode(context));
            default:
                return context.getPackageName();
        }
    }

    /** "WIFI", the mobile network's kind (e.g. "LTE"), or "NONE" without a connection. */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, and a network not yet connected, both report "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String sub = info.getSubtypeName();
        // A mobile network reports its subtype, such as "LTE". An empty subtype falls back to the
        // type name, and other network types such as Ethernet also end up here.
        return sub == null || sub.length() == 0 ? info.getTypeName() : sub;
    }

    @SuppressWarnings("deprecation")
    private static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the info is unavailable, so any positive server version then counts as
        // newer.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // A NameNotFoundException gives null, which both callers turn into a default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String text(Context context, int zh, int ar) {
        // Only the "china" setting uses the zh resource. Every other value, including null, gets
        // the ar resource converted by LanguageSwitchUtil.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            return context.getString(zh);
        }
        return LanguageSwitchUtil.getSwiStringSimple(context.getString(ar));
    }

    private static void toast(Context context, int zh, int ar) {
        Toast.makeText(context, text(context, zh, ar), Toast.LENGTH_SHORT).show();
    }
}
