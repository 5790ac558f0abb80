package com.cn.caldevio.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.bean.CollectDbBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Favourites stored, split and deleted through CollectUtil on a real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class CollectUtilTest {

	@Before
	public void freshDatabase() throws Exception {
		TestDb.reset();
	}

	private static CollectDbBean collect(String pid, String vsetid, boolean isVset, boolean isAixiYou) {
		CollectDbBean bean = new CollectDbBean();
		bean.setPid(pid);
		bean.setVsetid(vsetid);
		bean.setTitle("title " + pid);
		bean.setIsVset(isVset);
		bean.setIsAixiYou(isAixiYou);
		bean.setTime(System.currentTimeMillis());
		return bean;
	}

	@Test
	public void addQuerySplitAndDelete() {
		CollectUtil util = CollectUtil.getInstance(RuntimeEnvironment.getApplication());
		util.insertCollect(collect("p1", "v1", false, false));
		util.insertCollect(collect("p2", "v2", true, false));
		util.insertCollect(collect("p3", "v3", true, true));

		assertEquals(3, util.queryCollectList().size());
		assertEquals("p1", util.querySingleCollectlist().get(0).getPid());
		assertEquals("p2", util.queryVestCollectlist().get(0).getPid());
		List<CollectDbBean> axys = util.queryAxysCollectlist();
		assertEquals(1, axys.size());
		assertEquals("p3", axys.get(0).getPid());
		assertEquals("title p2", util.hasInfoVsetId("v2").getTitle());

		CollectDbBean stored = util.hasInfoPid("p2");
		assertNotNull(stored);
		util.deleteCollect(stored);
		assertNull(util.hasInfoPid("p2"));
		assertEquals(0, util.queryVestCollectlist().size());
		assertEquals(2, util.queryCollectList().size());

		util.deleteAll();
		assertEquals(0, util.queryCollectList().size());
	}
}
