/*
 * Runs the launch path under Robolectric against a local ContentServer, which is set as the JVM
 * proxy. HttpTools' clients follow that proxy, so the splash's requests reach the ContentServer.
 * Main-thread time is moved by hand. pass() advances the clock for delays and countdowns, while
 * waitFor() and settle() run the looper in real time so network answers can arrive. Each test
 * resets the language singleton and the static SplashRequest first, because their state would
 * otherwise carry over from an earlier test.
 */
package com.cn.caldevio;

import static com.cn.caldevio.StartFlow.grantRequestedPermissions;
import static com.cn.caldevio.StartFlow.nextStarted;
import static com.cn.caldevio.StartFlow.open;
import static com.cn.caldevio.StartFlow.pass;
import static com.cn.caldevio.StartFlow.settle;
import static com.cn.caldevio.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cn.caldevio.activity.MainActivity;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.cn.caldevio.guidance.GuidanceActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.FindFragment;
import com.cn.caldevio.onelevelpager.HomeFragment;
import com.cn.caldevio.onelevelpager.LiveChinaFragment;
import com.cn.caldevio.onelevelpager.LiveTvFragment;
import com.cn.caldevio.onelevelpager.MineFragment;
import com.cn.caldevio.splash.activity.SplashActivity;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.zalsavex.RxSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ContentServer;

/**
 * The start from the launcher (SplashActivity) to the main screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartTest {

    // Granted in advance by laterRun, so a later-run splash starts without a permission request.
    private static final String[] START_PERMISSIONS = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};

    private ContentServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(0);
        server.useAsJvmProxy();
        context = RuntimeEnvironment.getApplication();
        // Static state lives for the whole JVM, so it has to be reset before each test.
        MyLanguage.getInstance().setLgage(null);
        SplashRequest.mSplashRequest = null;
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's setUp can start its own.
        server.stop();
    }

    @Test
    public void firstRunGoesThroughGuideAndLanguageToFiveTabsInAlbOrder() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        grantRequestedPermissions(splash);
        // The real-time settle lets answers to the splash's first requests arrive before the clock
        // is moved.
        settle(300);
        // 7000 ms covers the 2 s wait plus five 1 s countdown steps. Less time and no next screen
        // has been started yet.
        pass(2000 + 5 * 1000);

        Intent guideIntent = nextStarted(splash);
        assertEquals(GuidanceActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuidanceActivity guide = open(guideIntent);
        ViewPager pages = guide.findViewById(R.id.view_pager);
        // There are four guide pages, and the start button is on the last one, at index 3.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        startButton(pages).performClick();

        Intent languageIntent = nextStarted(guide);
        assertEquals(SwitchoverLanuageActivity.class.getName(), languageIntent.getComponent().getClassName());
        SwitchoverLanuageActivity language = open(languageIntent);
        language.findViewById(R.id.alb).performClick();
        // Choosing a language saves both the "guide seen" flag and the code "alb". laterRun writes
        // the same keys to skip this path.
        assertEquals("splash", RxSPUtils.getString(context, "splash"));
        assertEquals("alb", RxSPUtils.getString(context, "lanuage"));

        Intent mainIntent = nextStarted(language);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        MainActivity main = open(mainIntent);
        TabHost tabs = main.findViewById(R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // "alb" adds the tabs from last to first and opens on Home, the last
        assertEquals(4, tabs.getCurrentTab());
        List<String> tags = new ArrayList<>();
        List<Class<?>> shown = new ArrayList<>();
        // Visiting each index in turn checks which fragment its tag selects.
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            // Runs the tab change's fragment transaction now, so the fragment found below is
            // already attached.
            main.getSupportFragmentManager().executePendingTransactions();
            tags.add(tabs.getCurrentTabTag());
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertTrue(f.isAdded() && !f.isHidden());
            shown.add(f.getClass());
        }
        // The expected tags are given as they appear, in tab index order 0 to 4.
        assertEquals(Arrays.asList("مېنىڭ", "بايقاش", "مەنزىرە", "تېلېۋىزور", "باش بەت"), tags);
        assertEquals(Arrays.<Class<?>>asList(MineFragment.class, FindFragment.class, LiveChinaFragment.class,
                LiveTvFragment.class, HomeFragment.class), shown);
    }

    @Test
    public void laterRunCountsTheAdDownOnceThenOpensHome() throws Exception {
        ActivityController<SplashActivity> controller = laterRun();
        SplashActivity splash = controller.get();
        TextView adTime = splash.findViewById(R.id.ad_time);
        // waitFor runs the looper without moving its clock, so the ad's 2 s wait has not begun
        // when the list arrives.
        waitFor(() -> AdModule.getInstance().getContentAdBean() != null, 15000);   // the ad list arrived
        pass(2000);                        // the ad shows and the countdown starts
        assertEquals(View.VISIBLE, adTime.getVisibility());

        List<String> seen = new ArrayList<>();
        seen.add(adTime.getText().toString());
        // Two ticks after the first reading give "5 秒", "4 秒", "3 秒".
        for (int i = 0; i < 2; i++) {
            pass(1000);
            seen.add(adTime.getText().toString());
        }
        // paused (e.g. the ad's page is open), the countdown holds
        controller.pause();
        pass(3000);
        assertEquals("3 秒", adTime.getText().toString());
        controller.resume();
        // Three more ticks after resume take it from "3 秒" down to "0 秒", six readings in all.
        for (int i = 0; i < 3; i++) {
            pass(1000);
            seen.add(adTime.getText().toString());
        }
        assertEquals(Arrays.asList("5 秒", "4 秒", "3 秒", "2 秒", "1 秒", "0 秒"), seen);

        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A later run opens the main screen at tab index 0.
        assertEquals(0, main.getIntExtra("index", -1));
        // The saved "china" is loaded into the MyLanguage singleton on the way out.
        assertEquals("china", MyLanguage.getInstance().getLgage());
        assertTrue(splash.isFinishing());
        // After finishing, more time must neither change the text nor start a second screen. The
        // first started intent was already taken at 647, so null here means none followed.
        pass(3000);
        assertEquals("0 秒", adTime.getText().toString());
        assertNull(nextStarted(splash));
    }

    @Test
    public void leavingDuringTheFirstTwoSecondsStillOpensHomeOnReturn() throws Exception {
        ActivityController<SplashActivity> controller = laterRun();
        SplashActivity splash = controller.get();
        pass(1000);                        // the 2 s wait has begun
        controller.pause().stop();         // the user leaves the app
        pass(3000);
        controller.restart().resume();     // and comes back
        // 7000 ms after the return must still be enough to move on. The test fails if the wait
        // begun before leaving is lost.
        pass(2000 + 5 * 1000);

        Intent main = nextStarted(splash);
        assertNotNull("the splash never moved on", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A later run (guide seen, language chosen, permissions granted): the splash, set up. */
    private ActivityController<SplashActivity> laterRun() {
        // Writes the same keys the first run's language choice saves, so the splash skips the
        // guide.
        RxSPUtils.putString(context, "splash", "splash");
        RxSPUtils.putString(context, "lanuage", "china");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(START_PERMISSIONS);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    // Measuring and laying out at 480×800 makes the pager create its page views, which
    // findViewById needs.
    private static View startButton(ViewPager pages) {
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        // Only the child whose start button is visible counts, so a button that is hidden on other
        // pages is skipped.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.start_acitiviy);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no start button on the last guide page");
    }
}
