/*
 * Opens the screen a PushEvent names, building an Intent whose class comes from
 * PushEvent.getTarget and whose extras depend on the type. dispatchEvent decides whether to launch
 * at all, getIntent fills in the type-specific extras, and isApplicationBroughtToBackground checks
 * the importance of the app's process. One instance, created on the first getInstance call, holds
 * the application context. Because that context is not an activity, every intent needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.cn.caldevio.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.app.AppContext;

import java.util.List;

public class PushManager {
    private Context mContext;

    private static PushManager sInstance;

    public static PushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager(context);
        }

        return sInstance;
    }

    private PushManager(Context context) {
        // Only the application context is stored, so the cached instance holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Type "0" (main screen) is opened only when this app is not in the foreground. Other types
     * always open. The null check comes after getType has already been called.
     */
    public void dispatchEvent(PushEvent event) {
        if (!"0".equals(event.getType()) ||
                isApplicationBroughtToBackground()) {
            if(event != null){
                mContext.startActivity(getIntent(event));
            }
        }
    }

    private Intent getIntent(PushEvent event) {
        // With no activity alive, getTarget returns SplashActivity, but the extras for the type
        // are still added below.
        Intent intent = new Intent(mContext, event.getTarget());
        switch (event.getType()) {
            case "0":
                String lgage = MyLanguage.getInstance().getLgage();
                // "alb" gives index 4; any other language, including null, gives 0, because equals
                // on the literal handles null.
                intent.putExtra("index",
                        "alb".equals(lgage) ? 4 : 0);
                break;
            case "1":
                intent.putExtra("vid", event.getId());
                intent.putExtra("isVset", false);
                intent.putExtra("isAiXiYou", "1".equals(event.getIsAiXiYou()));
                intent.putExtra("isNews", false);
                intent.putExtra("updateVideo", "");
                intent.putExtra("image", event.getImage());
                intent.putExtra("shareurl", event.getShareUrl());
                intent.putExtra("title", event.getTitle());
                break;
            // Type 3 carries the same extras as type 1, except that isVset is true.
            case "3":
                intent.putExtra("vid", event.getId());
                intent.putExtra("isVset", true);
                intent.putExtra("isAiXiYou", "1".equals(event.getIsAiXiYou()));
                intent.putExtra("isNews", false);
                intent.putExtra("updateVideo", "");
                intent.putExtra("image", event.getImage());
                intent.putExtra("shareurl", event.getShareUrl());
                intent.putExtra("title", event.getTitle());
                break;
            case "2":
                // The id goes into both "chanel" and "chanelId"; the share keys here are
                // "shareUrl" and "shareImag", not the "shareurl" and "image" used for videos.
                intent.putExtra("chanel", event.getId());
                intent.putExtra("chanelId", event.getId());
                intent.putExtra("title", event.getTitle());
                intent.putExtra("shareUrl", event.getShareUrl());
                intent.putExtra("shareImag", event.getImage());
                break;
            case "4":
                // Overrides the class getTarget chose, so for type 4 the web view opens directly
                // even when getTarget returned SplashActivity.
                intent.setClass(mContext, WebViewActivity.class);
                // The id holds the page address and is stored as a parceled Uri.
                intent.putExtra("url", Uri.parse(event.getId()));
                break;
        }
        // setFlags replaces any earlier flags, so these two are the intent's only flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Reports true only when this app's process is not in the foreground; a missing process list
     * counts as foreground.
     */
    public boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) AppContext.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is why the list is checked before the
        // loop.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(AppContext.getInstance().getPackageName())) {
                    // Any importance other than foreground, for example visible or service, counts
                    // as background.
                    return process.importance
                            != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
