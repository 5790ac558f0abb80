/*
 * Tests the older point page inside the tab frame, with Robolectric shadows from @Config letting
 * the real tab host and activity group run. openPointPage fetches the channel bars and the main
 * page through the app's own HttpApi and JsonTools, against a ContentServer started for each test.
 * It stores the bars in SQLite with sign "2", order "0" and language "alb", sets the guide and
 * font flags, then starts UIMainTableActivity and takes its activity "1". The fields bars and
 * main, filled there, are what the assertions compare against. Tests reach the PointFragment
 * tagged "juheFragment" or the channel page in full_view, and poll the main looper until a list
 * fills or a loading view reaches GONE.
 */
package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.RealTabHost;
import com.cn.caldevio.adapter.MyViewPagerAdapter;
import com.cn.caldevio.adapter.PointListViewAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.fragment.PointFragment;
import com.cn.caldevio.fragment.ZongYIFragment;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.FirstList;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointResult;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.SPHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.ContentServer;

/**
 * The older tab frame opens on the point (on demand) page: its banner holds the main page's big
 * images and its list one row per stored channel bar with that channel's items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, OldRealTabs.RealTabActivity.class,
		OldRealTabs.RealActivityGroup.class, OldRealTabs.TabActivityManager.class })
public class OldPointPageTest {

	// A fresh server for each test; several tests override single routes or hold one back.
	private ContentServer server;
	// The channel bars parsed in openPointPage, in server order; bar() looks them up by channel
	// type.
	private List<ChannelBean> bars;
	// The main page answer: its big images are the expected banner, and its item list decides
	// which rows appear.
	private PointResult main;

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
	public void pointPageShowsMainPageBannerAndChannelLists() throws Exception {
		FragmentActivity point = openPointPage();
		ListView list = pointList(point);
		PointFragment fragment = (PointFragment) point.getSupportFragmentManager().findFragmentByTag("juheFragment");

		// One banner page for each big image.
		assertEquals(main.getData().getBigImage().size(), fragment.getPager().getAdapter().getCount());

		// The list wraps its adapter in a HeaderViewListAdapter because header or footer views are
		// added, so the row adapter is unwrapped first.
		PointListViewAdapter rows = (PointListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Expected titles follow bar order, each once, kept only if some main item has that
		// channel type. For example, bars 01, 02, 03 with items of types 02, 01, 02 give [title of
		// 01, title of 02].
		List<String> expected = new ArrayList<String>();
		for (ChannelBean b : bars) {
			for (PointBean item : main.getData().getItemList()) {
				if (b.getChannelType().equals(item.getChannelType()) && !expected.contains(b.getTitle())) {
					expected.add(b.getTitle());
				}
			}
		}
		// Guards against a vacuous pass where no bar matches any item.
		assertTrue(expected.size() > 0);
		assertEquals(expected.size(), rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			FirstList row = (FirstList) rows.getItem(i);
			assertEquals(expected.get(i), row.getChannelTitle());
			assertTrue(row.getItemList().size() > 0);
		}
	}

	@Test
	public void channelPageKeepsOneSetOfTabsWhenRebuiltOrRecreated() throws Exception {
		FragmentActivity point = openPointPage();
		((UIPointActivity) point).clickItemEvent(bar("01"));
		shadowOf(Looper.getMainLooper()).idle();
		FragmentManager fm = point.getSupportFragmentManager();
		ZongYIFragment page = (ZongYIFragment) fm.findFragmentById(R.id.full_view);
		// the featured tab and the channel's tags
		int tabs = 1 + section("01").getAsJsonArray("tags").size();
		assertEquals(tabs, loadedTabs(page));

		// its view destroyed and rebuilt
		fm.beginTransaction().detach(page).commitNow();
		// Detach and attach with commitNow destroy and rebuild the view synchronously on the same
		// fragment instance, so any tabs added again would raise the count.
		fm.beginTransaction().attach(page).commitNow();
		assertEquals(tabs, loadedTabs(page));

		// re-created by the system, tab pages too, from the state it saved, through a parcel as after process death
		Parcel parcel = Parcel.obtain();
		// The saved state is written into a parcel and read back, as it would be across process
		// death.
		fm.saveFragmentInstanceState(page).writeToParcel(parcel, 0);
		// Rewinds the parcel; reading would otherwise start at the end of what was just written.
		parcel.setDataPosition(0);
		ZongYIFragment again = new ZongYIFragment();
		again.setInitialSavedState(Fragment.SavedState.CREATOR.createFromParcel(parcel));
		// A fresh instance that holds only the restored state replaces the old one.
		fm.beginTransaction().replace(R.id.full_view, again).commitNow();
		assertEquals(tabs, loadedTabs(again));
	}

	@Test
	public void channelPageLeftBeforeItsTagsArriveDoesNotCrash() throws Exception {
		FragmentActivity point = openPointPage();
		// hold returns a latch that is counted down only after the page below has been removed.
		CountDownLatch slowTags = server.hold("/home/tags/01.json");
		((UIPointActivity) point).clickItemEvent(bar("01"));
		shadowOf(Looper.getMainLooper()).idle();
		FragmentManager fm = point.getSupportFragmentManager();
		// Removes the channel page while its tags request is still pending.
		fm.beginTransaction().remove(fm.findFragmentById(R.id.full_view)).commitNow();
		slowTags.countDown();
		// the late tags reach the left page's handler
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void albumTappedInAnEarlierRowOpensThePlayerWithThatRowsChannel() throws Exception {
		FragmentActivity point = openPointPage();
		ListView list = pointList(point);
		PointListViewAdapter rows = (PointListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first row whose first item is an album.
		int albums = rowOf(rows, "1");
		FirstList tapped = (FirstList) rows.getItem(albums);
		// This row's view is bound before another row is bound, so a click handler tied to the
		// last-bound row would carry the wrong channel.
		View row = rows.getView(albums, null, list);
		// scrolled on: another row is bound after it
		rows.getView(rowOf(rows, "0"), null, list);
		((GridView) row.findViewById(R.id.point_listview_item_gridview)).performItemClick(null, 0, 0);

		Intent player = null;
		// Polls for the started activity; the click may start it only after a request returns.
		for (int i = 0; i < 300 && player == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(MediaPlayActivity.class.getName(), player.getComponent().getClassName());
		VideoInfo info = (VideoInfo) player.getSerializableExtra(VideoInfo.class.getName());
		// The player's channel id must be the tapped row's first video id.
		assertEquals(tapped.getItemList().get(0).getVideoid(), info.getChannelId());
	}

	@Test
	public void singleVideoWhoseListFailsToLoadHidesTheLoadingOverlay() throws Exception {
		// the list of single videos comes without its items
		server.on("/special/2012/xml/PAGE1430875037896879/index.json", q -> ContentServer.Reply.json("{\"itemList\":null}"));
		FragmentActivity point = openPointPage();
		ListView list = pointList(point);
		View overlay = loadingOverlay(point);

		// a single video (type "0") in a channel row
		PointListViewAdapter rows = (PointListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		tapInRow(rows, rowOf(rows, "0"), list, overlay);

		// and one in the banner
		PointBean banner = null;
		// The ternary keeps the first type "0" bean and ignores later ones.
		for (PointBean b : main.getData().getBigImage()) {
			banner = banner == null && "0".equals(b.getType()) ? b : banner;
		}
		tapInBanner(point, banner, overlay);
	}

	@Test
	public void albumWithoutATotalShowsNoProgrammeAndHidesTheLoadingOverlay() throws Exception {
		// the album's episode list comes without its total
		server.on("/multilingual/videoList", q -> ContentServer.Reply.json("{\"videoList\":[]}"));
		FragmentActivity point = openPointPage();
		ListView list = pointList(point);
		View overlay = loadingOverlay(point);

		// an album (type "1") in a channel row
		PointListViewAdapter rows = (PointListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		int albums = rowOf(rows, "1");
		tapInRow(rows, albums, list, overlay);

		// and the same album in the banner
		tapInBanner(point, ((FirstList) rows.getItem(albums)).getItemList().get(0), overlay);
	}

	@Test
	public void eachChannelRowIsAsTallAsItsOwnItems() throws Exception {
		FragmentActivity point = openPointPage();
		ListView list = pointList(point);
		PointListViewAdapter rows = (PointListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// two tiles to a line: the grid of a row is as tall as its own lines of tiles
		int firstLines = (((FirstList) rows.getItem(0)).getItemList().size() + 1) / 2;
		// Row 0's grid height with 10 taken off, the same amount taken from every row.
		int firstHeight = rows.getView(0, null, list).findViewById(R.id.point_listview_item_gridview).getLayoutParams().height - 10;
		boolean otherLines = false;
		for (int i = 1; i < rows.getCount(); i++) {
			int lines = (((FirstList) rows.getItem(i)).getItemList().size() + 1) / 2;
			int height = rows.getView(i, null, list).findViewById(R.id.point_listview_item_gridview).getLayoutParams().height - 10;
			// Cross-multiplied to avoid integer division: 3 lines at 300 and 2 lines at 200 give
			// 300*2 == 200*3.
			assertEquals(firstHeight * lines, height * firstLines);
			otherLines |= lines != firstLines;
		}
		// At least one row must differ in line count from row 0, or equal heights would pass too.
		assertTrue(otherLines);
	}

	@Test
	public void channelPageWithoutTagsOrWithFailedTagsHidesTheLoadingOverlay() throws Exception {
		FragmentActivity point = openPointPage();
		FragmentManager fm = point.getSupportFragmentManager();
		// a channel the server lists no tags for, then one whose tag request fails
		((UIPointActivity) point).clickItemEvent(bar("03"));
		shadowOf(Looper.getMainLooper()).idle();
		// Called only for its wait: it fails if the loading overlay of the tagless channel never
		// goes.
		loadedTabs((ZongYIFragment) fm.findFragmentById(R.id.full_view));
		// Makes the tags for "01" fail with 503 before that channel is opened.
		server.on("/home/tags/01.json", q -> ContentServer.Reply.status(503, "busy"));
		((UIPointActivity) point).clickItemEvent(bar("01"));
		shadowOf(Looper.getMainLooper()).idle();
		loadedTabs((ZongYIFragment) fm.findFragmentById(R.id.full_view));
	}

	/** Stores the channel bars as the old splash does and opens the tab frame on its point page. */
	private FragmentActivity openPointPage() throws Exception {
		// The query for the bar list: api is Constant.dbUrl and LanguageType is "3".
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("api", Constant.dbUrl));
		pair.add(new BasicNameValuePair("LanguageType", "3"));
		bars = JsonTools.pointModelResult(HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair));
		DBSqliteDao db = new DBSqliteDao(RuntimeEnvironment.getApplication());
		for (ChannelBean b : bars) {
			// Sign "2" and language "alb" are the values OldStartTest reads back with
			// findAllPoint("alb", "2").
			b.setSign("2");
			b.setOrder("0");
			b.setLanguage("alb");
			db.addPoint(b);
		}
		main = JsonTools.pointResult(HttpApi.sendDataByHttpClientGet(Constant.mainUrl));
		// Sets the guide page and font flags, as the splash tests do before starting.
		SPHelper.getInstence().setHaveShowGuidePage();
		SPHelper.getInstence().hasSetFont();

		UIMainTableActivity frame = Robolectric.buildActivity(UIMainTableActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UIMainTableActivity.class)).setup().get();
		// Activity "1" in the frame's local activity manager is the point page; a missing one
		// fails the assertion.
		FragmentActivity point = (FragmentActivity) frame.getLocalActivityManager().getActivity("1");
		assertNotNull(point);
		return point;
	}

	/** The point page's channel list, once its rows are loaded. */
	private static ListView pointList(FragmentActivity point) throws InterruptedException {
		ListView list = null;
		// Each pass looks the fragment up again, since it may not exist or have a view yet; the
		// loop ends once the list's adapter is a HeaderViewListAdapter wrapping a
		// PointListViewAdapter.
		for (int i = 0; i < 300 && (list == null || !(list.getAdapter() instanceof HeaderViewListAdapter)
				|| !(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof PointListViewAdapter)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			PointFragment fragment = (PointFragment) point.getSupportFragmentManager().findFragmentByTag("juheFragment");
			list = fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.first_listview);
		}
		assertNotNull(list);
		return list;
	}

	private ChannelBean bar(String channelType) {
		for (ChannelBean b : bars) {
			if (channelType.equals(b.getChannelType())) {
				return b;
			}
		}
		// Fails the test with the missing type rather than returning null.
		throw new AssertionError("no channel bar " + channelType);
	}

	private JsonObject section(String key) {
		// Looks the section up by key in the catalogue's home sections; keys are matched to
		// channel types.
		for (JsonElement e : server.catalogue().getAsJsonObject("home").getAsJsonArray("sections")) {
			if (key.equals(e.getAsJsonObject().get("key").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no section " + key);
	}

	/** The point page's loading overlay. */
	private static View loadingOverlay(FragmentActivity point) {
		return point.getSupportFragmentManager().findFragmentByTag("juheFragment").getView()
				.findViewById(R.id.loading_progress_background);
	}

	/** Taps the first item of a channel row and waits for the loading overlay to show and go. */
	private static void tapInRow(PointListViewAdapter rows, int row, ListView list, View overlay) throws InterruptedException {
		((GridView) rows.getView(row, null, list).findViewById(R.id.point_listview_item_gridview)).performItemClick(null, 0, 0);
		// Checked right after the tap, so the overlay must be shown synchronously before any
		// request completes.
		assertEquals(View.VISIBLE, overlay.getVisibility());
		waitForGone(overlay);
	}

	/** Taps bean in the point page's banner and waits for the loading overlay to show and go. */
	private static void tapInBanner(FragmentActivity point, PointBean bean, View overlay) throws InterruptedException {
		ImageView image = new ImageView(point);
		// An adapter holding one image and one bean; instantiateItem for position 0 sets up the
		// page whose image is clicked next, with the overlay passed in as its loading layout.
		MyViewPagerAdapter pager = new MyViewPagerAdapter(Collections.singletonList(image), point, Collections.singletonList(bean), "0");
		pager.setLoadinLayout(overlay);
		pager.instantiateItem(new FrameLayout(point), 0);
		image.performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		waitForGone(overlay);
	}

	/** The first row whose first item is of this type ("0" single video, "1" album). */
	private static int rowOf(PointListViewAdapter rows, String type) {
		int i = 0;
		// Scans from row 0 and compares the type of each row's first item.
		while (!type.equals(((FirstList) rows.getItem(i)).getItemList().get(0).getType())) {
			i++;
		}
		return i;
	}

	/** The channel page's tab count once its loading overlay is gone. */
	private static int loadedTabs(ZongYIFragment page) throws InterruptedException {
		// The pager count is read only once the page's loadingDialog is GONE, so it reflects the
		// loaded tabs.
		waitForGone(page.getView().findViewById(R.id.loadingDialog));
		return ((ViewPager) page.getView().findViewById(R.id.zongyi_viewpager)).getAdapter().getCount();
	}

	private static void waitForGone(View view) throws InterruptedException {
		// About six seconds of polling, then a hard assertion.
		for (int i = 0; i < 300 && view.getVisibility() != View.GONE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(View.GONE, view.getVisibility());
	}
}
