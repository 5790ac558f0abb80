/*
 * Turns each incoming push message into a system notification whose tap opens EntranceActivity
 * carrying a PushEvent. onMessage reads the "body" extra as JSON and wraps it in a UMessage. It
 * parses that message's custom string as a second JSON object, copies the known keys into the
 * fields and packs them into a PushEvent stored as the "pushMsg" extra. tipMessage then posts the
 * notification, with a fixed title and the pushed title as its text. A payload that fails to parse
 * is caught as JSONException, and no notification is posted for it.
 */
package com.cn.caldevio.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.EntranceActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播接收推送消息
 */
@NBSInstrumented
public class MyPushIntentService extends UmengMessageService {
    public static final String TAG = MyPushIntentService.class.getName();
    public static final String DELIVERED_ACTION = "delivered";

    /**
     * These fields are reset at the start of each message, so a key missing from one payload
     * leaves its field null.
     */
    private String mType;
    private String mId;
    private String mIsAiXiYou;
    private String mTitle;
    private String mIsMobileWebcast;
    private String mShareUrl;
    private String mImage;

    /**
     * Context of the latest onMessage call, used to build both the launch Intent and the
     * notification.
     */
    private Context mContext;

    @Override
    public void onMessage(final Context context, Intent intent) {
        mContext = context;
        mType = mId = mIsAiXiYou = mTitle = mIsMobileWebcast = mShareUrl = mImage = null;
        String message = intent.getStringExtra("body");

        try {
            // The body is the whole message JSON; its custom field is itself a JSON string holding
            // the app's own keys, so it is parsed a second time below.
            JSONObject jObject = NBSJSONObjectInstrumentation.init(message);
            UMessage msg = new UMessage(jObject);
            String strs = msg.custom;
            JSONObject object = NBSJSONObjectInstrumentation.init(strs);
            RxLogUtils.e("push", NBSJSONObjectInstrumentation.toString(object));
            // Every key is optional: getString throws JSONException for a missing key, so has is
            // checked first and an absent key leaves its field null.
            if (object.has("type")) {
                mType = object.getString("type");
                RxLogUtils.e("push_type", mType);
            }
            if (object.has("id")) {
                mId = object.getString("id");
                RxLogUtils.e("push_id", mType);
            }
            if (object.has("isAiXiYou")) {
                mIsAiXiYou = object.getString("isAiXiYou");
                RxLogUtils.e("push_isAiXiYou", mType);
            }
            if (object.has("title")) {
                mTitle = object.getString("title");
                RxLogUtils.e("push_title", mType);
            }
            if (object.has("isMobileWebcast")) {
                mIsMobileWebcast = object.getString("isMobileWebcast");
                RxLogUtils.e("push_isMobileWebcast", mType);
            }
            if (object.has("shareUrl")) {
                mShareUrl = object.getString("shareUrl");
                RxLogUtils.e("shareUrl", mType);
            }
            if (object.has("imageUrl")) {
                mImage = object.getString("imageUrl");
                RxLogUtils.e("image", mType);
            }

            // FLAG_ACTIVITY_NEW_TASK is required because the launch does not come from an
            // activity; CLEAR_TOP reuses an existing EntranceActivity in the task and removes
            // activities above it.
            Intent intent1 = new Intent(mContext, EntranceActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // PushEvent's constructor takes title before isAiXiYou, which is why mTitle comes
            // third here although isAiXiYou is parsed first.
            PushEvent event = new PushEvent(mType, mId, mTitle, mIsAiXiYou, mIsMobileWebcast, mShareUrl, mImage);
            intent1.putExtra("pushMsg", event);

            // A payload without a title leaves the notification text null.
            tipMessage(mContext, mTitle, intent1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //收到推送后消息栏通知
    private void tipMessage(Context context, String tipText, Intent mIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String contentTitle = "CALDEVIO";
        String contentText = tipText;
        // The request code is the current time in milliseconds cast to int, keeping only the low
        // 32 bits. Messages posted in different milliseconds therefore get separate PendingIntents
        // and keep their own extras. FLAG_CANCEL_CURRENT drops any matching earlier intent before
        // this one is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), mIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Android 8+ shows a notification only in a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // runs on every message.
            manager.createNotificationChannel(new NotificationChannel("push", contentTitle, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id "push" must match the channel created above, or Android 8+ will not show
        // the notification.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "push")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.android_icon)
                .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.android_icon))
                .setTicker(contentText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setVibrate(new long[]{0, 100, 200, 300})
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification mNotification = mBuilder.build();
        // The notification id is also the time cast to int, so a new message does not replace an
        // earlier one unless both arrive within the same millisecond.
        manager.notify((int) System.currentTimeMillis(), mNotification);
    }

}
