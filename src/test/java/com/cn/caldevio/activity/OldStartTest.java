/*
 * Tests the older start path under Robolectric, with shadows from @Config so the real tab host and
 * activity group run, against a ContentServer started for each test. The splash stores the
 * server's channel bars in SQLite, read back here with findAllPoint("alb", "2"). It then starts
 * UIMainTableActivity, whose side menu lists the bars and opens a channel's page in activity "1".
 * Splash tests advance the main looper's clock with idleFor to count or time the started screens.
 * Live-tab tests attach UILiveActivity2 to a built frame as its parent and check its loading,
 * offline image, settings and receiver.
 */
package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.RealTabHost;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.fragment.TestFragment;
import com.cn.caldevio.fragment.ZongYIFragment;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.utils.SPHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import standin.ContentServer;

/**
 * The older generation's start: the splash stores the server's channel bars in SQLite and goes on to
 * the tab frame, whose side menu lists them and opens a channel's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, OldRealTabs.RealTabActivity.class,
		OldRealTabs.RealActivityGroup.class, OldRealTabs.TabActivityManager.class })
public class OldStartTest {

	// The splash ad answer path, replaced in one test with an ad that has no image.
	private static final String AD = "/special/2012/xml/PAGE1401874083948976/index.json";
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		server.useAsJvmProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void splashStoresChannelsAndOpensTabFrame() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SPHelper.getInstence().setHaveShowGuidePage();
		SPHelper.getInstence().hasSetFont();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		DBSqliteDao db = new DBSqliteDao(app);
		List<ChannelBean> stored = null;
		// Polls until as many bars are stored as there are visible sections.
		for (int i = 0; i < 300 && (stored == null || stored.size() < expectedTypes().size()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			stored = db.findAllPoint("alb", "2");
		}
		// A TreeSet, so neither storage order nor duplicate rows affect the comparison.
		Set<String> types = new TreeSet<String>();
		for (ChannelBean b : stored) {
			types.add(b.getChannelType());
		}
		assertEquals(expectedTypes(), types);

		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			// Each pass advances the clock by 100 ms, so a next-screen start posted with a delay
			// gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(UIMainTableActivity.class.getName(), next.getComponent().getClassName());

		UIMainTableActivity main = Robolectric.buildActivity(UIMainTableActivity.class, next).setup().get();
		// The frame has four tabs.
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
		ListView menu = (ListView) main.findViewById(R.id.menu_list_view);
		// the channels, plus the home row on top and the partner videos row
		assertEquals(stored.size() + 2, menu.getAdapter().getCount());
		ChannelBean first = (ChannelBean) menu.getAdapter().getItem(0);
		// The first row is the home row, with channel type "100juhe".
		assertEquals("100juhe", first.getChannelType());

		// side menu > channel "01": its page opens on the featured tab, which loads its list
		int row = 0;
		// Finds the menu row for channel "01".
		while (!"01".equals(((ChannelBean) menu.getAdapter().getItem(row)).getChannelType())) {
			row++;
		}
		menu.performItemClick(menu, row, row);
		FragmentActivity point = (FragmentActivity) main.getLocalActivityManager().getActivity("1");
		ListView list = null;
		// Each pass walks from the page in full_view to its first child fragment, a TestFragment,
		// and then to that fragment's list, until the list has rows.
		for (int i = 0; i < 300 && (list == null || rows(list) == 0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			Fragment page = point.getSupportFragmentManager().findFragmentById(R.id.full_view);
			Fragment tab = page instanceof ZongYIFragment && page.getChildFragmentManager().getFragments().size() > 0
					? page.getChildFragmentManager().getFragments().get(0) : null;
			list = tab instanceof TestFragment && tab.getView() != null ? (ListView) tab.getView().findViewById(R.id.test_listview) : null;
		}
		assertNotNull(list);
		assertTrue(rows(list) > 0);

		// the row's grid is measured for 16:9 pictures, each with its title: the last title's line lies inside it
		GridView grid = null;
		// Up to 100 idles with no sleep, to let the grid lay out its children.
		for (int i = 0; i < 100 && (grid == null || grid.getChildCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			grid = (GridView) list.findViewById(R.id.test_listview_item_gridview);
		}
		// Every cell is laid out, none left off the grid.
		assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
		View cell = grid.getChildAt(grid.getChildCount() - 1);
		TextView title = (TextView) cell.findViewById(R.id.gridtextviewitem);
		// For example, cell top 200, title top 180, padding 4 and line height 20 give 404, which
		// must not exceed the grid height.
		assertTrue(cell.getTop() + title.getTop() + title.getPaddingTop() + title.getLineHeight() <= grid.getHeight());
	}

	@Test
	public void splashWithoutAnAdImageOpensTheNextScreenOnce() throws Exception {
		// no splash ad scheduled: the answer's list is empty
		for (JsonElement e : server.catalogue().getAsJsonObject("ads").getAsJsonArray("splash")) {
			// Every splash ad gets type1 "0".
			e.getAsJsonObject().addProperty("type1", "0");
		}
		// Exactly one screen started.
		assertEquals(1, startedScreens(oldSplash()));
		// an ad without an image
		server.on(AD, q -> ContentServer.Reply.json("{\"data\":[{\"phone12807\":\"\"}]}"));
		assertEquals(1, startedScreens(oldSplash()));
	}

	@Test
	public void splashShowsTheAdImageTwoSecondsWithoutBlocking() throws Exception {
		SplashActivity splash = oldSplash();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The first two seconds let the ad request start.
		main.idleFor(Duration.ofSeconds(2));
		// the ad answer is handled without advancing the clock: it schedules the next screen 2 s on
		Intent next = null;
		// idle() runs only due tasks and leaves the clock alone. The loop stops once a task is
		// queued at least a second ahead: at now 5000 ms, a start posted for 7000 ms reaches 6000
		// and ends it.
		for (int i = 0; i < 300 && next == null && main.getLastScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 1000; i++) {
			main.idle();
			Thread.sleep(20);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// Nothing starts before the delay has passed.
		assertNull(next);
		// Two more seconds run the delayed start.
		main.idleFor(Duration.ofSeconds(2));
		assertEquals(UIMainTableActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashWithoutNetworkStillMovesOn() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Null active network info makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(1, startedScreens(oldSplash()));
	}

	@Test
	public void liveTabTakesAnAnswerThatIsNotJsonAsNoAnswer() throws Exception {
		// The live list answers with HTML and not JSON.
		server.on("/special/weiyu/peizhi/zhibolist01/index.json", q -> ContentServer.Reply.text("text/html", "<html>busy</html>"));
		ActivityController<UILiveActivity2> live = liveTab();
		View spinner = live.get().findViewById(R.id.loading_progress_background);
		for (int i = 0; i < 300 && spinner.getVisibility() == View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(View.GONE, spinner.getVisibility());
		// Non-JSON is treated like no answer, so the no-network image is shown.
		assertEquals(View.VISIBLE, live.get().findViewById(R.id.not_net_image).getVisibility());
	}

	@Test
	public void liveTabDoubleBackClearsTheSettings() throws Exception {
		UILiveActivity2 live = liveTab().get();
		SharedPreferences config = live.getSharedPreferences("config", 0);
		// A value is stored under "shareadd" before the two back presses.
		config.edit().putString("shareadd", "http://www.standin.example/share").commit();
		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Two back presses in a row remove it.
		assertFalse(config.contains("shareadd"));
	}

	@Test
	public void liveTabLetsGoOfItsReceiverWhenDestroyed() throws Exception {
		ActivityController<UILiveActivity2> live = liveTab();
		// The broadcast the live tab listens for to reload.
		Intent reload = new Intent("com.cn.data.live");
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(reload));
		// Runs the live tab down to destroy; its receiver must then be gone.
		live.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(reload));
	}

	@Test
	public void liveTabReloadedTwiceWithoutNetworkShowsTheNoNetworkImage() throws Exception {
		UILiveActivity2 live = liveTab().get();
		View spinner = live.findViewById(R.id.loading_progress_background);
		// Lets the first load finish before going offline.
		for (int i = 0; i < 300 && spinner.getVisibility() == View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// the language changes twice while offline
		app.sendBroadcast(new Intent("com.cn.data.live"));
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(new Intent("com.cn.data.live"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, live.findViewById(R.id.not_net_image).getVisibility());
	}

	/** The live tab, started in the tab frame as the frame starts it. */
	private static ActivityController<UILiveActivity2> liveTab() {
		// A built frame, used as the live tab's parent.
		UIMainTableActivity main = Robolectric.buildActivity(UIMainTableActivity.class).setup().get();
		ActivityController<UILiveActivity2> live = Robolectric.buildActivity(UILiveActivity2.class);
		// The parent is set before create, so it is in place from the first lifecycle callback;
		// setup() would have run create first.
		shadowOf(live.get()).setParent(main);
		return live.create().start().postCreate(null).resume();
	}

	private static SplashActivity oldSplash() {
		SPHelper.getInstence().setHaveShowGuidePage();
		SPHelper.getInstence().hasSetFont();
		// The flags are set before each build, as in the other splash tests.
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** Runs the splash until it starts a screen, and counts the screens it started. */
	private static int startedScreens(SplashActivity splash) throws InterruptedException {
		int n = 0;
		// Each pass advances 100 ms, then drains every intent started so far; the loop stops after
		// the first pass that finds any.
		for (int i = 0; i < 300 && n == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			while (shadowOf(splash).getNextStartedActivity() != null) {
				n++;
			}
		}
		return n;
	}

	private static int rows(ListView list) {
		// Counts only the wrapped rows, leaving out headers and footers, and gives 0 while no
		// adapter is set.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private Set<String> expectedTypes() {
		Set<String> keys = new TreeSet<String>();
		for (JsonElement e : server.catalogue().getAsJsonObject("home").getAsJsonArray("sections")) {
			JsonObject sec = e.getAsJsonObject();
			// Only sections whose isShow is "1" count; their keys are the expected channel types.
			if ("1".equals(sec.get("isShow").getAsString())) {
				keys.add(sec.get("key").getAsString());
			}
		}
		// An empty set would make the stored-types check trivially true.
		assertTrue(!keys.isEmpty());
		return keys;
	}
}
