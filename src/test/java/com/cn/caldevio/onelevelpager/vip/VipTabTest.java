/*
 * Attaches VipMianFragment to a bare activity with a local ContentServer acting as the JVM proxy,
 * then checks the VIP page. The page title must read 会员中心 and the pager must have one tab per
 * category of the tag list. The first page's section list is checked by model type and title, with
 * the slideshow first and, for this user who is not VIP, the privilege block second. A tap on the
 * first item of the third section's strip must start VodActivity for that single video. layout()
 * measures the whole window at 480 by 4000 and then idles the looper, so pages and sections are
 * created before they are read.
 */
package com.cn.caldevio.onelevelpager.vip;

import static com.cn.caldevio.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.onelevelpager.vip.adapter.VipInfoAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ContentServer;

/**
 * The VIP page (VipMianFragment, VipInfoFragment/Persenter/Moudle) against the stand-in server: one tab
 * per category of the tag list, and the first tab's sections with the slideshow first and, for a user
 * who is not VIP, the privilege block second.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTabTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        MyLanguage.getInstance().setLgage("china");
        server = ContentServer.start(0);
        server.useAsJvmProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCategoriesAndTheFirstTabsSections() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VipMianFragment vip = new VipMianFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vip).commitNow();
        assertEquals("会员中心", ((TextView) vip.getView().findViewById(R.id.title)).getText().toString());

        final ViewPager pager = vip.getView().findViewById(R.id.livechina_pager);
        // The pager gets its adapter only after the tag list arrives from the server, up to 15000
        // as StartFlow.waitFor's limit.
        waitFor(() -> pager.getAdapter() != null, 15000);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("纪录片", "音乐", "剧集", "少儿"), tabs);

        layout(pager);
        // After layout, the pager's first child is taken as the first tab's page.
        final RecyclerView sections = pager.getChildAt(0).findViewById(R.id.vip_recycler_view);
        waitFor(() -> sections.getAdapter() != null, 15000);
        List<VIpInfoEntity.DataBean.TypeUrlBean> rows = ((VipInfoAdapter) sections.getAdapter()).getDatas();
        List<String> types = new ArrayList<>();
        for (VIpInfoEntity.DataBean.TypeUrlBean row : rows) {
            types.add(row.getModelType() + ":" + row.getModelTitle());
        }
        // Each entry is modelType:modelTitle; "00" is the privilege block placed second.
        assertEquals(Arrays.asList("6:焦点", "00:VIP会员特权", "1:最新上线", "3:独家推荐", "2:会员专享"), types);
        // The privilege block has to carry its privilege items.
        assertFalse(rows.get(1).getMiseListBeans().isEmpty());
        assertEquals("1", rows.get(2).getInfoUrlBeans().get(0).getCategoryId());

        // a tap on the strip's first item opens that single video
        layout(sections);
        // Child 2 is the third section, 最新上线, because the list is laid out from the top.
        RecyclerView strip = sections.getChildAt(2).findViewById(R.id.normal_gridview);
        layout(strip);
        strip.getChildAt(0).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        // The started video must be the section's first item, matched by its play id.
        assertEquals(rows.get(2).getInfoUrlBeans().get(0).getVideoPlayId(), play.getStringExtra("vid"));
        // The default of true makes a missing extra fail; false means a single video, not a set.
        assertFalse(play.getBooleanExtra("isVset", true));
    }

    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        // Idling after layout runs the page and adapter work that layout posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
