/*
 * Two tests run HistoryRecoActivity through ContentServer as the proxy. The first stores a user in
 * preferences and posts two records straight to the history endpoint. It waits for them to load,
 * checks titles and order, and taps each row to capture the player intent. It then uses the row's
 * swipe menu to delete one and confirms the deletion through the server's list. The second test
 * swaps the endpoint's reply with server.on to 503, a -404 code and plain HTML, and each time the
 * loading overlay must end GONE. Helpers poll the main looper every 20 ms for up to 300 rounds,
 * about 6 seconds.
 */
package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.HistoryVideoListBean;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;

import standin.ContentServer;

/**
 * The older watch history screen lists the signed-in user's records from the server with their
 * titles; a tap opens the player at the saved position; the row's swipe menu deletes one there and
 * from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHistoryTest {

	/**
	 * The history endpoint, used both by the screen and by the test's own call helper.
	 */
	private static final String HISTORY = "http://history.videoservice.example/interface/serviceformobile.php";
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
	public void historyShowsServerEntriesAndDeletesOne() throws Exception {
		// The user id matches the uid that record and serverList send.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("nicknm", "aygul").putString("user_seq_id", "100001").commit();
		// A record without vsetinfo; its row must open MediaPlaySingleActivity.
		record("VSGL0001", null, "95"); // a single video
		// Posted second, so it is the newest and should be listed first.
		record("VIDE0102", "VIDA0001", "30"); // an album's episode, as MediaPlayActivity records it

		HistoryRecoActivity screen = Robolectric.buildActivity(HistoryRecoActivity.class).setup().get();
		PullToRefreshSwipeMenuListView pull = (PullToRefreshSwipeMenuListView) screen.findViewById(R.id.history_lv_list);
		ListView list = pull.getRefreshableView();
		// Two records; the helper adds one for the refresh header.
		waitFor(list, 2);
		// newest first; row 0 of the list is the refresh header
		assertEquals("بوستانلىق 2-قىسىم", ((HistoryVideoListBean) list.getItemAtPosition(1)).videoinfo.title);
		assertEquals("تەڭرىكۆلنىڭ تۆت پەسلى", ((HistoryVideoListBean) list.getItemAtPosition(2)).title);
		// Measuring and laying out at 480 by 800 creates the child views that opened and the swipe
		// menu need.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals("95", opened(list, 2, MediaPlaySingleActivity.class).getStringExtra("position"));
		Intent album = opened(list, 1, MediaPlayActivity.class);
		assertEquals("30", album.getStringExtra("position"));
		// The album row hands the episode as a Serializable VideoInfo keyed by its class name.
		assertEquals("VIDE0102", ((VideoInfo) album.getSerializableExtra(VideoInfo.class.getName())).getVid());

		// Adapter position 1 is converted to a child index by subtracting the first visible
		// position.
		ViewGroup row = (ViewGroup) list.getChildAt(1 - list.getFirstVisiblePosition());
		// Child 1 of the row holds the swipe menu, and its first child is the delete button.
		ViewGroup menu = (ViewGroup) row.getChildAt(1);
		menu.getChildAt(0).performClick(); // the delete button of the first row
		waitFor(list, 1);
		assertEquals("تەڭرىكۆلنىڭ تۆت پەسلى", ((HistoryVideoListBean) list.getItemAtPosition(1)).title);

		// Checks that the deletion also reached the server, not only the list.
		JSONArray left = serverList();
		assertEquals(1, left.length());
		assertEquals("VSGL0001", left.getJSONObject(0).getString("vid"));
	}

	@Test
	public void failedOrEmptyHistoryRequestHidesTheLoadingOverlay() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("nicknm", "aygul").putString("user_seq_id", "100001").commit();
		// server.on replaces the handler for this path; each later call swaps the reply for the
		// next request.
		server.on("/interface/serviceformobile.php", q -> ContentServer.Reply.status(503, "history unavailable"));
		HistoryRecoActivity screen = Robolectric.buildActivity(HistoryRecoActivity.class).setup().get();
		View loading = screen.findViewById(R.id.loading_progress_background);
		// Even a 503 on the first load must clear the overlay.
		waitForGone(loading);

		// a pull-down refresh the server answers -404 (nothing recorded), then one it answers with no JSON
		PullToRefreshSwipeMenuListView pull = (PullToRefreshSwipeMenuListView) screen.findViewById(R.id.history_lv_list);
		server.on("/interface/serviceformobile.php", q -> ContentServer.Reply.json("{\"code\":-404}"));
		screen.onPullDownToRefresh(pull);
		waitForGone(loading);
		// A body that is not JSON at all.
		server.on("/interface/serviceformobile.php", q -> ContentServer.Reply.text("text/html", "<html>busy</html>"));
		screen.onPullDownToRefresh(pull);
		waitForGone(loading);
	}

	private static void waitForGone(View view) throws InterruptedException {
		for (int i = 0; i < 300 && view.getVisibility() != View.GONE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(View.GONE, view.getVisibility());
	}

	private static void waitFor(ListView list, int rows) throws InterruptedException {
		// A null adapter, before the first load, counts as not ready; the count includes the
		// refresh header.
		for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() != rows + 1); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(rows + 1, list.getAdapter().getCount());
	}

	/** Taps a row and waits for the player it starts. */
	private static Intent opened(ListView list, int row, Class<?> player) throws InterruptedException {
		// performItemClick receives the row's view, the position, and the position again as id.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		Intent started = null;
		for (int i = 0; i < 300 && started == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			// Each call takes the intent off the application's queue, so each tap's intent is read
			// only once.
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(player.getName(), started.getComponent().getClassName());
		return started;
	}

	/** The players' records: setVideoRecord (with the album in vsetinfo), then setVideoPosition. */
	private static void record(String vid, String album, String position) throws Exception {
		JSONObject d = new JSONObject();
		d.put("uid", "100001");
		d.put("vid", vid);
		d.put("pageurl", "http://v.example/" + vid + ".html");
		d.put("clienttype", "2");
		if (album != null) {
			// The album id goes into both vsetid and info.
			d.put("vsetinfo", new JSONObject().put("vsetid", album).put("cid", "00").put("category", "1").put("info", album));
		}
		call("videoformobile.setVideoRecord", d);
		call("videoformobile.setVideoPosition", new JSONObject().put("uid", "100001").put("vid", vid).put("position", position));
		// Without the wait, both records could share a second and their order would not be fixed.
		Thread.sleep(1100); // records are ordered by their play time in seconds
	}

	private static JSONArray serverList() throws Exception {
		JSONObject d = new JSONObject();
		d.put("uid", 100001L);
		// A page of 10 from page 1 is enough to hold both records.
		d.put("pagesize", 10);
		d.put("pageno", 1);
		JSONObject answer = new JSONObject(call("videoformobile.getUserVideoRecordList", d));
		assertTrue(answer.getInt("code") == 0);
		return answer.getJSONArray("list");
	}

	private static String call(String method, JSONObject data) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// The JSON is URL-encoded and sent in the data field, with method naming the action and
		// client "7".
		map.put("data", URLEncoder.encode(data.toString(), "UTF-8"));
		map.put("method", method);
		map.put("client", "7");
		return HttpApi.postOfString(HISTORY, map);
	}
}
