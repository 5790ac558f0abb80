/*
 * Builds the VIP screen for a user stored through AccHelper, with the local ContentServer
 * installed by useAsJvmProxy. It waits for both lists to get adapters, then checks the user name
 * and the plans and privileges the server returned. Tapping buy is expected to end in the
 * zh_system_error_wei toast. The user must remain non-VIP with an end time of 0, and the screen
 * must stay open.
 */
package com.cn.caldevio.floorpager.mevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.mevip.activity.MeVipActivity;
import com.cn.caldevio.floorpager.mevip.adapter.VipPurchaseAdapter;
import com.cn.caldevio.model.MyLanguage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.ContentServer;

/** VIP centre: the plans and privileges come from the server; buying ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MeVipActivityTest {
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		MyLanguage.getInstance().setLgage("china");
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		// a signed-in user (what LoginActivity stores)
		AccHelper.saveUser(RuntimeEnvironment.getApplication(), "阿依古丽", "100001", "aygul", "silk2025");
		AccHelper.saveUct(RuntimeEnvironment.getApplication(), "uct100001");
		// commit() writes synchronously, so the verifycode is stored before the activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("verifycode", "vc100001").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls up to 200 rounds of 25 ms, draining the main looper each round. It never fails on
	 * timeout; the assertions after each call report a missed condition.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void plansAreListedAndAPurchaseStaysUnpaid() throws Exception {
		MeVipActivity vip = Robolectric.buildActivity(MeVipActivity.class).setup().get();
		RecyclerView plans = vip.findViewById(R.id.vip_purchase_recyclerview);
		RecyclerView privileges = vip.findViewById(R.id.vip_privilege_recyclerview);
		waitFor(() -> plans.getAdapter() != null && privileges.getAdapter() != null);

		assertEquals("阿依古丽", ((TextView) vip.findViewById(R.id.me_vip_name)).getText().toString());
		VipPurchaseAdapter planAdapter = (VipPurchaseAdapter) plans.getAdapter();
		// Three plans are expected, the first being one month at the price "15".
		assertEquals(3, planAdapter.getItemCount());
		assertEquals(1, planAdapter.getDatas().get(0).getMonth());
		assertEquals("15", planAdapter.getDatas().get(0).getCurrentPrice());
		assertEquals("1个月会员", planAdapter.getDatas().get(0).getContent());
		assertEquals(3, privileges.getAdapter().getItemCount());

		vip.findViewById(R.id.vip_purchase_btn).performClick();
		String refused = vip.getString(R.string.zh_system_error_wei);
		// ShadowToast keeps the most recent toast, so the wait ends once the refusal message has
		// been shown.
		waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		// The refused purchase must leave the stored VIP state unchanged: not VIP and end time 0.
		assertFalse(AccHelper.isUserVip());
		assertEquals(0L, AccHelper.getVipEndTime());
		assertFalse(vip.isFinishing());
	}
}
