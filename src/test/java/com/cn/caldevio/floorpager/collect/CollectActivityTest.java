/*
 * Drives the favourites screen through Robolectric. setUp seeds one stored row of each kind, and
 * the test builds CollectActivity and polls until its three lists are loaded. It then taps through
 * the view tree in a fixed order: open a row, enter edit mode, mark rows, delete. Each row kind is
 * chosen by its isVset and isAixiYou flags, and the assertions expect every row to land in exactly
 * one of the single, album and partner lists. Deletions are checked both in the activity's lists
 * and by querying CollectUtil again, so screen and database must agree.
 */
package com.cn.caldevio.floorpager.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.collect.activity.CollectActivity;
import com.cn.caldevio.floorpager.collect.adapter.CollectAdapter;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.TestDb;
import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.model.MyLanguage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Favourites: the stored rows split into single videos, albums and partner videos; open and delete. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	@Before
	public void setUp() throws Exception {
		// The language is set before any activity is built, because the tab labels asserted below
		// are the Chinese ones.
		MyLanguage.getInstance().setLgage("china");
		// The counts asserted below assume exactly these three rows. Deleting the one single video
		// from three leaves the 2 that the test waits for.
		TestDb.reset();
		CollectUtil util = CollectUtil.getInstance(RuntimeEnvironment.getApplication());
		// The flag pairs (false,false), (true,false) and (false,true) give one row for each of the
		// single, album and partner lists.
		util.insertCollect(collect("p1", null, "单个视频", false, false));
		util.insertCollect(collect("p2", "v2", "视频合集", true, false));
		util.insertCollect(collect("p3", null, "合作视频", false, true));
	}

	/**
	 * Builds one favourites row. The image address is built from pid, so each row gets a distinct
	 * one. updateVideo is set to the empty string rather than left unset.
	 */
	private static CollectDbBean collect(String pid, String vsetid, String title, boolean isVset, boolean isAixiYou) {
		CollectDbBean bean = new CollectDbBean();
		bean.setPid(pid);
		bean.setVsetid(vsetid);
		bean.setTitle(title);
		bean.setImg("http://img.standin.example/" + pid + ".png");
		bean.setUpdateVideo("");
		bean.setIsVset(isVset);
		bean.setIsAixiYou(isAixiYou);
		return bean;
	}

	/**
	 * Polls up to 200 rounds with 25 ms sleeps, about 5 seconds, and drains the main looper each
	 * round so results posted to it are delivered. It never fails on timeout, so a condition that
	 * never holds shows up as a failing assertion afterwards. The final idle flushes work posted
	 * during the last round.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The getters may throw NullPointerException before loading has finished. That is read as "not
	 * loaded yet", so the poll keeps going instead of the test failing.
	 */
	private static boolean loaded(CollectActivity a) {
		try {
			return a.getSingleData() != null && a.getVestData() != null && a.getAxyData() != null;
		} catch (NullPointerException notYet) {
			return false;
		}
	}

	@Test
	public void favouritesSplitIntoThreeListsOpenAndDelete() throws Exception {
		// setup() takes the activity through create, start and resume, so its view tree exists
		// before any findViewById.
		CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
		waitFor(() -> loaded(activity));

		assertEquals("单视频", ((TextView) activity.findViewById(R.id.single_tab)).getText().toString());
		assertEquals("视频集", ((TextView) activity.findViewById(R.id.vest_tab)).getText().toString());
		assertEquals("合作视频", ((TextView) activity.findViewById(R.id.axy_tab)).getText().toString());
		// only() also asserts that each list holds exactly one row, which proves each seeded row
		// went to exactly one list.
		assertEquals("单个视频", only(activity.getSingleData()).getTitle());
		assertEquals("视频合集", only(activity.getVestData()).getTitle());
		assertEquals("合作视频", only(activity.getAxyData()).getTitle());

		// tapping the single video opens the player with its id
		RecyclerView singles = (RecyclerView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
		// A RecyclerView binds no view holders until it is measured and laid out. Without these
		// calls findViewHolderForAdapterPosition(0) would return null.
		singles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		singles.layout(0, 0, 1080, 1920);
		singles.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Robolectric records the started intent instead of launching the player, so its component
		// and extras can be inspected.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(VodActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("p1", opened.getStringExtra("vid"));
		// The default of true makes this check meaningful: it passes only if the extra is present
		// and false.
		assertFalse(opened.getBooleanExtra("isVset", true));

		// edit, select all, delete: the single-video tab empties, in the database too
		activity.findViewById(R.id.right_tv).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_select_layout).getVisibility());
		activity.findViewById(R.id.collect_select_all).performClick();
		activity.findViewById(R.id.collect_select_delete).performClick();
		CollectUtil util = CollectUtil.getInstance(activity);
		// The delete is awaited through the database, by the total falling from 3 to 2, before the
		// lists are checked.
		waitFor(() -> util.queryCollectList().size() == 2);
		assertTrue(activity.getSingleData().isEmpty());
		assertTrue(util.querySingleCollectlist().isEmpty());
		assertEquals(1, util.queryVestCollectlist().size());
		assertEquals(1, util.queryAxysCollectlist().size());
		// The selection bar is expected to be hidden again once the delete has run.
		assertEquals(View.GONE, activity.findViewById(R.id.collect_select_layout).getVisibility());

		// mark the album, switch to the partner tab, mark its video and delete: the album stays
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		activity.findViewById(R.id.vest_tab).performClick();
		// right_tv is tapped again after each tab switch before marking.
		activity.findViewById(R.id.right_tv).performClick();
		markFirst(pager, activity.getVestData());
		activity.findViewById(R.id.axy_tab).performClick();
		activity.findViewById(R.id.right_tv).performClick();
		markFirst(pager, activity.getAxyData());
		// After this delete only the partner row is expected to go. The album, marked before the
		// tab switch, must stay in both the list and the database.
		activity.findViewById(R.id.collect_select_delete).performClick();
		waitFor(() -> util.queryAxysCollectlist().isEmpty());
		assertTrue(activity.getAxyData().isEmpty());
		assertEquals(1, activity.getVestData().size());
		assertEquals(1, util.queryVestCollectlist().size());
	}

	/**
	 * Finds the pager child whose adapter holds the very same list instance, compared with ==
	 * rather than equals, instead of relying on child position. It lays that list out so row 0 has
	 * a view holder, then taps the row's selection image. If no child matches, it throws "tab not
	 * shown".
	 */
	private static void markFirst(ViewPager pager, List<CollectDbBean> rows) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			RecyclerView list = (RecyclerView) pager.getChildAt(i);
			if (((CollectAdapter) list.getAdapter()).getDatas() == rows) {
				list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 1080, 1920);
				list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_video_image).performClick();
				return;
			}
		}
		throw new AssertionError("tab not shown");
	}

	/**
	 * Asserts that the list has exactly one element and returns it.
	 */
	private static CollectDbBean only(List<CollectDbBean> list) {
		assertEquals(1, list.size());
		return list.get(0);
	}
}
