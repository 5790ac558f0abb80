/*
 * Checks the older search tab from end to end. The test first fetches the hot words and a search
 * result itself through HttpApi, so the expected values come from the server and not from the
 * test. UIMainTableActivity runs with the OldRealTabs shadows so that its tabs really start their
 * activities. Tab "4" yields UISearchActivity2, and the test polls its fragments until the visible
 * HotSingMultiFragment has a list. Tapping the first word must start
 * HotSingleMultiItemClickResultActivity with that word. That screen's grid and total are then
 * compared with the test's own search.
 */
package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.RealTabHost;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.fragment.HotSingMultiFragment;
import com.cn.caldevio.fragment.SearchResultSingleMultiFragment;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.SearchHotBean;
import com.cn.caldevio.model.SearchItemsBean;
import com.cn.caldevio.model.SearchResultBean;
import com.cn.caldevio.parser.JsonTools;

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

import standin.ContentServer;

/**
 * The older search tab lists the server's hot words; tapping one opens the result screen, which
 * shows the videos the server finds for that word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, OldRealTabs.RealTabActivity.class,
		OldRealTabs.RealActivityGroup.class, OldRealTabs.TabActivityManager.class })
public class OldHotWordTest {

	// Started on any free port and made the JVM proxy, so both the test's requests and the
	// screens' requests go to it.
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
	public void hotWordOpensItsResults() throws Exception {
		SearchHotBean hot = JsonTools.stringToBean(HttpApi.sendDataByHttpClientGet(Constant.hotUrl), SearchHotBean.class);
		// The first hot word is the one tapped later, so its title is the keyword the result
		// screen must receive.
		String word = hot.getList().get(0).getTitle();

		UIMainTableActivity frame = Robolectric.buildActivity(UIMainTableActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UIMainTableActivity.class)).setup().get();
		frame.getTabHost().setCurrentTabByTag("4");
		// The TabActivityManager shadow returns the activity it started for this tab id, or null
		// if none.
		UISearchActivity2 search = (UISearchActivity2) frame.getLocalActivityManager().getActivity("4");
		ListView words = null;
		// Polls up to 300 rounds, 20 ms apart. Only a HotSingMultiFragment with the user-visible
		// hint set and a view counts, so pages that exist but are not shown are skipped.
		for (int i = 0; i < 300 && (words == null || words.getAdapter() == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			for (Fragment f : search.getSupportFragmentManager().getFragments()) {
				if (f instanceof HotSingMultiFragment && f.getUserVisibleHint() && f.getView() != null) {
					words = (ListView) f.getView().findViewById(R.id.hot_listview);
				}
			}
		}
		assertNotNull(words.getAdapter());
		assertEquals(hot.getList().size(), words.getAdapter().getCount());

		words.performItemClick(words, 0, 0);
		// Read from the application's queue of started activities.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HotSingleMultiItemClickResultActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(word, opened.getStringExtra("intent_for_keyword"));

		// The captured intent is built into the result screen by hand, since starting it does not
		// run it.
		HotSingleMultiItemClickResultActivity results = Robolectric.buildActivity(HotSingleMultiItemClickResultActivity.class,
				opened).setup().get();
		GridView grid = null;
		for (int i = 0; i < 300 && (grid == null || grid.getAdapter() == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			for (Fragment f : results.getSupportFragmentManager().getFragments()) {
				if (f instanceof SearchResultSingleMultiFragment && f.getView() != null) {
					grid = (GridView) f.getView().findViewById(R.id.xiyou_search_result_pull_scrollview_gridview);
				}
			}
		}
		assertNotNull(grid.getAdapter());
		assertTrue(grid.getAdapter().getCount() > 0);
		// The test expects the grid to equal the first page of this search: the word as qtext,
		// language uyghur, light 2, page 1, type video.
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("qtext", word));
		pair.add(new BasicNameValuePair("language", "uyghur"));
		pair.add(new BasicNameValuePair("light", "2"));
		pair.add(new BasicNameValuePair("page", "1"));
		pair.add(new BasicNameValuePair("type", "video"));
		SearchResultBean expected = JsonTools.stringToBean(HttpApi.sendDataByHttpClientGet(Constant.searchUrl, pair),
				SearchResultBean.class);
		// Both the count and the order of titles must match the server's items.
		assertEquals(expected.getList().getItems().size(), grid.getAdapter().getCount());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// the server's Uyghur titles of what the word finds
			assertEquals(expected.getList().getItems().get(i).getDretitle(), ((SearchItemsBean) grid.getAdapter().getItem(i)).getDretitle());
		}
		String count = ((TextView) results.findViewById(R.id.search_result_size)).getText().toString();
		// The count label must end with a space and the server's total.
		assertTrue(count, count.endsWith(" " + expected.getList().getTotal()));
	}
}
