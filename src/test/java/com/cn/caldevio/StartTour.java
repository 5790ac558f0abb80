/*
 * Walks through two launches, a first one and then one with the language already saved, and
 * records each screen along the way. For each screen, show() prints its visible texts, saves a
 * numbered PNG and reports any dialog still in front. The first launch answers the permission
 * request and the guide, then chooses "china". The second launch, in the same test and
 * application, needs neither. Real-time waits let ad and list answers arrive before a screen is
 * recorded, while pass() moves the countdowns.
 */
package com.cn.caldevio;

import static com.cn.caldevio.StartFlow.grantRequestedPermissions;
import static com.cn.caldevio.StartFlow.nextStarted;
import static com.cn.caldevio.StartFlow.open;
import static com.cn.caldevio.StartFlow.pass;
import static com.cn.caldevio.StartFlow.screenshot;
import static com.cn.caldevio.StartFlow.settle;
import static com.cn.caldevio.StartFlow.visibleTexts;
import static com.cn.caldevio.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cn.caldevio.activity.MainActivity;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.splash.activity.SplashActivity;
import com.cn.caldevio.splash.request.SplashRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.ContentServer;

/**
 * The program's start as a user sees it (README: {@code mvn -q test -Dtest=StartTour}): the
 * stand-in content server, then the launcher through the splash ad's countdown, the guide and
 * the language choice to the main screen and its five tabs; then a second start, with the
 * language saved, straight to the main screen. Each screen's visible texts are printed and a PNG
 * of it is saved under target/tour (or -Dtour.dir).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartTour {

    // tour.dir overrides the output folder.
    private final File dir = new File(System.getProperty("tour.dir", "target/tour"));
    // Counts the screens shown so far and numbers each file, so the PNGs sort in the order they
    // were taken.
    private int step;

    @Test
    public void tour() throws Exception {
        ContentServer server = ContentServer.start(0);
        server.useAsJvmProxy();
        MyLanguage.getInstance().setLgage(null);
        SplashRequest.mSplashRequest = null;
        System.out.println("stand-in content server on 127.0.0.1:" + server.port());
        try {
            firstStart();
            secondStart();
        } finally {
            server.stop();
        }
    }

    private void firstStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        grantRequestedPermissions(splash);
        // The ad list has to be present before its 2 s wait and image load are run through.
        waitFor(() -> AdModule.getInstance().getContentAdBean() != null, 15000);
        pass(2000);
        settle(1500);
        show(splash, "splash, ad countdown", "splash");
        TextView adTime = splash.findViewById(R.id.ad_time);
        StringBuilder ticks = new StringBuilder(adTime.getText());
        // Six readings of the ad time: the one before, then one after each of five 1 s steps.
        for (int i = 0; i < 5; i++) {
            pass(1000);
            ticks.append(" | ").append(adTime.getText());
        }
        System.out.println("countdown: " + ticks);

        Activity guide = open(nextStarted(splash));
        ViewPager pages = guide.findViewById(R.id.view_pager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            // Without smooth scrolling the page is in place at once, before it is drawn.
            pages.setCurrentItem(i, false);
            settle(100);
            show(guide, "guide page " + (i + 1), "guide-" + (i + 1));
        }
        View start = null;
        // If more than one child shows a start button, the last one found is kept.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View b = pages.getChildAt(i).findViewById(R.id.start_acitiviy);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                start = b;
            }
        }
        start.performClick();

        Activity language = open(nextStarted(guide));
        show(language, "language choice", "language");
        // Picks "china", where StartTest picks "alb".
        language.findViewById(R.id.china).performClick();

        mainScreen(open(nextStarted(language)));
    }

    private void secondStart() throws Exception {
        System.out.println();
        System.out.println("--- second start: the language is saved ---");
        // Permissions granted in firstStart still hold in this application, so no request is
        // answered here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(500);
        // 7000 ms covers the 2 s wait and a five-step countdown.
        pass(2000 + 5 * 1000);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(next);
        waitForHome(main);
        show(main, "main screen (second start)", "second-start-main");
    }

    private void mainScreen(MainActivity main) throws Exception {
        assertEquals(MainActivity.class, main.getClass());
        waitForHome(main);
        TabHost tabs = main.findViewById(R.id.tabhost);
        show(main, "main screen, tab " + tabs.getCurrentTabTag(), "main-tab-1");
        // Tab 0 was already recorded above, so the loop starts at 1. Each tab gets 2.5 s for its
        // content to load before it is recorded.
        for (int i = 1; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.setCurrentTab(i);
            settle(2500);
            show(main, "main screen, tab " + tabs.getCurrentTabTag(), "main-tab-" + (i + 1));
        }
        tabs.setCurrentTab(0);
    }

    private static void waitForHome(Activity main) throws InterruptedException {
        final ListView home = main.findViewById(R.id.home_list_view);
        // The home list counts as loaded only once it has more than one row.
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() > 1, 15000);
        settle(2500);
    }

    private void show(Activity screen, String title, String file) throws Exception {
        step++;
        // Step 3 with file "guide-1" gives "03-guide-1".
        String name = String.format("%02d-%s", step, file);
        System.out.println();
        System.out.println("== " + step + ". " + title + " (" + screen.getClass().getSimpleName() + ")");
        for (String text : visibleTexts(screen)) {
            System.out.println("   " + text);
        }
        File png = screenshot(screen, dir, name);
        System.out.println("   -> " + png.getPath());
        // A dialog draws in its own window, not the decor view, so it is missing from the PNG and
        // is reported as text instead.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   in front, a dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }
}
