/*
 * Checks that ChannelActivity subscribes a channel. The channel list is fetched from ContentServer
 * and written into DBSqliteDao: the last channel gets sign "1" and the rest get "2". The screen
 * then shows that one channel in the unsubscribed grid. A tap in edit mode moves it to the
 * subscribed grid, and leaving edit mode stores it under sign "2" and removes it from sign "1".
 */
package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.parser.JsonTools;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;

/**
 * The channel subscription screen: in edit mode a tap moves an unsubscribed channel up, and leaving
 * edit mode stores it as subscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class OldChannelSubscribeTest {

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
	public void subscribingAChannelStoresIt() throws Exception {
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("api", Constant.dbUrl));
		pair.add(new BasicNameValuePair("LanguageType", "3"));
		// The channels come from the server's answer, parsed by JsonTools, so the test hardcodes
		// none of them.
		List<ChannelBean> bars = JsonTools.pointModelResult(HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair));
		DBSqliteDao db = new DBSqliteDao(RuntimeEnvironment.getApplication());
		// Only the last channel is marked "1", so the unsubscribed grid starts with exactly one
		// item.
		ChannelBean unsubscribed = bars.get(bars.size() - 1);
		for (ChannelBean b : bars) {
			b.setSign(b == unsubscribed ? "1" : "2");
			b.setOrder("0");
			// findAllPoint is queried with this same language, so the stored rows are the ones
			// read back.
			b.setLanguage("alb");
			db.addPoint(b);
		}

		ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class).setup().get();
		GridView others = (GridView) screen.findViewById(R.id.pingdao_gridview_weidingyue);
		GridView mine = (GridView) screen.findViewById(R.id.pingdao_gridview_dingyue);
		assertEquals(1, others.getAdapter().getCount());
		int subscribedBefore = mine.getAdapter().getCount();

		screen.findViewById(R.id.channel_set_left).performClick(); // edit mode
		// Position 0 is the only item, the one marked "1".
		others.performItemClick(others, 0, 0);
		assertEquals(0, others.getAdapter().getCount());
		assertEquals(subscribedBefore + 1, mine.getAdapter().getCount());
		screen.findViewById(R.id.channel_set_left).performClick(); // leave edit mode: stored

		// The database is reread after leaving edit mode, so the move must have been stored and
		// not only shown.
		assertTrue(types(db.findAllPoint("alb", "2")).contains(unsubscribed.getChannelType()));
		assertFalse(types(db.findAllPoint("alb", "1")).contains(unsubscribed.getChannelType()));
	}

	/**
	 * Matches channels by channel type, because the beans read back from the database are compared
	 * with the seeded one only by that value.
	 */
	private static List<String> types(List<ChannelBean> beans) {
		List<String> out = new ArrayList<String>();
		for (ChannelBean b : beans) {
			out.add(b.getChannelType());
		}
		return out;
	}
}
