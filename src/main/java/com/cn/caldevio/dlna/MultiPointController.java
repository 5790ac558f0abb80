/*
 * Implements IController by posting UPnP actions to the renderer's AVTransport and
 * RenderingControl services. Every call goes through action(), which finds the named action and
 * sets InstanceID to 0. Read calls use query(), which posts the action and returns one output
 * argument, or null on any failure. Setters return whether the post succeeded. The numeric getters
 * turn missing or bad values into the fixed defaults -1, 0 or 100.
 */
package com.cn.caldevio.dlna;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.AllowedValueRange;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.StateVariable;

/**
 * IController over UPnP: AVTransport (address, play, pause, stop, seek, state) and
 * RenderingControl (volume, mute) actions of the renderer, instance 0, channel Master.
 * Blocking network calls: use off the main thread.
 */
public class MultiPointController implements IController {

	private static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
	private static final String RENDERING = "urn:schemas-upnp-org:service:RenderingControl:1";

	/**
	 * Returns null when the device, the service or the action is missing. Callers treat that
	 * exactly like a failed post.
	 */
	private static Action action(Device device, String serviceType, String name) {
		if (device == null) {
			return null;
		}
		Service service = device.getService(serviceType);
		if (service == null) {
			return null;
		}
		Action action = service.getAction(name);
		if (action != null) {
			action.setArgumentValue("InstanceID", "0");
		}
		return action;
	}

	private static String query(Device device, String serviceType, String name, String out) {
		Action action = action(device, serviceType, name);
		if (action == null) {
			return null;
		}
		// RenderingControl reads also need the Channel argument. AVTransport reads do not.
		if (RENDERING.equals(serviceType)) {
			action.setArgumentValue("Channel", "Master");
		}
		// The output is read only after a successful post. A network or device error yields null.
		return action.postControlAction() ? action.getArgumentValue(out) : null;
	}

	@Override
	public String getTransportState(Device device) {
		return query(device, AVTRANSPORT, "GetTransportInfo", "CurrentTransportState");
	}

	@Override
	public String getMute(Device device) {
		return query(device, RENDERING, "GetMute", "CurrentMute");
	}

	@Override
	public int getVoice(Device device) {
		String volume = query(device, RENDERING, "GetVolume", "CurrentVolume");
		try {
			// A null or non-numeric reply makes parseInt throw, and -1 is returned.
			return Integer.parseInt(volume);
		} catch (Exception e) {
			return -1;
		}
	}

	private static AllowedValueRange volumeRange(Device device) {
		Service service = device == null ? null : device.getService(RENDERING);
		StateVariable volume = service == null ? null : service.getStateVariable("Volume");
		return volume == null ? null : volume.getAllowedValueRange();
	}

	@Override
	public int getMinVolumeValue(Device device) {
		AllowedValueRange range = volumeRange(device);
		try {
			// A missing range makes range null. The resulting exception is caught and gives 0,
			// just as an unparsable minimum does.
			return Integer.parseInt(range.getMinimum());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public int getMaxVolumeValue(Device device) {
		AllowedValueRange range = volumeRange(device);
		try {
			return Integer.parseInt(range.getMaximum());
		} catch (Exception e) {
			// 100 is the fallback when the device declares no Volume range.
			return 100;
		}
	}

	@Override
	public String getMediaDuration(Device device) {
		return query(device, AVTRANSPORT, "GetMediaInfo", "MediaDuration");
	}

	@Override
	public String getPositionInfo(Device device) {
		return query(device, AVTRANSPORT, "GetPositionInfo", "RelTime");
	}

	@Override
	public boolean setMute(Device device, String desiredMute) {
		Action action = action(device, RENDERING, "SetMute");
		if (action == null) {
			return false;
		}
		action.setArgumentValue("Channel", "Master");
		action.setArgumentValue("DesiredMute", desiredMute);
		return action.postControlAction();
	}

	@Override
	public boolean setVoice(Device device, int desiredVolume) {
		Action action = action(device, RENDERING, "SetVolume");
		if (action == null) {
			return false;
		}
		action.setArgumentValue("Channel", "Master");
		action.setArgumentValue("DesiredVolume", desiredVolume);
		return action.postControlAction();
	}

	/** Hands the address to the renderer and starts it playing. */
	@Override
	public boolean play(Device device, String currentURI) {
		Action action = action(device, AVTRANSPORT, "SetAVTransportURI");
		if (action == null) {
			return false;
		}
		action.setArgumentValue("CurrentURI", currentURI);
		// No metadata is sent, only the address itself.
		action.setArgumentValue("CurrentURIMetaData", "");
		if (!action.postControlAction()) {
			return false;
		}
		// Play is sent only after the address was accepted. For example, a failed
		// SetAVTransportURI returns false without sending Play.
		return goon(device, "1");
	}

	@Override
	public boolean goon(Device device, String speed) {
		Action action = action(device, AVTRANSPORT, "Play");
		if (action == null) {
			return false;
		}
		action.setArgumentValue("Speed", speed);
		return action.postControlAction();
	}

	@Override
	public boolean pause(Device device) {
		Action action = action(device, AVTRANSPORT, "Pause");
		return action != null && action.postControlAction();
	}

	@Override
	public boolean stop(Device device) {
		Action action = action(device, AVTRANSPORT, "Stop");
		return action != null && action.postControlAction();
	}

	@Override
	public boolean seek(Device device, String target) {
		Action action = action(device, AVTRANSPORT, "Seek");
		if (action == null) {
			return false;
		}
		// REL_TIME means the target is a time from the start of the track, such as "00:01:30".
		action.setArgumentValue("Unit", "REL_TIME");
		action.setArgumentValue("Target", target);
		return action.postControlAction();
	}
}
