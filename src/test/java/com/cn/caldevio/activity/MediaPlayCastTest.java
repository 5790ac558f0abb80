package com.cn.caldevio.activity;

import static com.cn.caldevio.activity.MediaPlayActivityTest.albumIntent;
import static com.cn.caldevio.activity.MediaPlayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.dlna.ControllerActivity;
import com.cn.caldevio.dlna.DLNAContainer;
import com.cn.caldevio.dlna.DLNAService;
import com.cn.caldevio.model.MyLanguage;

import org.cybergarage.upnp.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import standin.ContentServer;
import standin.TvRenderer;

/**
 * Casting from the album player: DLNAService finds the stand-in TV on the network, and choosing it
 * (what the cast dialog does) sends the episode's address to it through ControllerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayCastTest {

	private ContentServer server;
	private TvRenderer tv;
	private ServiceController<DLNAService> dlna;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		tv = TvRenderer.start("Living Room TV");
		MyLanguage.getInstance().setLgage("alb");
		App.setAdBeanList(null);
		MediaPlayActivityTest.online();
	}

	@After
	public void tearDown() {
		if (dlna != null) {
			dlna.destroy();
		}
		if (tv != null) {
			tv.stop();
		}
		server.stop();
	}

	@Test
	public void castSendsTheEpisodeAddressToTheFoundTv() throws Exception {
		MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class, albumIntent()).setup().get();

		dlna = Robolectric.buildService(DLNAService.class).create().startCommand(0, 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find("Living Room TV") != null;
			}
		});
		DLNAContainer.getInstance().setSelectedDevice(find("Living Room TV"));
		activity.playDlan();

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent remote = shadowOf(activity).getNextStartedActivity();
		assertEquals(ControllerActivity.class.getName(), remote.getComponent().getClassName());
		ControllerActivity controller = Robolectric.buildActivity(ControllerActivity.class, remote).setup().get();
		assertEquals("Living Room TV", ((TextView) controller.findViewById(R.id.dlna_device_name)).getText().toString());

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "PLAYING".equals(tv.state());
			}
		});
		assertEquals("http://media.standin.example/hls/vod/VIDE0101/master.m3u8", tv.uri());
	}

	private static Device find(String name) {
		for (Device d : DLNAContainer.getInstance().getDevices()) {
			if (name.equals(d.getFriendlyName())) {
				return d;
			}
		}
		return null;
	}
}
