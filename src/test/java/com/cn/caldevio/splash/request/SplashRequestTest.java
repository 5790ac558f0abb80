package com.cn.caldevio.splash.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cn.caldevio.app.AppContext;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ContentServer;

/**
 * SplashRequest.init() against the stand-in content server (reached through the JVM proxy setting):
 * the base-path map, the server time (Date header) and the tab icons come from the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRequestTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(0);
        server.useAsJvmProxy();
        SplashRequest.mSplashRequest = null;
    }

    @After
    public void tearDown() {
        server.stop();
        SplashRequest.mSplashRequest = null;
    }

    @Test
    public void initFillsBasePathServerTimeAndIconsFromTheCatalogue() throws Exception {
        SplashRequest first = initAndWait();
        assertEquals(catalogueBasePath(), first.getBasePath());
        assertEquals(first.getBasePath(), AppContext.getBasePath());
        assertClose(catalogueClock(), first.getNewServerTime());
        assertEquals(5, first.getIconBeanList().size());
        assertEquals("1", first.getIconBeanList().get(0).getValid());
        assertTrue(first.getIconBeanList().get(0).getImage().endsWith("/img/tab-home-on.jpg"));

        // a second catalogue value gives a second result
        JsonObject catalogue = server.catalogue();
        catalogue.getAsJsonObject("clock").addProperty("offsetSeconds", 3 * 86400);
        catalogue.getAsJsonObject("basePath").addProperty("newlogin_url", "http://passport.standin.example/other?");
        SplashRequest.mSplashRequest = null;
        SplashRequest second = initAndWait();
        assertEquals("http://passport.standin.example/other?", second.getBasePath().get("newlogin_url"));
        assertEquals(catalogueBasePath(), second.getBasePath());
        assertClose(catalogueClock(), second.getNewServerTime());
    }

    private SplashRequest initAndWait() throws InterruptedException {
        final SplashRequest request = SplashRequest.getInstance();
        request.init();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !request.getBasePath().isEmpty() && request.getIconBeanList() != null;
            }
        });
        return request;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer from the stand-in server", done.getAsBoolean());
    }

    private Map<String, String> catalogueBasePath() {
        Map<String, String> map = new HashMap<>();
        JsonObject basePath = server.catalogue().getAsJsonObject("basePath");
        for (String key : basePath.keySet()) {
            map.put(key, basePath.get(key).getAsString());
        }
        return map;
    }

    /** The real time moved by the catalogue's clock offset. */
    private long catalogueClock() {
        return System.currentTimeMillis()
                + server.catalogue().getAsJsonObject("clock").get("offsetSeconds").getAsLong() * 1000;
    }

    /** The Date header has whole seconds. */
    private static void assertClose(long expected, long actual) {
        assertTrue("server time " + actual + " is not near " + expected, Math.abs(actual - expected) < 60000);
    }
}
