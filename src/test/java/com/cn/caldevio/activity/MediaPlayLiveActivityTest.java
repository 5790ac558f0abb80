/*
 * Runs MediaPlayLiveActivity under Robolectric, with every network request served by a local
 * ContentServer set as the JVM proxy. One test passes a full VideoInfo plus share extras. It idles
 * the main looper until the guide list fills and the player plays the channel's stream. The other
 * test passes only the channel extra, expects the error dialog, and then checks that the player
 * freed its AirPlay port.
 */
package com.cn.caldevio.activity;

import static com.cn.caldevio.activity.MediaPlayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.media.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.ContentServer;

/**
 * A live channel opened the way the older live lists open one: the player plays the channel and
 * the guide below lists the channel's programmes of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayLiveActivityTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port. As the JVM proxy it receives the requests the
		// app makes to other hosts.
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		MyLanguage.getInstance().setLgage("alb");
		// The language and the advert list are reset before each test, so state from an earlier
		// test does not carry over.
		App.setAdBeanList(null);
		MediaPlayActivityTest.online();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void livePlayerShowsTheGuideOfItsChannel() throws Exception {
		// The same address serves as the info's detail URL and as the share URL.
		String url = "http://live.tvportal.example/api2/live.do?client=androidapp&channel=pa://cctv_p2p_hdarts2&v=1";
		VideoInfo info = new VideoInfo();
		info.setPort(true);
		info.setFlag(101);
		info.setRate(202);
		info.setTitle("سەنئەت قانىلى");
		info.setDetailUrl(url);
		info.setChannelId("arts2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayLiveActivity.class)
				.putExtra(VideoInfo.class.getName(), info)
				.putExtra("shareTitle", "سەنئەت قانىلى")
				.putExtra("liveChannel", "arts2")
				.putExtra("shareImgUrl", "http://media.standin.example/img/ch-arts2.jpg")
				.putExtra("shareUrl", url);
		MediaPlayLiveActivity activity = Robolectric.buildActivity(MediaPlayLiveActivity.class, intent).setup().get();

		final ListView guide = (ListView) activity.findViewById(R.id.live_listview_pro);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guide.getAdapter() != null && guide.getAdapter().getCount() > 0;
			}
		});
		// Builds the first row view straight from the adapter, with a throwaway parent, to read
		// its left label.
		View first = guide.getAdapter().getView(0, null, new FrameLayout(activity));
		assertEquals("经典重播", ((TextView) first.findViewById(R.id.pro_left_txt)).getText().toString());

		final VideoView video = ((MediaPlayFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.ll_play_area)).getVideoView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return video.isPlaying();
			}
		});
		// Only the start of the path is compared, so a query added after master.m3u8 still passes.
		assertTrue(video.getVideoPath(), video.getVideoPath().startsWith("http://media.standin.example/hls/live/arts2/master.m3u8"));
	}

	@Test
	public void withoutAVideoTheErrorDialogShowsInsteadOfACrash() throws Exception {
		// No VideoInfo extra is given, which is the case this test covers.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayLiveActivity.class)
				.putExtra("liveChannel", "arts2");
		// Records a free port for the AirPlay server before the activity starts, so the player
		// binds there.
		int airPlayPort = MediaPlayActivityTest.freeAirPlayPort();
		ActivityController<MediaPlayLiveActivity> controller = Robolectric.buildActivity(MediaPlayLiveActivity.class, intent).setup();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertEquals("播放错误!", shadowOf(dialog).getMessage().toString());
		controller.pause().stop().destroy();
		// Binding that port again succeeds only if destroy released it; otherwise this line throws
		// and the test fails.
		new ServerSocket(airPlayPort).close();
	}
}
