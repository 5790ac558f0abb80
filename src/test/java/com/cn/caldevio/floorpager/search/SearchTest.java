/*
 * Exercises SearchActivity and SearchMoreActivity under Robolectric against a local ContentServer
 * whose catalogue the tests extend with videos, albums and partner videos before searching.
 * Preview tests type a word, tap search and wait until both RecyclerViews have adapters. They then
 * check titles, which more and no-content views are visible, and the Intent a tapped album starts.
 * Race tests use server.hold to keep answers back behind a CountDownLatch, start a second search
 * or a refresh, release the answers and check that only the later request shows. Paging tests
 * scroll the more list and lay it out at a fixed 480 by 800, so that view holders exist for
 * position lookups.
 */
package com.cn.caldevio.floorpager.search;

import static com.cn.caldevio.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.activity.SearchActivity;
import com.cn.caldevio.floorpager.search.activity.SearchMoreActivity;
import com.cn.caldevio.floorpager.search.adapter.AiXiYouAdapter;
import com.cn.caldevio.floorpager.search.adapter.VideoAdapter;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.model.MyLanguage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.ContentServer;

/**
 * Search (SearchActivity + SearchPersenter + SearchMoudle) and its paged "more" screen against
 * the stand-in server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Both video searches (single videos and albums) ask this path. */
    private static final String VIDEO_SEARCH = "/service/videos_language_mobile.php";

    /**
     * A new server is started for each test and stopped afterwards.
     */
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
    public void keywordShowsVideosAlbumsAndPartnerVideosAndOpensAResult() throws Exception {
        // Added before the screen starts, so the partner search finds it among the catalogue's own
        // entries.
        addPartnerVideo("PV9001", "丝路美食");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "丝路");
        final RecyclerView videos = activity.findViewById(R.id.serach_video_content);
        final RecyclerView partner = activity.findViewById(R.id.serach_aixiyou_content);
        // Each list gets its adapter only when its answer arrives. 15000 is the limit handed to
        // the shared waitFor.
        waitFor(() -> videos.getAdapter() != null && partner.getAdapter() != null, 15000);

        // preview: 2 single videos and the one album (playlist) whose titles hold the word, 1 partner video;
        // SearchMoudle asks with language=uyghur, so the titles are the catalogue's Uyghur ones
        List<String> videoTitles = new ArrayList<>();
        // Items are taken as Object and each is cast to the search result bean to read its title.
        for (Object item : ((VideoAdapter) videos.getAdapter()).getDatas()) {
            videoTitles.add(((com.cn.caldevio.floorpager.search.entity.VideoSearchBean.ListBean.ItemsBean) item).getDRETITLE());
        }
        assertEquals(3, videoTitles.size());
        assertTrue(videoTitles.contains("يىپەك يولى كونسېرتى"));
        assertTrue(videoTitles.contains("يىپەك يولى ئەسلىمىسى"));
        assertEquals("丝路美食", ((AiXiYouAdapter) partner.getAdapter()).getDatas().get(0).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_video_more).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_aixiyou_more).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_no_content).getVisibility());
        // Reading row 0's title view checks that the adapter data actually reaches the screen, not
        // just the adapter.
        assertEquals(videoTitles.get(0), titleShown(videos, 0));

        // tapping the album opens its detail screen as a video set
        int album = videoTitles.indexOf("يىپەك يولى ئەسلىمىسى");
        // The titleShown call above laid the list out, so the album row has a holder to click.
        videos.findViewHolderForAdapterPosition(album).itemView.performClick();
        // The start is recorded by the application's shadow, without VodActivity being launched.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), started.getComponent().getClassName());
        // The album's id travels as vid, with isVset true marking it as a set rather than a single
        // video.
        assertEquals("VIDA0002", started.getStringExtra("vid"));
        assertTrue(started.getBooleanExtra("isVset", false));
    }

    @Test
    public void wordWithoutMatchShowsTheNoContentText() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "没有这个词");
        final TextView noContent = activity.findViewById(R.id.search_no_content);
        // The wait ends once the empty answers have made the no-content text visible.
        waitFor(() -> noContent.getVisibility() == View.VISIBLE, 15000);
        assertEquals(activity.getString(R.string.zh_serach_no_content), noContent.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.serach_video_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.serach_aixiyou_content).getVisibility());
    }

    @Test
    public void searchingAgainWhileTheFirstIsPendingShowsOnlyTheSecondWord() throws Exception {
        addVideo("VT1", "测试短片1");
        addAlbum("AT1", "测试专辑1");
        addPartnerVideo("PV9002", "测试美食");
        // Each latch keeps answers on its path back until it is counted down, so the first
        // search's requests stay pending.
        CountDownLatch videoGate = server.hold(VIDEO_SEARCH);
        CountDownLatch partnerGate = server.hold("/search/getsearchlist");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "丝路");
        // The second word is sent while the first search's answers are still held, so both
        // searches are pending at once.
        search(activity, "测试");
        // Releasing both gates lets the first search's answers arrive too, possibly after the
        // second's, and the screen must drop them.
        videoGate.countDown();
        partnerGate.countDown();
        final RecyclerView videos = activity.findViewById(R.id.serach_video_content);
        final RecyclerView partner = activity.findViewById(R.id.serach_aixiyou_content);
        waitFor(() -> videos.getAdapter() != null && partner.getAdapter() != null, 15000);
        // The fixed wait means a stale answer landing after the adapters appeared would still show
        // up in the checks below.
        Thread.sleep(1000);   // every answer, the first search's too, is in
        shadowOf(Looper.getMainLooper()).idle();

        List<String> videoTitles = new ArrayList<>();
        for (Object item : ((VideoAdapter) videos.getAdapter()).getDatas()) {
            videoTitles.add(((com.cn.caldevio.floorpager.search.entity.VideoSearchBean.ListBean.ItemsBean) item).getDRETITLE());
        }
        // Only the two entries added for the second word; none of the first word's matches.
        assertEquals(2, videoTitles.size());
        assertTrue(videoTitles.contains("测试短片1") && videoTitles.contains("测试专辑1"));
        assertEquals(1, ((AiXiYouAdapter) partner.getAdapter()).getDatas().size());
        assertEquals("测试美食", ((AiXiYouAdapter) partner.getAdapter()).getDatas().get(0).getTitle());
        assertEquals(videoTitles.get(0), titleShown(videos, 0));
    }

    @Test
    public void moreLoadsTheSecondPageAndStopsAtTheLast() throws Exception {
        RecyclerView list = moreOnItsFirstPage();

        scrollToEnd(list);
        // 44 entries (23 + 21) plus the 2 extra rows the list counts beyond its data, as in the 40
        // + 2 of page 1.
        waitFor(() -> list.getAdapter().getItemCount() == 44 + 2, 15000);
        // Position 44 lies among the rows page 2 added, so its title shows the new page is on
        // screen.
        assertTrue(titleOf(list, 44).startsWith("测试"));

        // all pages are in: scrolling to the end asks for nothing more
        scrollToEnd(list);
        // After half a second the count is still 46, so no page 3 was asked for.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(44 + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void refreshWhileTheNextPageIsPendingShowsTheFirstPageOnly() throws Exception {
        RecyclerView list = moreOnItsFirstPage();

        // page 2 is asked for and held; then the list is pulled down for a refresh, also held
        CountDownLatch page2 = server.hold(VIDEO_SEARCH);
        scrollToEnd(list);
        // Gives the page 2 request time to reach the server before the refresh's hold is set up.
        Thread.sleep(1000);
        CountDownLatch refresh = server.hold(VIDEO_SEARCH);
        // the pull-down gesture's call (the stand-in list reads a grid with its header as scrolled)
        Field pulled = XRecyclerView.class.getDeclaredField("mLoadingListener");
        pulled.setAccessible(true);
        ((XRecyclerView.LoadingListener) pulled.get(list)).onRefresh();
        // Page 2's answer is released while the refresh is still pending, and the screen must not
        // append it to the refreshed list.
        page2.countDown();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh is released only after page 2's answer has been handled, so any late page 2
        // rows would already be in place.
        refresh.countDown();
        // 40 + 2 is the refreshed first page alone, with no page 2 rows appended.
        waitFor(() -> list.getAdapter().getItemCount() == 40 + 2, 15000);
        // Row 1 is a data row, and its first two characters must be the search word.
        assertEquals("测试", titleOf(list, 1).substring(0, 2));
    }

    /** The videos' more screen for a word that 23 single videos and 21 albums hold: 20 + 20 on page 1, the rest on page 2. */
    private RecyclerView moreOnItsFirstPage() throws Exception {
        for (int i = 1; i <= 23; i++) {
            addVideo("VT" + i, "测试短片" + i);
        }
        for (int i = 1; i <= 21; i++) {
            addAlbum("AT" + i, "测试专辑" + i);
        }
        // type true selects the videos' more list, and keyword carries the word to search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreActivity.class)
                .putExtra("type", true).putExtra("keyword", "测试");
        SearchMoreActivity activity = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.serach_more_content);
        // Page 1 is complete when the count reaches 40 + 2: 20 videos and 20 albums plus the
        // list's two extra rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 40 + 2, 15000);
        return list;
    }

    private void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_keyword)).setText(keyword);
        // The tap returns at once, before any answer arrives.
        activity.findViewById(R.id.search_tv).performClick();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row, laying out and reporting an idle scroll makes the list's
        // end-of-scroll handling run, which is what asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static void layout(View view) {
        // The root is measured and laid out at exactly 480 by 800 pixels, so the list places its
        // children and holders exist for the visible rows.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static String titleShown(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position with no holder, such as a row outside the laid-out area, yields an empty
        // string, so a mismatch fails the comparison instead of throwing.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.video_title_tv)).getText().toString();
    }

    private static String titleOf(RecyclerView list, int position) {
        // Scrolling first brings a distant row into view, so titleShown can find its holder.
        list.scrollToPosition(position);
        return titleShown(list, position);
    }

    private void addPartnerVideo(String id, String title) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        // Every field is stored as a string, numbers such as duration and play count included.
        v.addProperty("category", "31");
        v.addProperty("title", title);
        v.addProperty("image", "pv-" + id);
        v.addProperty("duration", "120");
        v.addProperty("upcount", "1");
        v.addProperty("playCount", "10");
        v.addProperty("date", "2025-05-01");
        server.catalogue().getAsJsonArray("partnerVideos").add(v);
    }

    private void addVideo(String id, String title) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("tag", "TAG001");
        v.addProperty("title", title);
        // Image values are the kind prefix plus the id, so they stay distinct across partner
        // videos, videos and albums.
        v.addProperty("image", "v-" + id);
        v.addProperty("duration", "60");
        v.addProperty("date", "2025-05-01");
        server.catalogue().getAsJsonArray("videos").add(v);
    }

    private void addAlbum(String id, String title) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("tag", "TAG003");
        a.addProperty("title", title);
        a.addProperty("image", "a-" + id);
        // Albums carry an empty episodes array and a different tag from single videos, yet the
        // search lists both in the same results.
        a.add("episodes", new JsonArray());
        server.catalogue().getAsJsonArray("albums").add(a);
    }
}
