package com.cn.caldevio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cn.caldevio.push.PushEvent;
import com.cn.caldevio.push.PushManager;

/**
 * Opened by a push notification: hands the message ("pushMsg") to PushManager, which opens its
 * screen, and closes. It is no screen of its own, so it is not counted as an open screen.
 */
public class EntranceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra dispatches nothing. finish runs either way, so this screen never stays
        // open.
        PushEvent event = getIntent().getParcelableExtra("pushMsg");
        if (event != null) {
            PushManager.getInstance(this).dispatchEvent(event);
        }
        finish();
    }
}
