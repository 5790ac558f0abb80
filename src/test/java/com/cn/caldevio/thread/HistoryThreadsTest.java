/*
 * Checks a round trip of server-side watch history through a ContentServer started for each test.
 * AddHistoryThread sends a record, and CheckPlayHistoryPostionThread asks for the same uid and
 * vid. Each thread answers through a ThreadCallback that stores the JSON in an AtomicReference.
 * await polls that reference while idling the main looper.
 */
package com.cn.caldevio.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cn.caldevio.threadimple.ThreadCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.ContentServer;

/**
 * The older generation's server-side watch history: what AddHistoryThread stores comes back from
 * CheckPlayHistoryPostionThread.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryThreadsTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		server.useAsJvmProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void savedPositionIsOfferedAgain() throws Exception {
		JSONObject record = new JSONObject();
		record.put("uid", "1001");
		record.put("vid", "VIDE0102");
		record.put("position", "95");
		record.put("clienttype", "2");
		final AtomicReference<String> added = new AtomicReference<String>();
		new AddHistoryThread(callback(added)).execute(record.toString());
		// A "code" of 0 in the add response marks the record as stored.
		assertEquals(0, new JSONObject(await(added)).getInt("code"));

		AtomicReference<String> position = new AtomicReference<String>();
		// The arguments are uid then vid, as in the record; the answer is the stored position as a
		// plain string.
		new CheckPlayHistoryPostionThread(callback(position)).execute("1001", "VIDE0102");
		assertEquals("95", await(position));
	}

	private static ThreadCallback callback(final AtomicReference<String> into) {
		return new ThreadCallback() {
			@Override
			public void callBack(String json) {
				into.set(json);
			}
		};
	}

	/** Runs the main looper until the callback has answered. */
	static String await(AtomicReference<String> answer) throws InterruptedException {
		// Runs at most 500 rounds of 20 ms, about 10 s in all. With no answer it returns null, so
		// the assertion fails instead of hanging.
		for (int i = 0; i < 500 && answer.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return answer.get();
	}
}
