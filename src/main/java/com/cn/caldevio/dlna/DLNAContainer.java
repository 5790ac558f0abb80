package com.cn.caldevio.dlna;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The renderers (TVs) DLNAService has found on the network, and the one chosen to play on.
 */
public class DLNAContainer {

	/** Hears every change of the found devices (may be called off the main thread). */
	public interface DeviceChangeListener {
		/**
		 * device is null when the whole list was cleared.
		 */
		void onDeviceChange(Device device);
	}

	private static final DLNAContainer INSTANCE = new DLNAContainer();

	private final List<Device> mDevices = new ArrayList<Device>();
	private Device mSelectedDevice;
	private DeviceChangeListener mDeviceChangeListener;

	private DLNAContainer() {
	}

	public static DLNAContainer getInstance() {
		return INSTANCE;
	}

	/** Adds a renderer; one with the same UDN replaces the old entry. */
	public synchronized void addDevice(Device device) {
		// Matched by UDN, so a device found again keeps its place in the list.
		for (int i = 0; i < mDevices.size(); i++) {
			if (mDevices.get(i).getUDN().equals(device.getUDN())) {
				mDevices.set(i, device);
				notifyChange(device);
				return;
			}
		}
		mDevices.add(device);
		notifyChange(device);
	}

	public synchronized void removeDevice(Device device) {
		for (int i = 0; i < mDevices.size(); i++) {
			if (mDevices.get(i).getUDN().equals(device.getUDN())) {
				mDevices.remove(i);
				break;
			}
		}
		// The selection is dropped with its device, so getSelectedDevice never returns a removed
		// renderer.
		if (mSelectedDevice != null && mSelectedDevice.getUDN().equals(device.getUDN())) {
			mSelectedDevice = null;
		}
		// Notifies even when no entry matched.
		notifyChange(device);
	}

	public synchronized void clear() {
		mDevices.clear();
		mSelectedDevice = null;
		notifyChange(null);
	}

	/** A copy of the found renderers. */
	public synchronized List<Device> getDevices() {
		// A copy, so callers can iterate without the lock while discovery changes the list.
		return new ArrayList<Device>(mDevices);
	}

	public synchronized Device getSelectedDevice() {
		return mSelectedDevice;
	}

	public synchronized void setSelectedDevice(Device selectedDevice) {
		mSelectedDevice = selectedDevice;
	}

	public void setDeviceChangeListener(DeviceChangeListener deviceChangeListener) {
		mDeviceChangeListener = deviceChangeListener;
	}

	/**
	 * Runs on the caller's thread while the container lock is held.
	 */
	private void notifyChange(Device device) {
		if (mDeviceChangeListener != null) {
			mDeviceChangeListener.onDeviceChange(device);
		}
	}
}
