package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Stand-in AirPlay TV for casting from the older players: it announces "_airplay._tcp" by mDNS on this
 * machine's first non-loopback IPv4 address (the one the players' JmDNS listens on) and takes
 * POST /play ("Content-Location: address") and POST /stop. On /play it fetches the address (through the
 * JVM's proxy setting, as the app's clients do) and plays when that answers; it shows nothing.
 *
 * <p>Start: {@code AirPlayTv tv = AirPlayTv.start("Stand-in TV"); ... tv.stop();} (tests), or
 * {@code java -cp <test-classes>:<jmdns.jar> standin.AirPlayTv [name]} (runs until killed).
 */
public final class AirPlayTv {

	private final String name;
	private final HttpServer http;
	private final JmDNS jmdns;
	private volatile String uri;
	private volatile String state = "NO_MEDIA_PRESENT";

	private AirPlayTv(String name, HttpServer http, JmDNS jmdns) {
		this.name = name;
		this.http = http;
		this.jmdns = jmdns;
	}

	public static AirPlayTv start(String name) throws Exception {
		InetAddress address = null;
		for (NetworkInterface i : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress a : Collections.list(i.getInetAddresses())) {
				address = address == null && !a.isLoopbackAddress() && a instanceof Inet4Address ? a : address;
			}
		}
		if (address == null) {
			throw new IllegalStateException("no IPv4 address besides loopback to announce the stand-in TV on");
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(address, 0), 0);
		AirPlayTv tv = new AirPlayTv(name, http, JmDNS.create(address));
		http.createContext("/play", tv::play);
		http.createContext("/stop", tv::stop);
		http.start();
		tv.jmdns.registerService(ServiceInfo.create("_airplay._tcp.local.", name, http.getAddress().getPort(), "stand-in TV"));
		return tv;
	}

	private void play(HttpExchange x) throws IOException {
		String address = null;
		for (String line : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
			if (line.startsWith("Content-Location:")) {
				address = line.substring("Content-Location:".length()).trim();
			}
		}
		boolean fetched = false;
		if (address != null) {
			HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
			try (InputStream in = c.getInputStream()) {
				in.readAllBytes();
				fetched = c.getResponseCode() == 200;
			} catch (IOException e) {
				// the address does not answer: nothing to play
			}
		}
		// A body without Content-Location, or an address that fails, gives STOPPED and 400. uri
		// still takes the new value, even null.
		uri = address;
		state = fetched ? "PLAYING" : "STOPPED";
		answer(x, fetched ? 200 : 400);
	}

	private void stop(HttpExchange x) throws IOException {
		x.getRequestBody().readAllBytes();
		state = "STOPPED";
		answer(x, 200);
	}

	private static void answer(HttpExchange x, int status) throws IOException {
		// Every answer has no body (length -1), whatever its status.
		x.sendResponseHeaders(status, -1);
		x.close();
	}

	/** The address last handed to the TV, or null. */
	public String uri() {
		return uri;
	}

	/** PLAYING, STOPPED or NO_MEDIA_PRESENT. */
	public String state() {
		return state;
	}

	public String name() {
		return name;
	}

	public void stop() throws IOException {
		jmdns.close();
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		AirPlayTv tv = start(args.length > 0 ? args[0] : "Stand-in TV");
		System.out.println("stand-in AirPlay TV \"" + tv.name() + "\" is on the network");
		Thread.currentThread().join();
	}
}
