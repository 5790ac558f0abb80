package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cn.caldevio.R;
import com.cn.caldevio.RealTabHost;
import com.cn.caldevio.adapter.PointListViewAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.fragment.PointFragment;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.FirstList;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointResult;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.SPHelper;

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
import java.util.List;

import standin.ContentServer;

/**
 * The older tab frame opens on the point (on demand) page: its banner holds the main page's big
 * images and its list one row per stored channel bar with that channel's items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, OldRealTabs.RealTabActivity.class,
		OldRealTabs.RealActivityGroup.class, OldRealTabs.TabActivityManager.class })
public class OldPointPageTest {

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
	public void pointPageShowsMainPageBannerAndChannelLists() throws Exception {
		// the channel bars as the old splash stores them
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("api", Constant.dbUrl));
		pair.add(new BasicNameValuePair("LanguageType", "3"));
		List<ChannelBean> bars = JsonTools.pointModelResult(HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair));
		DBSqliteDao db = new DBSqliteDao(RuntimeEnvironment.getApplication());
		for (ChannelBean b : bars) {
			// Every bar is stored as sign "2", so every channel counts as subscribed.
			b.setSign("2");
			b.setOrder("0");
			b.setLanguage("alb");
			db.addPoint(b);
		}
		PointResult main = JsonTools.pointResult(HttpApi.sendDataByHttpClientGet(Constant.mainUrl));
		// These are the same preferences OldStartTest sets before its splash opens the frame.
		SPHelper.getInstence().setHaveShowGuidePage();
		SPHelper.getInstence().hasSetFont();

		UIMainTableActivity frame = Robolectric.buildActivity(UIMainTableActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UIMainTableActivity.class)).setup().get();
		// Tab "1" is the point page. It exists only because the shadow manager started it.
		FragmentActivity point = (FragmentActivity) frame.getLocalActivityManager().getActivity("1");
		assertNotNull(point);
		PointFragment fragment = null;
		ListView list = null;
		// The list is ready only when its adapter is wrapped with a header and wraps a
		// PointListViewAdapter. An earlier adapter would fail the cast below.
		for (int i = 0; i < 300 && (list == null || !(list.getAdapter() instanceof HeaderViewListAdapter)
				|| !(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof PointListViewAdapter)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			fragment = (PointFragment) point.getSupportFragmentManager().findFragmentByTag("juheFragment");
			list = fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.first_listview);
		}
		assertNotNull(list);

		// There is one banner page per big image of the main page.
		assertEquals(main.getData().getBigImage().size(), fragment.getPager().getAdapter().getCount());

		PointListViewAdapter rows = (PointListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Expected rows follow bar order, one per bar whose channel type occurs among the main
		// page's items. Bars with no items get no row.
		List<String> expected = new ArrayList<String>();
		for (ChannelBean b : bars) {
			for (PointBean item : main.getData().getItemList()) {
				if (b.getChannelType().equals(item.getChannelType()) && !expected.contains(b.getTitle())) {
					expected.add(b.getTitle());
				}
			}
		}
		// This keeps the row comparison from passing on two empty lists.
		assertTrue(expected.size() > 0);
		assertEquals(expected.size(), rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			FirstList row = (FirstList) rows.getItem(i);
			assertEquals(expected.get(i), row.getChannelTitle());
			assertTrue(row.getItemList().size() > 0);
		}
	}
}
