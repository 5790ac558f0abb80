package standin;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.control.ActionListener;

/**
 * Stand-in TV for casting: a UPnP MediaRenderer on the local network that the app's DLNA discovery
 * (DLNAService's control point) finds. It accepts SetAVTransportURI / Play / Pause / Stop and
 * remembers the address and state; it shows nothing.
 *
 * <p>Start: {@code TvRenderer tv = TvRenderer.start("Stand-in TV"); ... tv.stop();} (tests), or
 * {@code java -cp <test-classes>:<upnp-stack.jar> standin.TvRenderer [name]} (runs until killed).
 */
public final class TvRenderer {

	private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";

	private final Device device = new Device();
	private volatile String uri;
	private volatile String state = "NO_MEDIA_PRESENT";

	private TvRenderer() {
	}

	public static TvRenderer start(String name) throws Exception {
		TvRenderer tv = new TvRenderer();
		tv.device.loadDescription(description(name, "uuid:standin-tv-" + Math.abs(name.hashCode())));
		tv.device.getService(AVT).loadSCPD(SCPD);
		tv.device.setActionListener(new ActionListener() {
			@Override
			public boolean actionControlReceived(Action action) {
				return tv.handle(action);
			}
		});
		if (!tv.device.start()) {
			throw new IllegalStateException("stand-in TV did not start");
		}
		return tv;
	}

	/**
	 * Every case reads and writes the same two fields, and none reads InstanceID, Play's Speed or
	 * CurrentURIMetaData; GetTransportInfo always reports speed "1". The UPnP AVTransport service
	 * instead keeps transport state per InstanceID and uses Speed to set the playback rate.
	 */
	private boolean handle(Action action) {
		switch (action.getName()) {
			case "SetAVTransportURI":
				uri = action.getArgumentValue("CurrentURI");
				state = "STOPPED";
				return true;
			case "Play":
				state = uri == null ? "NO_MEDIA_PRESENT" : "PLAYING";
				return uri != null;
			case "Pause":
				state = "PAUSED_PLAYBACK";
				return true;
			case "Stop":
				state = "STOPPED";
				return true;
			case "GetTransportInfo":
				action.setArgumentValue("CurrentTransportState", state);
				action.setArgumentValue("CurrentTransportStatus", "OK");
				action.setArgumentValue("CurrentSpeed", "1");
				return true;
			default:
				return false;
		}
	}

	/** The address last handed to the TV, or null. */
	public String uri() {
		return uri;
	}

	/** PLAYING, PAUSED_PLAYBACK, STOPPED or NO_MEDIA_PRESENT. */
	public String state() {
		return state;
	}

	public String name() {
		return device.getFriendlyName();
	}

	public void stop() {
		device.stop();
	}

	public static void main(String[] args) throws Exception {
		TvRenderer tv = start(args.length > 0 ? args[0] : "Stand-in TV");
		System.out.println("stand-in TV \"" + tv.name() + "\" is on the network");
		Thread.currentThread().join();
	}

	/**
	 * Only the AVTransport service is listed. The UPnP MediaRenderer:1 device template also
	 * requires RenderingControl and ConnectionManager, so a control point that looks for either of
	 * those finds none on this device.
	 */
	private static String description(String name, String udn) {
		return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
				+ "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + name
				+ "</friendlyName><manufacturer>stand-in</manufacturer><modelName>TV</modelName><UDN>" + udn + "</UDN>"
				+ "<serviceList><service><serviceType>" + AVT + "</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>"
				+ "<SCPDURL>/avt.xml</SCPDURL><controlURL>/avt/control</controlURL><eventSubURL>/avt/event</eventSubURL></service>"
				+ "</serviceList></device></root>";
	}

	private static String arg(String name, String direction, String variable) {
		return "<argument><name>" + name + "</name><direction>" + direction + "</direction><relatedStateVariable>" + variable
				+ "</relatedStateVariable></argument>";
	}

	private static String action(String name, String... args) {
		return "<action><name>" + name + "</name><argumentList>" + String.join("", args) + "</argumentList></action>";
	}

	private static String variable(String name, String type) {
		return "<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>" + type + "</dataType></stateVariable>";
	}

	private static final String ID = arg("InstanceID", "in", "A_ARG_TYPE_InstanceID");

	private static final String SCPD = "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
			+ "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>"
			+ action("SetAVTransportURI", ID, arg("CurrentURI", "in", "AVTransportURI"),
					arg("CurrentURIMetaData", "in", "AVTransportURIMetaData"))
			+ action("Play", ID, arg("Speed", "in", "TransportPlaySpeed"))
			+ action("Pause", ID)
			+ action("Stop", ID)
			+ action("GetTransportInfo", ID, arg("CurrentTransportState", "out", "TransportState"),
					arg("CurrentTransportStatus", "out", "TransportStatus"), arg("CurrentSpeed", "out", "TransportPlaySpeed"))
			+ "</actionList><serviceStateTable>"
			+ variable("A_ARG_TYPE_InstanceID", "ui4") + variable("AVTransportURI", "string")
			+ variable("AVTransportURIMetaData", "string") + variable("TransportPlaySpeed", "string")
			+ variable("TransportState", "string") + variable("TransportStatus", "string")
			+ "</serviceStateTable></scpd>";
}
