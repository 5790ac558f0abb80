package com.cn.caldevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.floorpager.live.activity.LiveActivity;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.model.MyLanguage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A scanner result (result_type/result_string, as the scanner screen answers) handed to
 * ScanHander: an address opens the web page, a JSON item opens its screen, an unreadable code
 * only tells so.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanHanderTest {

    private Activity activity;

    @Before
    public void setUp() {
        MyLanguage.getInstance().setLgage("china");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void addressOpensTheWebPage() {
        ScanHander.onScanResult(scan(1, "http://www.standin.example/topic/event.html"), activity);
        Intent started = nextStarted();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.standin.example/topic/event.html", started.getStringExtra("url"));
    }

    @Test
    public void jsonItemOpensItsScreenWithItsId() {
        ScanHander.onScanResult(scan(1, "{\"type\":\"2\",\"id\":\"NEWS1\",\"title\":\"新闻综合台\",\"isMobileWebcast\":\"0\"}"), activity);
        Intent live = nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("news1", live.getStringExtra("chanel"));

        ScanHander.onScanResult(scan(1, "{\"type\":\"3\",\"id\":\"VIDA0001\",\"title\":\"绿洲\",\"imageUrl\":\"http://media.standin.example/img/alb-oasis.jpg\"}"), activity);
        Intent vod = nextStarted();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("VIDA0001", vod.getStringExtra("vid"));
        assertEquals(true, vod.getBooleanExtra("isVset", false));
    }

    @Test
    public void unreadableCodeOpensNothing() {
        ScanHander.onScanResult(scan(2, ""), activity);
        ScanHander.onScanResult(scan(1, "not json"), activity);
        assertNull(nextStarted());
        assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
    }

    private static Intent scan(int type, String text) {
        return new Intent().putExtra("result_type", type).putExtra("result_string", text);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
