/*
 * Hosts LiveTvFragment in a plain AppCompatActivity with camera permission granted. scan() taps
 * the scan button, checks that CaptureActivity was started, then sends a result_type/result_string
 * answer back through the host's receiveResult. Each test then reads the next started activity to
 * see what the scanned content opened, or checks the toast when nothing opened.
 */
package com.cn.caldevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.CaptureActivity;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.floorpager.live.activity.LiveActivity;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.LiveTvFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ContentServer;

/**
 * The live TV tab's scan button: the scanner screen's answer (result_type/result_string) comes back
 * to LiveTvFragment.onActivityResult (request 203), and ScanHander opens what it names: an address
 * the web page, a JSON item its screen; an unreadable code only tells so.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanHanderTest {

    private ContentServer server;
    private AppCompatActivity host;
    private LiveTvFragment tab;

    @Before
    public void setUp() throws Exception {
        MyLanguage.getInstance().setLgage("china");
        server = ContentServer.start(0);
        server.useAsJvmProxy();
        // The permission is granted before the tab is built; each scan() call expects the tap to
        // start CaptureActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new LiveTvFragment();
        // commitNow attaches the fragment synchronously, so tab.getView() already exists when
        // scan() looks up the button.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addressOpensTheWebPage() {
        scan(1, "http://www.standin.example/topic/event.html");
        Intent started = nextStarted();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Here the address arrives as a string extra named "url", whereas the push path passes a
        // Uri.
        assertEquals("http://www.standin.example/topic/event.html", started.getStringExtra("url"));
    }

    @Test
    public void jsonItemOpensItsScreenWithItsId() {
        scan(1, "{\"type\":\"2\",\"id\":\"NEWS1\",\"title\":\"新闻综合台\",\"isMobileWebcast\":\"0\"}");
        Intent live = nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The id "NEWS1" arrives lowercased as "news1", under the key "chanel" rather than the
        // push path's "chanelId".
        assertEquals("news1", live.getStringExtra("chanel"));

        scan(1, "{\"type\":\"3\",\"id\":\"VIDA0001\",\"title\":\"绿洲\",\"imageUrl\":\"http://media.standin.example/img/alb-oasis.jpg\"}");
        Intent vod = nextStarted();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("VIDA0001", vod.getStringExtra("vid"));
        assertEquals(true, vod.getBooleanExtra("isVset", false));
    }

    @Test
    public void unreadableCodeOpensNothing() {
        // Neither a result_type of 2 with empty text nor type 1 with text that is not JSON starts
        // anything; only the latest toast is checked.
        scan(2, "");
        scan(1, "not json");
        assertNull(nextStarted());
        assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the scan button, then answers the scanner screen it opened. */
    private void scan(int type, String text) {
        tab.getView().findViewById(R.id.scan_btn).performClick();
        Intent scanner = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The result goes to the host activity, which delivers it to the fragment's
        // onActivityResult.
        shadowOf(host).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", text));
    }

    private Intent nextStarted() {
        // Each call takes the next activity from the start queue, so consecutive calls return
        // successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
