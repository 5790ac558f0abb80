/*
 * Runs WebViewActivity with the Chinese language chosen before each test. One test captures the
 * intent that launch starts and opens it, then checks the loaded address and the title. It also
 * opens a second intent whose address is a Uri. The other test clicks the share button, then the
 * WeChat entry in the popup. It checks the ShareSDK log line, the completion toast, and that the
 * panel closed.
 */
package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The web page screen: what launch opens, and its share button handing the page to the share service. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	/**
	 * Nothing is fetched: the shadow WebView only records the last URL it was asked to load.
	 */
	private static final String PAGE = "http://page.standin.example/event/42.html";

	@Before
	public void chinese() {
		// The zh_ strings that the share test compares against depend on this language.
		MyLanguage.getInstance().setLgage("china");
	}

	private WebViewActivity open(Intent launched) {
		// setup runs the activity through create, start, resume and visible.
		return Robolectric.buildActivity(WebViewActivity.class, launched).setup().get();
	}

	@Test
	public void launchLoadsAddressAndTitle() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		WebViewActivity.launch(from, "活动页", PAGE);
		// launch starts the page from the given activity, so the intent is on that activity's
		// queue.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

		WebViewActivity page = open(started);
		assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertEquals("活动页", ((TextView) page.findViewById(R.id.web_title)).getText().toString());

		// a push message hands the address as a Uri
		WebViewActivity pushed = open(new Intent().putExtra("url", android.net.Uri.parse(PAGE)));
		assertEquals(PAGE, shadowOf((WebView) pushed.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void sharePanelHandsThePageToTheShareService() {
		WebViewActivity page = open(new Intent().putExtra("title", "活动页").putExtra("url", PAGE));
		page.findViewById(R.id.web_share).performClick();

		// The panel is found as the latest popup on the application's shadow.
		PopupWindow panel = shadowOf(page.getApplication()).getLatestPopupWindow();
		assertNotNull(panel);
		View content = panel.getContentView();
		assertEquals(page.getString(R.string.zh_share_title),
				((TextView) content.findViewById(R.id.share_title)).getText().toString());
		content.findViewById(R.id.share_weixin).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The share is observed through the log tag; exactly one entry means one click shared
		// once.
		List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
		assertEquals(1, shared.size());
		String msg = shared.get(0).msg;
		assertTrue(msg, msg.startsWith("Wechat ") && msg.contains("url=" + PAGE) && msg.contains("title=活动页")
				&& msg.contains("text=活动页"));
		assertEquals(page.getString(R.string.zh_share_complete), ShadowToast.getTextOfLatestToast());
		// The panel must be closed once the share completes.
		assertTrue(!panel.isShowing());
	}
}
