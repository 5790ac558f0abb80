/*
 * Casts one address to the renderer selected in DLNAContainer and then lets the user pause, resume
 * or stop it there. The device and the address are read once in onCreate, and each button sends
 * its command through command(). command() runs the blocking IController call on a new thread and
 * posts the result to the status line through the main-thread handler. The strings are picked in
 * pairs by text(), which chooses the zh or alb resource from the current language.
 */
package com.cn.caldevio.dlna;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.model.MyLanguage;

import org.cybergarage.upnp.Device;

/**
 * Remote control of a cast: sends the address (extra Constant.VODSEREXTR) to the renderer chosen
 * in DLNAContainer, then pauses, resumes or stops it there.
 */
public class ControllerActivity extends Activity {

	/**
	 * Bound to the main looper, so the Runnable posted from a worker thread in command() can touch
	 * mStatus safely.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final IController mController = new MultiPointController();
	private Device mDevice;
	private String mUrl;
	private TextView mStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlna_controller);
		// The device is read only here. If a different renderer is selected later, this screen
		// keeps using the one it captured.
		mDevice = DLNAContainer.getInstance().getSelectedDevice();
		mUrl = getIntent().getStringExtra(Constant.VODSEREXTR);
		((TextView) findViewById(R.id.dlna_device_name)).setText(mDevice == null ? "" : mDevice.getFriendlyName());
		mStatus = (TextView) findViewById(R.id.dlna_status);
		findViewById(R.id.dlna_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dlna_pause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only starts a thread that calls the device. A fast second tap starts
				// a second thread, and whichever finishes last sets the status.
				command(R.string.zh_dlna_paused, R.string.alb_dlna_paused, new Command() {
					public boolean run() {
						return mController.pause(mDevice);
					}
				});
			}
		});
		findViewById(R.id.dlna_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				command(R.string.zh_dlna_playing, R.string.alb_dlna_playing, new Command() {
					public boolean run() {
						// Play at speed "1" on a paused transport resumes it. The address set
						// earlier is not sent again.
						return mController.goon(mDevice, "1");
					}
				});
			}
		});
		findViewById(R.id.dlna_stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				command(R.string.zh_dlna_stopped, R.string.alb_dlna_stopped, new Command() {
					public boolean run() {
						return mController.stop(mDevice);
					}
				});
			}
		});
		// The buttons are wired before this return. They still work after a failed start, but
		// command() reports failure at once while mDevice is null.
		if (mDevice == null || mUrl == null) {
			mStatus.setText(text(R.string.zh_dlna_failed, R.string.alb_dlna_failed));
			return;
		}
		// "Sending" stays on screen until the worker thread posts its result.
		mStatus.setText(text(R.string.zh_dlna_sending, R.string.alb_dlna_sending));
		command(R.string.zh_dlna_playing, R.string.alb_dlna_playing, new Command() {
			public boolean run() {
				// play() first sets the address, then starts playback. Failure at either step
				// shows the failed text.
				return mController.play(mDevice, mUrl);
			}
		});
	}

	private interface Command {
		boolean run();
	}

	/** Runs a device command off the main thread and shows its outcome. */
	private void command(final int zhDone, final int albDone, final Command command) {
		new Thread("dlna-command") {
			@Override
			public void run() {
				// The && short-circuits, so a null device is never passed to the controller and
				// counts as failure.
				final boolean ok = mDevice != null && command.run();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mStatus.setText(ok ? text(zhDone, albDone) : text(R.string.zh_dlna_failed, R.string.alb_dlna_failed));
					}
				});
			}
		}.start();
	}

	private String text(int zh, int alb) {
		// Only the exact value "alb" selects the alb resource. Any other value, including null,
		// falls back to zh.
		return getString("alb".equals(MyLanguage.getInstance().getLgage()) ? alb : zh);
	}
}
