/*
 * Runs two casting paths from MediaPlayActivity, each built from the intent that
 * MediaPlayActivityTest.albumIntent produces, with ContentServer made the JVM proxy and a
 * TvRenderer running for every test. The DLNA test starts DLNAService and polls until
 * DLNAContainer lists the renderer by friendly name. It then calls playDlan, builds the
 * ControllerActivity it started, and waits for the renderer to report PLAYING. The AirPlay test
 * turns the screen to landscape, clicks the cast button until the dialog lists the AirPlay device,
 * and clicks its row. Fields set by only one test stay null in the other, so tearDown checks each.
 */
package com.cn.caldevio.activity;

import static com.cn.caldevio.activity.MediaPlayActivityTest.albumIntent;
import static com.cn.caldevio.activity.MediaPlayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtato.player.fragment.MediaPlayFragment;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.airplay.AirplayActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.AirPlayTv;
import standin.ContentServer;
import standin.TvRenderer;

/**
 * Casting from the album player: DLNAService finds the stand-in TV on the network, and choosing it
 * (what the cast dialog does) sends the episode's address to it through ControllerActivity; the
 * player's mDNS discovery finds the stand-in AirPlay TV, and its row in the cast dialog sends the
 * address there.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayCastTest {

	/**
	 * Started on port 0 in setUp and stopped last in tearDown, after the devices.
	 */
	private ContentServer server;
	private TvRenderer tv;
	/**
	 * Only the DLNA test assigns this; in the AirPlay test it stays null.
	 */
	private ServiceController<DLNAService> dlna;
	/**
	 * Only the AirPlay test assigns this, which is why tearDown checks it for null.
	 */
	private AirPlayTv airplay;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick any free port.
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		// The DLNA test later looks this renderer up by the same friendly name.
		tv = TvRenderer.start("Living Room TV");
		MyLanguage.getInstance().setLgage("alb");
		App.setAdBeanList(null);
		// Reuses the connected Wi-Fi state that MediaPlayActivityTest sets on the shadow
		// ConnectivityManager.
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
		if (airplay != null) {
			// A failure while stopping the AirPlay device is swallowed so that server.stop below
			// still runs.
			try {
				airplay.stop();
			} catch (Exception ignored) {
				// closing anyway
			}
		}
		server.stop();
	}

	@Test
	public void castSendsTheEpisodeAddressToTheFoundTv() throws Exception {
		MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class, albumIntent()).setup().get();

		// startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1 after create.
		dlna = Robolectric.buildService(DLNAService.class).create().startCommand(0, 1);
		// waitFor idles the main looper every 20 ms for up to 500 rounds, about 10 seconds, until
		// discovery has added the device.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find("Living Room TV") != null;
			}
		});
		// The selection must be in place before playDlan is called.
		DLNAContainer.getInstance().setSelectedDevice(find("Living Room TV"));
		activity.playDlan();

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so getNextStartedActivity below can still take
				// it.
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent remote = shadowOf(activity).getNextStartedActivity();
		assertEquals(ControllerActivity.class.getName(), remote.getComponent().getClassName());
		// Robolectric does not run a started activity by itself, so the captured intent is built
		// into a ControllerActivity here.
		ControllerActivity controller = Robolectric.buildActivity(ControllerActivity.class, remote).setup().get();
		assertEquals("Living Room TV", ((TextView) controller.findViewById(R.id.dlna_device_name)).getText().toString());

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "PLAYING".equals(tv.state());
			}
		});
		// This is the first episode's HLS address, the same one MediaPlayActivityTest expects the
		// local player to start with.
		assertEquals("http://media.standin.example/hls/vod/VIDE0101/master.m3u8", tv.uri());
	}

	@Test
	public void castButtonSendsTheEpisodeAddressToTheFoundAirPlayTv() throws Exception {
		// Started before the activity is built, so it is already on the network when the player
		// looks for devices.
		airplay = AirPlayTv.start("Bedroom TV");
		MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class, albumIntent()).setup().get();
		// the cast button is wired on the first turn to landscape
		RuntimeEnvironment.setQualifiers("+land");
		// The new configuration is handed straight to onConfigurationChanged rather than
		// recreating the activity.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		View cast = ((MediaPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ll_play_area))
				.getMediaController().getControllerView().findViewById(R.id.player_button_dlan);

		View row = null;
		// Up to 50 tries, 300 ms apart (about 15 seconds): each click opens the dialog again, idle
		// lets it show, and row looks for the device in the latest dialog.
		for (int i = 0; i < 50 && row == null; i++) {
			Thread.sleep(300);
			cast.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			row = row(ShadowDialog.getLatestDialog(), "Bedroom TV");
		}
		row.performClick();

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "PLAYING".equals(airplay.state());
			}
		});
		// startsWith allows anything the AirPlay request adds after the address; the actual URI is
		// the failure message.
		assertTrue(airplay.uri(), airplay.uri().startsWith("http://media.standin.example/hls/vod/VIDE0101/master.m3u8"));
		assertEquals(AirplayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The cast dialog's row of the device called name, or null. */
	private static View row(Dialog dialog, String name) {
		// A null dialog, before any has been shown, gives a null list, so the loop is skipped and
		// the result is null.
		ListView list = dialog == null ? null : (ListView) dialog.findViewById(R.id.dlan_dialog_list);
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for each position, so rows
			// that are not laid out are checked too.
			View v = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) v.findViewById(R.id.dlna_device_item_name)).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Returns the first device in DLNAContainer whose friendly name matches, or null while
	 * discovery has not found one.
	 */
	private static Device find(String name) {
		for (Device d : DLNAContainer.getInstance().getDevices()) {
			if (name.equals(d.getFriendlyName())) {
				return d;
			}
		}
		return null;
	}
}
