/*
 * Attaches MineFragment to a bare activity with a signed-in user and a local ContentServer as the
 * JVM proxy, then exercises the tab's actions. Sign out must clear AccHelper and reset the login
 * label. Share must log a SinaWeibo entry with the app text. Clearing the cache must empty both
 * cache folders. The update check must offer version 3.2.0 and queue a DownloadManager job with a
 * file address. The language switch must restart MainActivity with the Uyghur tab order. Each test
 * builds its own host through host(), which commits the fragment and idles the looper so views are
 * filled before they are read.
 */
package com.cn.caldevio.onelevelpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.RealTabHost;
import com.cn.caldevio.activity.MainActivity;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.widget.TabFragmentHost;
import com.cn.zalsavex.RxSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import standin.ContentServer;

/** The Mine tab: sign out, share the app, clear the cache, check for an update, switch the language. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
	private ContentServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MyLanguage.getInstance().setLgage("china");
		// The language is set both in memory and in the preferences under "lanuage", so pages that
		// read either source agree.
		RxSPUtils.putString(app, "lanuage", "china");
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		// The user is saved before any fragment exists, so the Mine tab starts in the signed-in
		// state.
		AccHelper.saveUser(app, "阿依古丽", "100001", "aygul", "silk2025");
		// A verify code is stored next to the user in the "user_info" preferences.
		app.getSharedPreferences("user_info", 0).edit().putString("verifycode", "vc100001").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private AppCompatActivity host() {
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// commitNow attaches the fragment at once; the idle below then runs whatever it posted
		// while creating its views.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	private static String text(AppCompatActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void signOutClearsTheUser() {
		AppCompatActivity host = host();
		assertEquals("阿依古丽", text(host, R.id.mine_login_tv));
		assertEquals(View.VISIBLE, host.findViewById(R.id.btnDenglu_out).getVisibility());

		host.findViewById(R.id.btnDenglu_out).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", AccHelper.getNickName(app));
		assertEquals("", AccHelper.getUserId(app));
		assertFalse(AccHelper.isLogin(app));
		assertEquals(host.getString(R.string.zh_login_register), text(host, R.id.mine_login_tv));
		assertEquals(View.GONE, host.findViewById(R.id.btnDenglu_out).getVisibility());
	}

	@Test
	public void shareHandsTheAppTextToTheShareService() {
		AppCompatActivity host = host();
		host.findViewById(R.id.mine_share_tv).performClick();
		PopupWindow panel = shadowOf(app).getLatestPopupWindow();
		assertNotNull(panel);
		panel.getContentView().findViewById(R.id.share_sing_weibo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
		assertTrue(shared, shared.startsWith("SinaWeibo ") && shared.contains("text=" + host.getString(R.string.zh_share_app_content)));
	}

	@Test
	public void clearCacheEmptiesTheCacheFolders() throws Exception {
		// Files in a subfolder and in the external cache check that clearing reaches nested files
		// and both locations.
		File inner = new File(app.getCacheDir(), "img/a.jpg");
		inner.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(inner)) {
			out.write(new byte[4096]);
		}
		File external = new File(app.getExternalCacheDir(), "b.tmp");
		try (FileOutputStream out = new FileOutputStream(external)) {
			out.write(new byte[1024]);
		}
		AppCompatActivity host = host();
		host.findViewById(R.id.mine_clear_cache_tv).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(host.getString(R.string.zh_yes_clear_cache),
				((TextView) confirm.findViewById(R.id.play_continue_content)).getText().toString());
		confirm.findViewById(R.id.play_continue_sure).performClick();
		// Both folders must be fully empty, including the img subfolder itself.
		assertEquals(0, app.getCacheDir().listFiles().length);
		assertEquals(0, app.getExternalCacheDir().listFiles().length);
		assertFalse(confirm.isShowing());
	}

	@Test
	public void checkUpdateOffersTheNewerVersionAndDownloadsItToAFile() throws Exception {
		AppCompatActivity host = host();
		host.findViewById(R.id.mine_update_versions_tv).performClick();
		AlertDialog offer = null;
		// The version check answers asynchronously, so this polls up to 200 times at 25 ms, about
		// 5 seconds, until a dialog appears.
		for (int i = 0; i < 200 && (offer = ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertNotNull(offer);
		assertEquals(host.getString(R.string.zh_update_title) + " 3.2.0", shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The download id is read from the "sid" preferences under "siid"; the default of -1
		// matches no download, so moveToFirst would fail.
		long id = app.getSharedPreferences("sid", 0).getLong("siid", -1);
		Cursor row = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
		assertTrue(row.moveToFirst());
		// UpdateVersionReceiver installs only from a file: address
		assertEquals("file", Uri.parse(row.getString(row.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getScheme());
	}

	@Test
	@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
	public void languageSwitchRestartsMainInTheOtherOrder() {
		AppCompatActivity host = host();
		host.findViewById(R.id.mine_update_language_tv).performClick();
		Intent pick = shadowOf(host).getNextStartedActivity();
		assertEquals(SwitchoverLanuageActivity.class.getName(), pick.getComponent().getClassName());

		SwitchoverLanuageActivity languages = Robolectric.buildActivity(SwitchoverLanuageActivity.class, pick).setup().get();
		// The alb button selects the language whose code is "alb" and starts MainActivity.
		languages.findViewById(R.id.alb).performClick();
		Intent main = shadowOf(languages).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("alb", MyLanguage.getInstance().getLgage());

		MainActivity restarted = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		TabFragmentHost tabs = restarted.findViewById(R.id.tabhost);
		TabWidget widget = tabs.getTabWidget();
		assertEquals(5, widget.getTabCount());
		// Uyghur order: Mine first (on the right-to-left reading side), Home last; back on the Mine tab
		assertEquals(restarted.getString(R.string.ar_mine), ((TextView) widget.getChildTabViewAt(0).findViewById(R.id.tab_title)).getText().toString());
		assertEquals(restarted.getString(R.string.ar_home), ((TextView) widget.getChildTabViewAt(4).findViewById(R.id.tab_title)).getText().toString());
		// Tab index 0 is the Mine tab in this order, so the restart returns the user to where the
		// switch was made.
		assertEquals(0, tabs.getCurrentTab());
		assertFalse(restarted.isFinishing());
	}
}
