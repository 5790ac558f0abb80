/*
 * Runs a UPnP control point that finds MediaRenderer devices and mirrors them into the
 * DLNAContainer singleton. onCreate registers the listener, and each onStartCommand calls
 * search(). search() starts the control point once and sends a search on a background thread.
 * onDestroy stops the control point on its own thread and empties the container. mStarted and
 * mSearchThread are guarded by the service's monitor.
 */
package com.cn.caldevio.dlna;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * Looks for media renderers (TVs) on the local network with a UPnP control point and keeps the
 * ones found in DLNAContainer. Every start searches again.
 */
public class DLNAService extends Service {

	private static final String TAG = "DLNAService";
	/**
	 * Used both as the search target and as the filter in deviceAdded. Devices of any other type
	 * are ignored.
	 */
	static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";

	private ControlPoint mControlPoint;
	private Thread mSearchThread;
	private boolean mStarted;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mControlPoint = new ControlPoint();
		// Removal is forwarded for every device type. The container only drops an entry whose UDN
		// matches, but it notifies its listener either way.
		mControlPoint.addDeviceChangeListener(new DeviceChangeListener() {
			@Override
			public void deviceAdded(Device device) {
				if (MEDIA_RENDERER.equals(device.getDeviceType())) {
					Log.i(TAG, "renderer found: " + device.getFriendlyName());
					DLNAContainer.getInstance().addDevice(device);
				}
			}

			@Override
			public void deviceRemoved(Device device) {
				DLNAContainer.getInstance().removeDevice(device);
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		search();
		// With START_NOT_STICKY, the system does not recreate the service after killing it, so a
		// new start is needed to search again.
		return START_NOT_STICKY;
	}

	/** Starts the control point (first time) and sends a search, off the main thread. */
	private synchronized void search() {
		// A search still in progress makes this start command a no-op instead of sending a second
		// search in parallel.
		if (mSearchThread != null && mSearchThread.isAlive()) {
			return;
		}
		mSearchThread = new Thread("dlna-search") {
			@Override
			public void run() {
				// Locks the service so start() runs only once. A failed start leaves mStarted
				// false, and the next search retries it.
				synchronized (DLNAService.this) {
					if (!mStarted) {
						mStarted = mControlPoint.start();
					}
				}
				if (mStarted) {
					mControlPoint.search(MEDIA_RENDERER);
				} else {
					Log.w(TAG, "control point did not start");
				}
			}
		};
		mSearchThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stop() runs on its own thread and is not awaited, so the container is cleared right
		// away.
		new Thread("dlna-stop") {
			@Override
			public void run() {
				mControlPoint.stop();
			}
		}.start();
		DLNAContainer.getInstance().clear();
	}
}
