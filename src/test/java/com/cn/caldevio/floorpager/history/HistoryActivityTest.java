/*
 * Drives the watch-history screen through Robolectric. setUp seeds two records with playtime 1000
 * and 2000, and the test expects them listed with the larger playtime first. Tapping a row is
 * checked through the intent it starts: an album episode passes its vset id as vid, and a plain
 * video passes its pid. The test also checks that the record can be found by that vset id with its
 * saved time. Deletion in edit mode is verified in the adapter's list and in HisRecordUtil's
 * stored rows.
 */
package com.cn.caldevio.floorpager.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.history.activity.HistoryActivity;
import com.cn.caldevio.floorpager.history.adapter.HistoryAdapter;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.greendao.DBUtile.HisRecordUtil;
import com.cn.caldevio.greendao.TestDb;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.model.MyLanguage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Watch history: newest first, opening a record where the player finds its position, deleting. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	@Before
	public void setUp() throws Exception {
		MyLanguage.getInstance().setLgage("china");
		TestDb.reset();
		HisRecordUtil util = HisRecordUtil.getInstance(RuntimeEnvironment.getApplication());
		// Playtime 1000 is lower than the 2000 of the next record, so this row is expected second
		// on screen.
		util.insertHisRecord(record("p1", null, "先看的单个视频", false, 1000L));
		// an episode of an album: the player looks the saved position up by the album (vset) id
		util.insertHisRecord(record("p2", "v2", "后看的合集", true, 2000L));
	}

	private static HisRecordDbBean record(String pid, String vsetid, String title, boolean isVset, long playtime) {
		HisRecordDbBean bean = new HisRecordDbBean();
		bean.setPid(pid);
		bean.setVsetid(vsetid);
		bean.setTitle(title);
		bean.setImg("http://img.standin.example/" + pid + ".png");
		bean.setUpdateVideo("");
		bean.setIsVset(isVset);
		bean.setPlaytime(playtime);
		// Every record gets time 95000, the value read back after looking the album record up by
		// its vset id.
		bean.setTime(95000L);
		return bean;
	}

	/**
	 * Polls up to 200 rounds of 25 ms, draining the main looper each round. It does not fail on
	 * timeout; the assertions that follow do.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newestFirstOpensWhereThePlayerFindsThePositionAndDeletes() throws Exception {
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// The test treats an attached adapter as the sign that the records have been loaded.
		waitFor(() -> list.getAdapter() != null);
		// shown is kept and read again after the delete. Its size dropping to 1 proves the
		// deletion updates this same list object.
		List<HisRecordDbBean> shown = ((HistoryAdapter) list.getAdapter()).getDatas();
		assertEquals(2, shown.size());
		assertEquals("后看的合集", shown.get(0).getTitle());
		assertEquals("先看的单个视频", shown.get(1).getTitle());

		layout(list);
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(VodActivity.class.getName(), opened.getComponent().getClassName());
		// For the album row, vid carries the vset id v2 rather than the pid p2. hasInfoVsetId then
		// finds the stored record by v2 and returns its time, 95000.
		assertEquals("v2", opened.getStringExtra("vid"));
		assertTrue(opened.getBooleanExtra("isVset", false));
		assertEquals(95000L, (long) HisRecordUtil.getInstance(activity).hasInfoVsetId(opened.getStringExtra("vid")).getTime());

		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		// The single video has no vset id, so it opens with its pid, p1.
		assertEquals("p1", shadowOf(activity).getNextStartedActivity().getStringExtra("vid"));

		// a mark made before leaving edit mode is dropped with it
		activity.findViewById(R.id.right_tv).performClick();
		layout(list);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_video_select).performClick();
		activity.findViewById(R.id.right_tv).performClick();

		// edit mode: mark the older record and delete it
		activity.findViewById(R.id.right_tv).performClick();
		layout(list);
		// Row 1 is the older p1 record; after the delete only p2 is expected in the database.
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.history_video_select).performClick();
		activity.findViewById(R.id.history_select_delete).performClick();
		HisRecordUtil util = HisRecordUtil.getInstance(activity);
		// The delete completes asynchronously, so the test waits for the stored count to drop from
		// 2 to 1.
		waitFor(() -> util.queryHisRecordList().size() == 1);
		assertEquals(1, shown.size());
		assertEquals("p2", util.queryHisRecordList().get(0).getPid());
	}

	/**
	 * Gives the list a 1080x1920 size and position. Without a layout pass no view holders are
	 * bound and findViewHolderForAdapterPosition returns null.
	 */
	private static void layout(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
	}
}
