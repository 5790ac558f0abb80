package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import cn.ixtato.player.fragment.MediaPlayFragment;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.CollectData;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.thread.MultiVideoThread;
import com.cn.caldevio.threadimple.ThreadCallbackIntent;
import com.media.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.ContentServer;

/**
 * An album opened the way the older screens open one (MultiVideoThread builds the intent) plays in
 * MediaPlayActivity: its first episode's address goes to the player, and the next one follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

	private static final String MEDIA = "http://media.standin.example/hls/";

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		MyLanguage.getInstance().setLgage("alb");
		App.setAdBeanList(null);
		online();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The intent MultiVideoThread hands back for album VIDA0001. */
	static Intent albumIntent() throws InterruptedException {
		CollectData album = new CollectData();
		album.setObject_id("VIDA0001");
		album.setObject_title("بوستانلىق");
		album.setObject_logo("http://media.standin.example/img/alb-oasis.jpg");
		final AtomicReference<Intent> intent = new AtomicReference<Intent>();
		new MultiVideoThread(RuntimeEnvironment.getApplication(), new ThreadCallbackIntent() {
			@Override
			public void callBackVid(String json) {
			}

			@Override
			public void callBackIntent(Intent i) {
				intent.set(i);
			}
		}).execute(album);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return intent.get() != null;
			}
		});
		return intent.get();
	}

	@Test
	public void albumPlaysItsFirstEpisodeThenTheNext() throws Exception {
		int airPlayPort = freeAirPlayPort();
		ActivityController<MediaPlayActivity> controller = Robolectric.buildActivity(MediaPlayActivity.class, albumIntent()).setup();
		MediaPlayActivity activity = controller.get();
		VideoView video = ((MediaPlayFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.ll_play_area)).getVideoView();
		playing(video, MEDIA + "vod/VIDE0101/master.m3u8");

		ListView episodes = (ListView) activity.findViewById(R.id.listview_bottom1);
		assertEquals(8, episodes.getAdapter().getCount());

		// the episode ends (25 minutes on the player's clock): the second one is looked up and plays
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1501));
		playing(video, MEDIA + "vod/VIDE0102/master.m3u8");
		controller.pause().stop().destroy();
		// the player let go of its AirPlay file server, so the next one can take the port
		new ServerSocket(airPlayPort).close();
	}

	/** Points the players' AirPlay file server at a port that is free now. */
	static int freeAirPlayPort() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			RuntimeEnvironment.getApplication().getSharedPreferences("DroidPlay", 0).edit()
					.putInt("ServerPort", free.getLocalPort()).commit();
			return free.getLocalPort();
		}
	}

	/** Waits until the player plays address. */
	private static void playing(VideoView video, String address) throws InterruptedException {
		for (int i = 0; i < 500 && !(video.isPlaying() && address.equals(video.getVideoPath())); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(address, video.getVideoPath());
		assertTrue(video.isPlaying());
	}

	/** The phone is on Wi-Fi. */
	static void online() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs the main looper (and waits for the network) until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws InterruptedException {
		try {
			for (int i = 0; i < 500 && !condition.call(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("condition not met in time", condition.call());
		} catch (InterruptedException e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
