package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * The older watch history screen lists the signed-in user's records from the server; the row's
 * swipe menu deletes one there and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHistoryTest {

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
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("nicknm", "aygul").putString("user_seq_id", "100001").commit();
		record("VIDE0101", "Kashgar old town");
		record("VIDE0102", "Tianchi lake");

		HistoryRecoActivity screen = Robolectric.buildActivity(HistoryRecoActivity.class).setup().get();
		PullToRefreshSwipeMenuListView pull = (PullToRefreshSwipeMenuListView) screen.findViewById(R.id.history_lv_list);
		ListView list = pull.getRefreshableView();
		waitFor(list, 2);
		// newest first; row 0 of the list is the refresh header
		assertEquals("Tianchi lake", ((HistoryVideoListBean) list.getItemAtPosition(1)).videoinfo.title);
		assertEquals("Kashgar old town", ((HistoryVideoListBean) list.getItemAtPosition(2)).videoinfo.title);

		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		ViewGroup row = (ViewGroup) list.getChildAt(1 - list.getFirstVisiblePosition());
		ViewGroup menu = (ViewGroup) row.getChildAt(1);
		menu.getChildAt(0).performClick(); // the delete button of the first row
		waitFor(list, 1);
		assertEquals("Kashgar old town", ((HistoryVideoListBean) list.getItemAtPosition(1)).videoinfo.title);

		JSONArray left = serverList();
		assertEquals(1, left.length());
		assertEquals("VIDE0101", left.getJSONObject(0).getString("vid"));
	}

	private static void waitFor(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() != rows + 1); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(rows + 1, list.getAdapter().getCount());
	}

	private static void record(String vid, String title) throws Exception {
		JSONObject d = new JSONObject();
		d.put("uid", 100001L);
		d.put("vid", vid);
		d.put("title", title);
		d.put("videoimg", "http://img.example/" + vid + ".jpg");
		d.put("position", "30");
		call("videoformobile.setVideoRecord", d);
		Thread.sleep(1100); // records are ordered by their play time in seconds
	}

	private static JSONArray serverList() throws Exception {
		JSONObject d = new JSONObject();
		d.put("uid", 100001L);
		d.put("pagesize", 10);
		d.put("pageno", 1);
		JSONObject answer = new JSONObject(call("videoformobile.getUserVideoRecordList", d));
		assertTrue(answer.getInt("code") == 0);
		return answer.getJSONArray("list");
	}

	private static String call(String method, JSONObject data) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("data", URLEncoder.encode(data.toString(), "UTF-8"));
		map.put("method", method);
		map.put("client", "7");
		return HttpApi.postOfString(HISTORY, map);
	}
}
