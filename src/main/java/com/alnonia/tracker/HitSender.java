/*
 * Queues tracking hits and sends them one at a time on a background thread that the constructor
 * starts. add puts a hit on a bounded queue. The thread takes the next hit into current and calls
 * send, and it clears current only on success, so a failing hit is retried every second and holds
 * back the hits behind it. In debug mode hits are logged instead of sent.
 */
package com.alnonia.tracker;

import android.util.Log;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;

@NBSInstrumented
final class HitSender {
    private static final Pair<String, Long> EMPTY_PAIR = new Pair<String, Long>("", 0L);
    /**
     * Fair queue holding at most 1000 hits; when it is full, offer in add returns false and the
     * hit is dropped.
     */
    private ArrayBlockingQueue<Pair<String, Long>> queue = new ArrayBlockingQueue<Pair<String, Long>>(1000, true);
    private String url;
    private boolean debug;
    /**
     * Hit being sent or retried; EMPTY_PAIR, whose value is empty, means none is pending and the
     * next one must be taken from the queue.
     */
    private Pair<String, Long> current;

    public HitSender(String url, boolean debug) {
        this.url = url;
        this.debug = debug;
        this.current = EMPTY_PAIR;

        final HitSender tracker = this;

        new Thread() {
            @Override
            public final void run() {
                while (true) {
                    try {
                        if (tracker.current.first.equals("")) {
                            tracker.current = tracker.queue.take();
                        }
                        if (tracker.send(tracker.current)) {
                            tracker.current = EMPTY_PAIR;
                        } else {
                            Thread.sleep(1000L);
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }.start();
    }

    protected final void add(String value, long ts) {
        this.queue.offer(new Pair<String, Long>(value, ts));
    }

    private boolean send(Pair<String, Long> pair) {
        boolean bResult = true;

        // Append Delay Info
        String urlString = this.url + "?gsdelay=" + (System.currentTimeMillis() - pair.second) + pair.first;

        //Check the Url length
        int MAX_URL_LENGTH = 2000;

        if (urlString.length() > MAX_URL_LENGTH) {
            urlString = urlString.substring(0, MAX_URL_LENGTH);
        }

        if (this.debug) {
            Log.i("ALNONIA", urlString);
        } else {
            URL url = null;

            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                Log.e("ALNONIA", "URL ERROR", e);
                // A malformed URL can never succeed, so it counts as sent and is dropped instead
                // of being retried forever.
                bResult = true;
                return bResult;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                connection.setConnectTimeout(10000);
                int responseCode = connection.getResponseCode();
                connection.getInputStream().close();
                // Any code other than 200, or any exception, leaves the hit in current for another
                // try.
                bResult = responseCode == 200;
            } catch (Exception ex) {
                bResult = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return bResult;
    }
}
