/*
 * Drives HomeFragment in a bare AppCompatActivity against a local ContentServer and checks what
 * the Home list shows and which screen each tap opens. Each test starts its own server in setUp
 * and stops it in tearDown. openHome builds a fresh host and fragment, waits for the sections,
 * lays them out, and keeps both in fields for later taps and results. The helpers rebuild rows
 * through the list's adapter rather than reading on-screen children. Started intents are taken
 * from Robolectric's application queue one at a time.
 */
package com.cn.caldevio.onelevelpager;

import static com.cn.caldevio.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.floorpager.live.activity.LiveActivity;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.channel.NewChannelActivity;
import com.cn.caldevio.widget.AutoScrollViewPager;
import com.cn.caldevio.widget.XRecycleView;
import com.cn.zalsavex.RxSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ContentServer;

/**
 * The Home tab (HomeFragment + HomePresenter + DataRepository.getHomeInfo) against the stand-in
 * server: its sections in the catalogue's or the stored order, the order editor's result, and
 * where a tap on each kind of item leads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // The language is set before anything loads, so the section labels and the "lang=zh" of
        // the more page's tag address come out in Chinese.
        MyLanguage.getInstance().setLgage("china");
        server = ContentServer.start(0);
        server.useAsJvmProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sectionsShowInTheStoredOrderAndTheEditorReorders() throws Exception {
        // first start: the catalogue's order, shown sections only, an ad row after every two
        ListView list = openHome().findViewById(R.id.home_list_view);
        // An ad row ("") falls between pairs of sections and not after the last one: six sections
        // give two ad rows, not three.
        assertEquals(Arrays.asList("精选剧集", "纪录片", "", "正在直播", "音乐", "", "美食旅行", "专题"), labels(list));

        // the top bar's right button opens the order editor: "音乐" leaves my sections, "正在直播" moves last
        currentHome.getView().findViewById(R.id.scan_btn).performClick();
        // The fragment starts the editor for a result through its host, so the request is read
        // from the host's shadow and later answered through it.
        Intent request = shadowOf(currentHost).getNextStartedActivityForResult().intent;
        assertEquals(NewChannelActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<NewChannelActivity> editor = Robolectric.buildActivity(NewChannelActivity.class, request).setup();
        RecyclerView channels = editor.get().findViewById(R.id.recy);
        layout(channels);
        // Every click reshapes the editor's list, so it is laid out again before the next lookup;
        // otherwise the view holder at a position would still show the old item.
        channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channel_edit).performClick();
        layout(channels);
        channels.findViewHolderForAdapterPosition(4).itemView.performClick();   // 音乐 -> other
        layout(channels);
        channels.findViewHolderForAdapterPosition(3).itemView.performClick();   // 正在直播 -> other
        layout(channels);
        channels.findViewHolderForAdapterPosition(6).itemView.performClick();   // 正在直播 -> mine, last
        editor.get().finish();
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());

        // Robolectric does not pass the editor's result back by itself; receiveResult matches the
        // request by this intent and calls the host's result handler, which the fragment receives.
        shadowOf(currentHost).receiveResult(request, Activity.RESULT_OK, null);
        layout(list);
        // With 音乐 gone, five sections remain, and the ad rule leaves the lone fifth one (正在直播)
        // after a second ad row.
        assertEquals(Arrays.asList("精选剧集", "纪录片", "", "美食旅行", "专题", "", "正在直播"), labels(list));

        // next start: the stored order, "音乐" stays among the other sections
        ListView again = openHome().findViewById(R.id.home_list_view);
        assertEquals(Arrays.asList("精选剧集", "纪录片", "", "美食旅行", "专题", "", "正在直播"), labels(again));
    }

    @Test
    public void eachKindOfItemOpensItsScreenWithItsId() throws Exception {
        View root = openHome();
        ListView list = root.findViewById(R.id.home_list_view);

        // carousel page 0: the album VIDA0001 as a video set
        AutoScrollViewPager banner = root.findViewById(R.id.auto_pager);
        // The carousel is tapped with raw touch events rather than performClick, and the point
        // (10,10) lies on page 0 because the pager has not moved.
        tap(banner);
        Intent album = nextStarted();
        assertEquals(VodActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("VIDA0001", album.getStringExtra("vid"));
        assertTrue(album.getBooleanExtra("isVset", false));

        // 纪录片 (two-column grid): the single video VSGL0001
        firstItemOf(row(list, "纪录片")).performClick();
        Intent video = nextStarted();
        assertEquals(VodActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("VSGL0001", video.getStringExtra("vid"));
        // The default is true, so this passes only if the extra is present and set to false.
        assertEquals(false, video.getBooleanExtra("isVset", true));

        // 正在直播 (strip): the channel news1
        firstItemOf(row(list, "正在直播")).performClick();
        Intent live = nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("news1", live.getStringExtra("chanel"));

        // 美食旅行 (partner section): the partner video PV1001
        firstItemOf(row(list, "美食旅行")).performClick();
        Intent partner = nextStarted();
        assertEquals("PV1001", partner.getStringExtra("vid"));
        assertTrue(partner.getBooleanExtra("isAiXiYou", false));

        // 专题 (one big picture): its web page
        row(list, "专题").performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.standin.example/topic/silkroad.html", page.getStringExtra("url"));

        // "more" of 纪录片: its more page with the section's tags
        row(list, "纪录片").findViewById(R.id.iv_more).performClick();
        Intent more = nextStarted();
        assertEquals(HomeMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("纪录片", more.getStringExtra("title"));
        assertTrue(more.getStringExtra("tagUrl").endsWith("/home/tags/02.json?lang=zh"));
    }

    @Test
    public void morePagesKeepTheirListAndCarouselWhenRecreated() throws Exception {
        // the first tab of 纪录片 lists single videos, of 精选剧集 albums; both under the section's carousel
        ListView list = openHome().findViewById(R.id.home_list_view);
        // Both sections run the same checks: the list must refill after recreate, and the carousel
        // must still be the only header, not added a second time.
        for (String section : new String[]{"纪录片", "精选剧集"}) {
            row(list, section).findViewById(R.id.iv_more).performClick();
            ActivityController<HomeMoreActivity> more = Robolectric.buildActivity(HomeMoreActivity.class, nextStarted()).setup();
            waitFor(() -> firstTabItems(more.get()) > 0, 15000);
            more.recreate();
            waitFor(() -> firstTabItems(more.get()) > 0, 15000);
            assertEquals(1, firstTab(more.get()).getHeaderCount());
        }
    }

    /**
     * Set by each openHome call; the first test uses them to press the top bar's button and to
     * return the editor's result to the host that asked for it.
     */
    private AppCompatActivity currentHost;
    private Fragment currentHome;

    /** HomeFragment in a plain activity, laid out once its sections have arrived. */
    private View openHome() throws InterruptedException {
        currentHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        currentHome = new HomeFragment();
        // commitNow attaches the fragment at once, so getView() is non-null on the next line.
        currentHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, currentHome).commitNow();
        final ListView list = currentHome.getView().findViewById(R.id.home_list_view);
        // The sections arrive asynchronously; the wait ends once the adapter has more than one
        // entry, or after 15 s.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 15000);
        layout(list);
        return currentHome.getView();
    }

    /** The section labels of the rows, in order ("" for an ad row). */
    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        // With header views the ListView's adapter counts them too, so the loop starts past them
        // to index only section and ad rows.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row each time, so the result does
            // not depend on which rows are on screen.
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row.findViewById(R.id.label);
            labels.add(label == null || label.getVisibility() != View.VISIBLE ? "" : label.getText().toString());
        }
        return labels;
    }

    private static View row(ListView list, String label) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView t = row.findViewById(R.id.label);
            // The first row whose label matches wins; the returned row is detached from the list
            // but keeps the listeners set in getView, so clicks on it still fire.
            if (t != null && label.contentEquals(t.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static View firstItemOf(View row) {
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would be null without the layout call.
        RecyclerView items = row.findViewById(R.id.normal_gridview);
        layout(items);
        return items.getChildAt(0);
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up event comes 50 ms after the down at the same point, so the carousel sees a tap
        // rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // The window is given a fixed 480 x 4000 size so that every row of the list gets laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        // A row built by getView has no parent and is its own root: it is first measured at
        // exactly 4000 high above, then again here with 4000 as a ceiling, and laid out at its own
        // height.
        if (view.getParent() == null || view.getRootView() == view) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 480, view.getMeasuredHeight());
        }
    }

    /** The grid of the more page's first tab (null until its fragment has a view). */
    private static XRecycleView firstTab(HomeMoreActivity more) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming,
        // here for position 0.
        Fragment page = more.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_more_pager + ":0");
        return page == null || page.getView() == null ? null : (XRecycleView) page.getView().findViewById(R.id.recyclerview1);
    }

    /** The videos or albums the first tab shows, carousel header not counted. */
    private static int firstTabItems(HomeMoreActivity more) {
        XRecycleView grid = firstTab(more);
        // Gives 0 while the tab has no view or adapter yet, so waitFor keeps polling instead of
        // failing on null.
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount() - grid.getHeaderCount();
    }

    private static Intent nextStarted() {
        // Each call removes the oldest started intent from the queue, so every check reads the
        // intent of the tap just before it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
