/*
 * Drives the channel page against a local ContentServer installed with useAsJvmProxy. setUp pins
 * the default time zone to GMT+8 and waits until SplashRequest has a base path and a server time
 * and AdModule has an ad URL. It then launches LiveActivity through its own getInstance from a
 * host activity and keeps the IjkVideoView. The tests check that the ad plays before the channel's
 * live HLS path, and that each guide page lists the catalogue's rows with the on-air row marked.
 * They also check that a past programme plays a time-shift path bounded by its start and the next
 * row's start. Expected values are recomputed from server.catalogue() with the same clock and
 * zone, so they follow whatever the catalogue holds.
 */
package com.cn.caldevio.floorpager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.floorpager.live.activity.LiveActivity;
import com.cn.caldevio.floorpager.live.fragment.LiveJieMuDetailsFragment;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.splash.request.SplashRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.ContentServer;
import tcking.github.com.giraffeplayer.IjkVideoView;

/**
 * The channel page (LiveActivity) against the stand-in server: pre-roll ad, then the channel's live
 * address from VDN; the seven-day guide; a past programme played time-shifted, then live again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * The channel id is used as both launch arguments, to find the channel in the catalogue, and
     * in the expected stream paths.
     */
    private static final String CHANNEL = "news1";

    private ContentServer server;
    /**
     * Holds the JVM's default time zone from before setUp; tearDown restores it so other tests are
     * not affected.
     */
    private TimeZone zone;
    private LiveActivity activity;
    private IjkVideoView video;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // startOf and currentRow parse HH:mm guide times in the default zone. Pinning it keeps the
        // expected second values the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        server = ContentServer.start(0);
        server.catalogue().getAsJsonObject("clock").remove("start");   // the server clock is the machine clock
        server.useAsJvmProxy();
        MyLanguage.getInstance().setLgage("china");
        // Clearing the static field makes getInstance build a fresh SplashRequest, so state left
        // by an earlier test does not carry over.
        SplashRequest.mSplashRequest = null;
        final SplashRequest splash = SplashRequest.getInstance();
        splash.init();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Waits until init has produced both a non-empty base path and a curTime above
                // 1000000000.
                return !splash.getBasePath().isEmpty() && splash.getCurTime() > 1000000000L;
            }
        });
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The ad URL must be known before the page opens, since the first test expects the
                // ad to be what plays first.
                return AdModule.getInstance().getAdPlayerUrl() != null;
            }
        });
        // LiveActivity is not built directly. getInstance starts it from a host activity, and the
        // recorded intent, with whatever extras getInstance put on it, is used to build the real
        // one.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveActivity.getInstance(CHANNEL, CHANNEL, "新闻综合台", "http://www.standin.example/live/page/news1.html", "", host);
        Intent started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        video = (IjkVideoView) activity.findViewById(R.id.player_video);
    }

    @After
    public void tearDown() {
        // Stops the server and clears the singleton again, so the next test starts from a fresh
        // SplashRequest.
        server.stop();
        TimeZone.setDefault(zone);
        SplashRequest.mSplashRequest = null;
    }

    @Test
    public void playsTheChannelsLiveAddressAfterTheAd() throws Exception {
        assertEquals("新闻综合台", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.isPlaying();
            }
        });
        // The path is passed as the message so a failure prints what is actually playing.
        assertTrue(video.getVideoPath(), video.getVideoPath().contains("/hls/ad/"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_ad_tag).getVisibility());

        playPastTheAd();
        assertTrue(video.getVideoPath(), video.getVideoPath().contains("/hls/live/" + CHANNEL + "/master.m3u8?"));
        assertEquals(0, video.getDuration());   // a live playlist has no end
        assertEquals(View.GONE, activity.findViewById(R.id.player_ad_tag).getVisibility());
    }

    @Test
    public void guideShowsTheRequestedDayAndMarksTheCurrentProgramme() throws Exception {
        // Page 3 is today. dayList(0) pairs with schedule(-3) and dayList(2) with schedule(-1), so
        // pages run from three days back up to today.
        RecyclerView today = dayList(3);
        JsonArray rows = schedule(0);
        assertEquals(rows.size(), today.getAdapter().getItemCount());
        // current is -1 when no row has started yet; then no row is expected to read 直播中.
        int current = currentRow(rows);
        for (int i = 0; i < rows.size(); i++) {
            View row = today.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows.get(i).getAsJsonArray().get(1).getAsString(), text(row, R.id.title));
            String time = text(row, R.id.time);
            if (i == current) {
                assertEquals("直播中", time);
            } else {
                // Rows that are not on air are expected to start with their start time followed by
                // " - ".
                assertTrue(time, time.startsWith(rows.get(i).getAsJsonArray().get(0).getAsString() + " - "));
            }
        }

        activity.findViewById(R.id.modeay).performClick();   // the first tab: three days back
        // Runs the work the tab click posted before the pager's current item is read.
        idle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.jiemu_details)).getCurrentItem());
        RecyclerView past = dayList(0);
        JsonArray pastRows = schedule(-3);
        assertEquals(pastRows.size(), past.getAdapter().getItemCount());
        assertEquals(pastRows.get(0).getAsJsonArray().get(1).getAsString(),
                text(past.findViewHolderForAdapterPosition(0).itemView, R.id.title));
    }

    @Test
    public void pastProgrammePlaysTheTimeShiftAddressWithItsStartAndEndThenTodaysPlaysLive() throws Exception {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.isPlaying();
            }
        });
        playPastTheAd();

        activity.findViewById(R.id.wednesday).performClick();  // yesterday
        idle();
        RecyclerView yesterday = dayList(2);
        JsonArray rows = schedule(-1);
        // st and et bound the programme in row 1: its own start and the start of row 2, in
        // seconds. For example, rows at 06:00 and 07:00 give et - st = 3600, so getDuration is
        // expected to be 3600000 ms. This needs at least three rows that day.
        long st = startOf(-1, rows.get(1).getAsJsonArray().get(0).getAsString());
        long et = startOf(-1, rows.get(2).getAsJsonArray().get(0).getAsString());
        yesterday.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.getVideoPath() != null && video.getVideoPath().contains("/hls/shift/") && video.isPlaying();
            }
        });
        assertTrue(video.getVideoPath(), video.getVideoPath().contains("/hls/shift/" + CHANNEL + "/master.m3u8?"));
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("&start=" + st + "&end=" + et));
        assertEquals((et - st) * 1000, video.getDuration());
        // The list is laid out again so the row's view holder shows the state after the tap.
        layout(yesterday);
        // After the tap, the row being time-shifted carries the live label, not today's on-air
        // row.
        assertEquals("直播中", text(yesterday.findViewHolderForAdapterPosition(1).itemView, R.id.time));

        // back to today's on-air programme: live again
        dayList(3).findViewHolderForAdapterPosition(currentRow(schedule(0))).itemView.performClick();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.getVideoPath().contains("/hls/live/" + CHANNEL + "/master.m3u8?") && video.isPlaying();
            }
        });
    }

    /** The pre-roll runs out on the main clock, then the channel's stream plays. */
    private void playPastTheAd() throws Exception {
        // Advances the main looper clock by the ad's remaining time plus one second, so anything
        // timed to the ad's end fires without real waiting. For example, a 15000 ms ad at position
        // 4000 advances 12000 ms. The method then polls until a live path is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(video.getDuration() - video.getCurrentPosition() + 1000));
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return video.getVideoPath() != null && video.getVideoPath().contains("/hls/live/") && video.isPlaying();
            }
        });
    }

    /**
     * Takes the fragment for the page from the pager's FragmentPagerAdapter and waits until it has
     * a view and its list holds at least one row. It then lays the list out so row holders can be
     * read.
     */
    private RecyclerView dayList(int page) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.jiemu_details);
        final LiveJieMuDetailsFragment fragment = (LiveJieMuDetailsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                if (fragment.getView() == null) {
                    return false;
                }
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.jiemu_details);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.jiemu_details);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // An 8000 px height lets every row of a day's guide get a bound view holder. At screen
        // height, rows below the bottom would return null holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** The catalogue's rows of the channel for today + offset days: [HH:mm, title, title_alb]. */
    private JsonArray schedule(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Adding 5 modulo 7 maps Monday (2) to 0 and
        // Sunday (1) to 6, matching the catalogue's Monday-first schedule array.
        int weekday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;   // Monday first
        // Searches the catalogue's channels by id and throws an AssertionError if CHANNEL is
        // missing.
        for (JsonElement e : server.catalogue().getAsJsonArray("channels")) {
            if (CHANNEL.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().getAsJsonArray("schedule").get(weekday).getAsJsonArray();
            }
        }
        throw new AssertionError("no channel " + CHANNEL);
    }

    /**
     * Joins the date of today plus offset with HH:mm, parses the result in the default zone, and
     * returns epoch seconds. For example, offset -1 with "08:30" gives yesterday at 08:30 GMT+8.
     */
    private static long startOf(int offset, String hhmm) throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(cal.getTime());
        return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.ROOT).parse(day + " " + hhmm).getTime() / 1000;
    }

    /**
     * Returns the last index, in list order, whose start is strictly before now, or -1 if none has
     * started. With starts at 06:00, 08:00 and 12:00 and the time 09:15, it returns 1.
     */
    private static int currentRow(JsonArray rows) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        List<Long> starts = new ArrayList<>();
        for (JsonElement r : rows) {
            starts.add(startOf(0, r.getAsJsonArray().get(0).getAsString()));
        }
        int current = -1;
        for (int i = 0; i < starts.size(); i++) {
            if (starts.get(i) < now) {
                current = i;
            }
        }
        return current;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the other loops, this one waits up to 20 seconds of wall time and then asserts. A
     * condition that never holds therefore fails here with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
