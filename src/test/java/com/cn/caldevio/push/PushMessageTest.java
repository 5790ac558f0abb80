/*
 * Drives a push message end to end under Robolectric. A JSON message goes to MyPushIntentService,
 * which shows a notification whose tap intent targets EntranceActivity. That screen finishes at
 * once, and once the main looper runs, the next started activity is the screen the message chose.
 * setUp resets PushManager's singleton and the ActitvityManageUtil registry, so each test begins
 * with a fresh application and exactly one registered screen; that count decides whether
 * SplashActivity comes first. The tests check routing by the custom "type" field and the extras
 * each destination reads.
 */
package com.cn.caldevio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cn.caldevio.activity.EntranceActivity;
import com.cn.caldevio.activity.MainActivity;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.floorpager.live.activity.LiveActivity;
import com.cn.caldevio.floorpager.live.activity.LiveFullActivity;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.splash.activity.SplashActivity;
import com.cn.zalsavex.ActitvityManageUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A push message becomes a notification whose tap opens the message's screen with what that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	private Application app;
	private Activity running;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// PushManager keeps the application context of the first call; each test has its own application
		java.lang.reflect.Field instance = PushManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		// The receiver is null because the field is static; nulling it makes the next PushManager
		// call build an instance bound to this test's application context.
		instance.set(null, null);
		MyLanguage.getInstance().setLgage("alb");
		// screens of earlier tests are not this app run's: start with none, then one screen is open
		ActitvityManageUtil.mManageUtil = null;
		// A plain Activity, taken through its full lifecycle and then registered, makes the app
		// count as running; whenTheAppIsNotRunningTheSplashOpensFirst removes it again to reach
		// the other case.
		running = Robolectric.buildActivity(Activity.class).setup().get();
		ActitvityManageUtil.getInstance().addActivity(running);
	}

	@After
	public void tearDown() {
		ActitvityManageUtil.getInstance().removeActivity(running);
	}

	/** Delivers the message to the push service, taps the notification, returns what opens. */
	private Intent deliverAndTap(JSONObject custom) throws Exception {
		JSONObject msg = new JSONObject().put("msg_id", "m1")
				.put("body", new JSONObject().put("custom", custom.toString()).put("title", "CALDEVIO"));
		MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class).create().get();
		service.onMessage(service, new Intent().putExtra("body", msg.toString()));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = null;
		// The loop picks the notification whose content text equals the custom "title"; if several
		// match, the last one wins.
		for (Notification shown : shadowOf(nm).getAllNotifications()) {
			if (custom.optString("title").equals(String.valueOf(shadowOf(shown).getContentText()))) {
				n = shown;
			}
		}
		assertEquals("CALDEVIO", shadowOf(n).getContentTitle().toString());
		// Cancelling here keeps the next deliverAndTap call in the same test from matching this
		// notification.
		nm.cancelAll();
		// getSavedIntent unwraps the PendingIntent, so the test can launch the tap target directly
		// instead of sending it.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(EntranceActivity.class.getName(), tap.getComponent().getClassName());

		EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, tap).setup().get();
		// EntranceActivity finishes during its own setup and only forwards the tap.
		assertTrue(entrance.isFinishing());
		// The forward is posted work, so the looper must idle first; getNextStartedActivity gives
		// null when nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void eachTypeOpensItsScreen() throws Exception {
		Intent vod = deliverAndTap(new JSONObject().put("type", "1").put("id", "VID100").put("title", "新节目")
				.put("isAiXiYou", "0").put("shareUrl", "http://share.standin.example/v/VID100").put("imageUrl", "http://img.standin.example/v.png"));
		assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
		assertEquals("VID100", vod.getStringExtra("vid"));
		// The default of true makes this prove the extra was really set to false for type "1".
		assertFalse(vod.getBooleanExtra("isVset", true));
		assertEquals("http://share.standin.example/v/VID100", vod.getStringExtra("shareurl"));
		assertEquals("http://img.standin.example/v.png", vod.getStringExtra("image"));

		Intent album = deliverAndTap(new JSONObject().put("type", "3").put("id", "VSET200").put("title", "合集"));
		assertEquals(VodActivity.class.getName(), album.getComponent().getClassName());
		// For type "3", the same VodActivity opens, now with isVset set to true.
		assertTrue(album.getBooleanExtra("isVset", false));

		Intent live = deliverAndTap(new JSONObject().put("type", "2").put("id", "tv-1").put("title", "一套")
				.put("isMobileWebcast", "0").put("shareUrl", "http://share.standin.example/live/tv-1").put("imageUrl", "http://img.standin.example/tv-1.png"));
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("tv-1", live.getStringExtra("chanelId"));
		assertEquals("http://share.standin.example/live/tv-1", live.getStringExtra("shareUrl"));
		assertEquals("http://img.standin.example/tv-1.png", live.getStringExtra("shareImag"));

		// With isMobileWebcast "1", type "2" opens LiveFullActivity instead of LiveActivity.
		Intent fullLive = deliverAndTap(new JSONObject().put("type", "2").put("id", "tv-2").put("title", "手机直播").put("isMobileWebcast", "1"));
		assertEquals(LiveFullActivity.class.getName(), fullLive.getComponent().getClassName());

		Intent page = deliverAndTap(new JSONObject().put("type", "4").put("id", "http://page.standin.example/p.html").put("title", "活动"));
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// For type "4", the id is the page address, handed over as a parcelable Uri and not as a
		// string.
		assertEquals(Uri.parse("http://page.standin.example/p.html"), page.getParcelableExtra("url"));

		// the main screen opens only while the app is not in front
		assertNull(deliverAndTap(new JSONObject().put("type", "0").put("title", "首页")));
		// The shadowed ActivityManager now reports this package at background importance; with
		// that, type "0" opens MainActivity where it opened nothing before.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
		Intent main = deliverAndTap(new JSONObject().put("type", "0").put("title", "首页"));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The default of -1 tells a missing extra apart from a real index.
		assertEquals(4, main.getIntExtra("index", -1));
	}

	@Test
	public void aMessageWithoutTypeOpensTheMainScreen() throws Exception {
		// With no "type", the main screen opens even while the app counts as in front, unlike type
		// "0" earlier in the other test.
		Intent main = deliverAndTap(new JSONObject().put("id", "VID100").put("title", "无类型"));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void whenTheAppIsNotRunningTheSplashOpensFirst() throws Exception {
		// An empty registry makes the app count as not running; the tap then starts SplashActivity
		// first, carrying the same vid extra.
		ActitvityManageUtil.getInstance().removeActivity(running);
		Intent first = deliverAndTap(new JSONObject().put("type", "1").put("id", "VID100").put("title", "新节目"));
		assertEquals(SplashActivity.class.getName(), first.getComponent().getClassName());
		assertEquals("VID100", first.getStringExtra("vid"));
	}
}
