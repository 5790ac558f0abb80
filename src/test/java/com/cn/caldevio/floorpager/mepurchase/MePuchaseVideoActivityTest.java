/*
 * Opens the purchased-videos screen for a user stored through AccHelper, with the local
 * ContentServer installed by useAsJvmProxy. It polls until the empty-purchase notice is visible
 * and checks that it shows the ar_serach_no_content string. The language is switched to "alb"
 * inside the test, before the activity is built, so the expected text comes from that setting.
 */
package com.cn.caldevio.floorpager.mepurchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.mepurchase.activity.MePuchaseVideoActivity;
import com.cn.caldevio.model.MyLanguage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ContentServer;

/** Purchased videos: with none bought the screen tells so. */
@RunWith(RobolectricTestRunner.class)
public class MePuchaseVideoActivityTest {
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		// A signed-in user is stored through AccHelper before the screen is built.
		AccHelper.saveUser(RuntimeEnvironment.getApplication(), "阿依古丽", "100001", "aygul", "silk2025");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void noPurchaseShowsTheEmptyNoticeInUyghur() throws Exception {
		MyLanguage.getInstance().setLgage("alb");
		MePuchaseVideoActivity purchases = Robolectric.buildActivity(MePuchaseVideoActivity.class).setup().get();
		TextView notice = purchases.findViewById(R.id.no_purchase_video_tv);
		// Polls up to 200 rounds of 25 ms, draining the main looper, and stops as soon as the
		// notice is visible. The assertion below fails if it never becomes visible.
		for (int i = 0; i < 200 && notice.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals(purchases.getString(R.string.ar_serach_no_content), notice.getText().toString());
	}
}
