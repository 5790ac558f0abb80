/*
 * Drives VodActivity under Robolectric against a local ContentServer that serves as the JVM proxy,
 * covering album episodes, bit-rate switching, resume from history, play info that arrives late,
 * the favourite toggle and sharing. Each setUp clears the greenDAO singletons, starts a fresh
 * server, forces Chinese and waits until SplashRequest has a base path and AdModule has an ad
 * player address, because every opened video starts with an ad. Each test opens the page through
 * open(), which replaces the shared controller, activity and video fields. It then polls with
 * waitFor, waitForVdn and playPastTheAd, which run the main looper until a condition holds.
 */
package com.cn.caldevio.floorpager.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayModeBean;
import com.cn.caldevio.floorpager.vod.playcontrol.manage.VodManager;
import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.DBUtile.HisRecordUtil;
import com.cn.caldevio.greendao.TestDb;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.splash.request.SplashRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import standin.ContentServer;
import tcking.github.com.giraffeplayer.IjkVideoView;

/**
 * The video page (VodActivity) against the stand-in server: episodes of an album, bit rates from the
 * master playlist, resume from the history store, the favourite toggle and the share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class VodActivityTest {
    /**
     * ALBUM is opened with the album flag and expects eight episodes; VIDEO is a single video
     * opened with SHARE as its share address.
     */
    private static final String ALBUM = "VIDA0001";
    private static final String VIDEO = "VSGL0002";
    private static final String SHARE = "http://media.standin.example/v/VSGL0002.html";

    private ContentServer server;
    /**
     * Kept as a field so positionIsSavedOnStopAndUsedOnReopen can drive pause, stop and destroy
     * itself; every open() call overwrites it.
     */
    private ActivityController<VodActivity> controller;
    private VodActivity activity;
    private IjkVideoView video;

    @Before
    public void setUp() throws Exception {
        // Must run before any store is touched, or CollectUtil and HisRecordUtil would keep a
        // database that Robolectric closed after the previous test.
        TestDb.reset();
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        server = ContentServer.start(0);
        server.useAsJvmProxy();
        MyLanguage.getInstance().setLgage("china");
        // Clearing the static instance before getInstance() keeps a SplashRequest from an earlier
        // test, with its old server's base path, from being reused.
        SplashRequest.mSplashRequest = null;
        final SplashRequest splash = SplashRequest.getInstance();
        splash.init();
        // init() finishes asynchronously, so the test polls until a non-empty base path shows that
        // the splash request has come back.
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !splash.getBasePath().isEmpty();
            }
        });
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return AdModule.getInstance().getAdPlayerUrl() != null;
            }
        });
        // Cleared so the share test sees only the ShareSDK lines logged by its own clicks.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again so later tests do not inherit a splash bound to the stopped server.
        SplashRequest.mSplashRequest = null;
    }

    @Test
    public void albumShowsItsEpisodesAndPlaysTheChosenOne() throws Exception {
        open(ALBUM, "绿洲", true, "");
        final RecyclerView episodes = (RecyclerView) activity.findViewById(R.id.episode_rl);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return episodes.getAdapter() != null && episodes.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(8, episodes.getAdapter().getItemCount());
        waitForVdn("VIDE0101");                      // the first episode is prepared behind the ad

        // findViewHolderForAdapterPosition returns null for rows that were never laid out, so the
        // list is given a fixed 1080 by 400 size first.
        layout(episodes);
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForVdn("VIDE0102");
        playPastTheAd();
        assertTrue(video.getVideoPath(), video.getVideoPath().contains("/hls/vod/VIDE0102/"));
        // 1500 seconds expressed in milliseconds, the duration the player reports for the second
        // episode.
        assertEquals(1500 * 1000, video.getDuration());
        // Laid out again so the holder at position 1 shows the rebound, selected state rather than
        // the state before the click.
        layout(episodes);
        TextView chosen = (TextView) episodes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.episode_tv);
        assertEquals(activity.getResources().getColor(R.color.text_color_4), chosen.getCurrentTextColor());
    }

    @Test
    public void bitRatesComeFromTheMasterPlaylistAndSwitchingKeepsThePosition() throws Exception {
        open(VIDEO, "大巴扎的一天", false, SHARE);
        waitForVdn(VIDEO);
        playPastTheAd();
        List<String> titles = new ArrayList<>();
        List<String> bandwidths = new ArrayList<>();
        for (VodPlayModeBean mode : VodManager.getInstance().getModeLists()) {
            titles.add(mode.getTitle());
            // Keeps only the bandwidth path segment, so ".../850000/index.m3u8?t=1" becomes
            // "850000"; a URL without that shape stays whole and fails the assertion below.
            bandwidths.add(mode.getPlayUrl().replaceAll(".*/(\\d+)/index\\.m3u8.*", "$1"));
        }
        // bandwidths 2000000, 1200000, 850000, 450000 in the catalogue, highest first
        assertEquals(Arrays.asList("超清", "高清", "标清", "流畅"), titles);
        assertEquals(Arrays.asList("2000000", "1200000", "850000", "450000"), bandwidths);
        // Playback starts on the first, highest-bandwidth mode.
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("/2000000/index.m3u8"));

        TextView button = (TextView) activity.findViewById(R.id.player_bitrate);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("超清", button.getText().toString());
        // Advances the main clock 30 seconds so there is a nonzero position that the switch has to
        // keep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        final int before = video.getCurrentPosition();
        button.performClick();
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.player_bitrate_list);
        assertEquals(4, list.getChildCount());
        list.getChildAt(2).performClick();          // 标清
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.getVideoPath().endsWith("/850000/index.m3u8") && video.isPlaying();
            }
        });
        // Together with the next check, the new stream must resume no earlier than the old
        // position and less than 2 seconds after it.
        assertTrue(video.getCurrentPosition() >= before);
        assertTrue(video.getCurrentPosition() < before + 2000);
        assertEquals("标清", button.getText().toString());
    }

    @Test
    public void positionIsSavedOnStopAndUsedOnReopen() throws Exception {
        open(VIDEO, "大巴扎的一天", false, SHARE);
        waitForVdn(VIDEO);
        playPastTheAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // Pause comes before stop, as in a real lifecycle; the history row is read only after stop
        // has run.
        controller.pause().stop();
        HisRecordDbBean saved = HisRecordUtil.getInstance(RuntimeEnvironment.getApplication()).hasInfoPid(VIDEO);
        assertNotNull(saved);
        long position = saved.getTime();
        // The stored time is in milliseconds and must match the 120 seconds played, with up to 5
        // seconds of slack.
        assertTrue(String.valueOf(position), position >= 120000 && position < 125000);
        // Destroyed before reopening so two VodActivity instances never share the player
        // singletons.
        controller.destroy();

        open(VIDEO, "大巴扎的一天", false, SHARE);
        waitForVdn(VIDEO);
        playPastTheAd();
        // The reopened page has to seek to the saved time instead of starting again from zero.
        assertTrue(video.getCurrentPosition() + " < " + position, video.getCurrentPosition() >= position);
        assertTrue(video.getCurrentPosition() < position + 2000);
    }

    @Test
    public void contentStartsWhenItsAddressArrivesAfterTheAdEnded() throws Exception {
        // The returned latch holds every response on this path until countDown(), which lets the
        // ad finish before the play info exists.
        CountDownLatch slowInfo = server.hold("/api/getHttpVideoInfo.do");
        open(VIDEO, "大巴扎的一天", false, SHARE);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.getVideoPath() != null && video.getVideoPath().contains("/hls/ad/") && video.isPlaying();
            }
        });
        // Runs the clock through the rest of the ad plus one second; with a 15000 ms ad at 3000 ms
        // that is 13000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(video.getDuration() - video.getCurrentPosition() + 1000));
        assertTrue(video.getVideoPath().contains("/hls/ad/") && !video.isPlaying());   // the ad is over, the play info not here yet
        // Releases the held response; the content must then start on its own, without a second ad.
        slowInfo.countDown();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.getVideoPath().contains("/hls/vod/" + VIDEO + "/") && video.isPlaying();
            }
        });
    }

    @Test
    public void favouriteToggleWritesAndDeletesTheRow() throws Exception {
        open(VIDEO, "大巴扎的一天", false, SHARE);
        CollectUtil store = CollectUtil.getInstance(RuntimeEnvironment.getApplication());
        // The fresh database from setUp means no favourite row exists yet.
        assertNull(store.hasInfoPid(VIDEO));
        activity.findViewById(R.id.collect_iv).performClick();
        assertNotNull(store.hasInfoPid(VIDEO));
        assertEquals("大巴扎的一天", store.hasInfoPid(VIDEO).getTitle());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.collect_iv).performClick();
        assertNull(store.hasInfoPid(VIDEO));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAddressReachesTheSharePanel() throws Exception {
        open(VIDEO, "大巴扎的一天", false, SHARE);
        activity.findViewById(R.id.share_iv).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(panel);
        panel.getContentView().findViewById(R.id.share_weixin).performClick();
        // Runs the work posted by the share click so the ShareSDK line is logged before the scan.
        idle();
        boolean shared = false;
        // Any ShareSDK line containing the share address is enough; the order of lines does not
        // matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            shared |= item.msg.contains("url=" + SHARE);
        }
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").toString(), shared);
    }

    /**
     * getInstance only starts the page from the host activity, so the test captures that intent
     * and builds VodActivity from it through setup(), which runs create, start and resume.
     */
    private void open(String vid, String title, boolean album, String share) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VodActivity.getInstance(vid, title, "", "", album, false, false, share, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(VodActivity.class, started).setup();
        activity = controller.get();
        // Looked up again on every open, because a reopened activity has its own player view.
        video = (IjkVideoView) activity.findViewById(R.id.player_video);
    }

    /** The play info of {@code pid} arrived and its bit rates were read from the master playlist. */
    private void waitForVdn(final String pid) throws Exception {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                String url = VodManager.getInstance().getmPlayUrl();
                List<VodPlayModeBean> modes = VodManager.getInstance().getModeLists();
                // The play URL and all four modes must belong to pid and the player must be
                // running, which rules out a stale URL left over from the previous video.
                return url != null && url.contains("/" + pid + "/") && modes.size() == 4
                        && modes.get(0).getPlayUrl().contains("/" + pid + "/") && video.isPlaying();
            }
        });
    }

    /** The pre-roll runs out on the main clock, then the video plays. */
    private void playPastTheAd() throws Exception {
        // Only valid while the ad is still the current path; called later, the remaining-duration
        // arithmetic below would be meaningless.
        assertTrue(video.getVideoPath(), video.getVideoPath().contains("/hls/ad/"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(video.getDuration() - video.getCurrentPosition() + 1000));
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.getVideoPath().contains("/hls/vod/") && video.isPlaying();
            }
        });
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Uses a 20-second wall-clock deadline, because network replies arrive on real threads
        // that idling the looper alone cannot advance.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The short sleep gives those threads time to post their results before the next idle.
            Thread.sleep(20);
        }
        // Checks once more after the loop so a condition that became true on the last pass still
        // counts, and otherwise fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
