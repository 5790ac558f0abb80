package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in content server: answers the app's addresses from the made-up catalogue.json.
 *
 * <p>Start: {@code ContentServer s = ContentServer.start(0); s.useAsJvmProxy(); ... s.stop();} (tests), or
 * {@code java -cp <test-classes>:<gson.jar> standin.ContentServer 8090 [catalogue.json]} (runs until killed).
 * The app's addresses stay as written: clients reach the server through the JVM proxy setting
 * (http.proxyHost/http.proxyPort) and the server answers the absolute-form request by its path
 * (the host is ignored). It speaks plain HTTP/1.1 on java.net sockets (the JDK's HttpServer overwrites the
 * Date header with the machine clock, and the app reads the server time from that header). https:// addresses of the
 * catalogue's httpsHosts are served through a CONNECT tunnel, TLS ending here with the certificate of {@link Tls}
 * (other hosts' CONNECT is refused with 501). Every answer is computed from the request and {@link #catalogue()}
 * (ids, keyword, page/pageSize, date, language, channel).
 *
 * <p>Routes live in the *Routes classes, each registering its paths in {@code register(ContentServer)}.
 * Add one: write XRoutes with {@code static void register(ContentServer s)}, call it in the constructor,
 * and keep its data under its own top-level key of catalogue.json.
 */
public final class ContentServer {

	/** One route: computes the reply of a request. */
	public interface Route {
		Reply handle(Req q) throws Exception;
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private final ServerSocket listener;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "standin-http");
		t.setDaemon(true);
		return t;
	});
	private final Set<Socket> open = ConcurrentHashMap.newKeySet();
	private final JsonObject catalogue;
	private final long startedAt = System.currentTimeMillis();
	private final Map<String, Route> exact = new LinkedHashMap<>();
	private final List<Object[]> prefixes = new ArrayList<>();
	private final List<Object[]> suffixes = new ArrayList<>();
	private final List<String> proxyKeys = new ArrayList<>();
	private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
	private SSLSocketFactory savedHttps;

	private ContentServer(int port, JsonObject catalogue) throws IOException {
		this.catalogue = catalogue;
		StartRoutes.register(this);
		MediaRoutes.register(this);
		LiveRoutes.register(this);
		VodRoutes.register(this);
		SearchRoutes.register(this);
		HomeRoutes.register(this);
		AccountRoutes.register(this);
		ExtraRoutes.register(this);
		UploadRoutes.register(this);
		OldRoutes.register(this);
		listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		pool.execute(this::accept);
	}

	/** Starts on {@code port} (0 = a free port) with catalogue.json from the class path. */
	public static ContentServer start(int port) throws IOException {
		InputStream in = ContentServer.class.getClassLoader().getResourceAsStream("catalogue.json");
		if (in == null) {
			in = Files.newInputStream(Paths.get("stubs/server/catalogue.json"));
		}
		return start(port, in);
	}

	/** Starts on {@code port} with the catalogue read from {@code in}. */
	public static ContentServer start(int port, InputStream in) throws IOException {
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new ContentServer(port, JsonParser.parseReader(r).getAsJsonObject());
		}
	}

	public int port() {
		return listener.getLocalPort();
	}

	/** The live catalogue: a test may change a value and the next answer follows it. */
	public JsonObject catalogue() {
		return catalogue;
	}

	/** Points the JVM's HTTP clients at this server (https too) and has them trust its https hosts' certificate. */
	public void useAsJvmProxy() throws Exception {
		for (String p : new String[]{"http", "https"}) {
			System.setProperty(p + ".proxyHost", "127.0.0.1");
			System.setProperty(p + ".proxyPort", String.valueOf(port()));
			proxyKeys.add(p + ".proxyHost");
			proxyKeys.add(p + ".proxyPort");
		}
		Tls tls = Tls.of(this);
		for (String[] kv : tls.trustSetting()) {
			System.setProperty(kv[0], kv[1]);
			proxyKeys.add(kv[0]);
		}
		// HttpsURLConnection keeps the factory of its first use: it is given the one that trusts the certificate
		savedHttps = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.client.getSocketFactory());
	}

	public void stop() {
		for (String k : proxyKeys) {
			System.clearProperty(k);
		}
		proxyKeys.clear();
		if (savedHttps != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(savedHttps);
		}
		try {
			listener.close();
			for (Socket c : open) {
				c.close();
			}
		} catch (IOException ignored) {
			// closing anyway
		}
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		ContentServer s = args.length > 1 ? start(port, Files.newInputStream(Paths.get(args[1]))) : start(port);
		StringBuilder trust = new StringBuilder();
		for (String[] kv : Tls.of(s).trustSetting()) {
			trust.append(" -D").append(kv[0]).append('=').append(kv[1]);
		}
		System.out.println("stand-in content server on 127.0.0.1:" + s.port() + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
				+ s.port() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.port() + trust + ")");
		Thread.currentThread().join();
	}

	/** A slow server: answers to {@code path} wait until the returned latch is counted down (60 s at most). */
	public CountDownLatch hold(String path) {
		CountDownLatch gate = new CountDownLatch(1);
		held.put(path, gate);
		return gate;
	}

	// ---- registration (used by the *Routes classes) ----

	/** Answers exactly this path. */
	public void on(String path, Route r) {
		exact.put(path, r);
	}

	/** Answers every path that starts with {@code prefix} (longest registered prefix wins). */
	public void onPrefix(String prefix, Route r) {
		prefixes.add(new Object[]{prefix, r});
		prefixes.sort((a, b) -> ((String) b[0]).length() - ((String) a[0]).length());
	}

	/** Answers every path that ends with {@code suffix} (e.g. ".png"), when no path or prefix matched. */
	public void onSuffix(String suffix, Route r) {
		suffixes.add(new Object[]{suffix.toLowerCase(Locale.ROOT), r});
	}

	// ---- the clock ----

	/**
	 * Server time (what the Date header says): the real time moved by the catalogue's clock.offsetSeconds, or,
	 * when clock.start ("yyyy-MM-dd HH:mm:ss Z") is set, that moment advanced by the time since the server started.
	 */
	public long now() {
		JsonObject clock = obj("clock");
		if (clock.has("start")) {
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ROOT);
				return f.parse(clock.get("start").getAsString()).getTime() + System.currentTimeMillis() - startedAt;
			} catch (Exception e) {
				throw new IllegalStateException("catalogue clock.start must be yyyy-MM-dd HH:mm:ss Z", e);
			}
		}
		return System.currentTimeMillis() + (clock.has("offsetSeconds") ? clock.get("offsetSeconds").getAsLong() * 1000 : 0);
	}

	/** The catalogue's time zone (clock.zone), used for dates of the programme guide. */
	public TimeZone zone() {
		JsonObject clock = catalogue.getAsJsonObject("clock");
		return TimeZone.getTimeZone(clock != null && clock.has("zone") ? clock.get("zone").getAsString() : "GMT+8");
	}

	/** Base of the addresses the server hands out (images, playlists, pages), e.g. http://media.standin.example */
	public String base() {
		return catalogue.has("base") ? catalogue.get("base").getAsString() : "http://media.standin.example";
	}

	// ---- serving ----

	private void accept() {
		while (!listener.isClosed()) {
			try {
				Socket c = listener.accept();
				open.add(c);
				pool.execute(() -> connection(c));
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One keep-alive connection: request, reply, until the client closes or says "Connection: close". */
	private void connection(Socket c) {
		try (Socket sock = c) {
			sock.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(sock.getInputStream());
			OutputStream out = sock.getOutputStream();
			Req q;
			while ((q = Req.read(this, in, out)) != null) {
				if ("CONNECT".equals(q.method) && Tls.hosts(this).contains(q.path.split(":")[0])) {
					// the tunnel to an https host: TLS ends here, the requests inside are served like the others
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					out.flush();
					SSLSocket tls = (SSLSocket) Tls.of(this).server.getSocketFactory().createSocket(sock, "localhost", sock.getPort(), false);
					tls.setUseClientMode(false);
					in = new BufferedInputStream(tls.getInputStream());
					out = tls.getOutputStream();
					continue;
				}
				Reply reply = reply(q);
				boolean close = "close".equalsIgnoreCase(q.header("Connection")) || q.version.endsWith("1.0");
				// Every status gets the reason phrase OK below 300 and Error otherwise, not the
				// standard phrase. Only an HTTP/1.0 request or Connection: close ends the
				// connection after the reply.
				StringBuilder h = new StringBuilder(q.version.endsWith("1.0") ? "HTTP/1.0 " : "HTTP/1.1 ")
						.append(reply.status).append(reply.status < 300 ? " OK" : " Error").append("\r\n")
						.append("Date: ").append(httpDate(now())).append("\r\n")
						.append("Content-Type: ").append(reply.type).append("\r\n")
						.append("Content-Length: ").append(reply.body.length).append("\r\n")
						.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n");
				for (Map.Entry<String, String> e : reply.headers.entrySet()) {
					h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
				}
				out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
				if (!"HEAD".equals(q.method)) {
					out.write(reply.body);
				}
				out.flush();
				if (close) {
					break;
				}
			}
		} catch (Exception e) {
			// client gone or idle: the connection ends
		} finally {
			open.remove(c);
		}
	}

	Reply reply(Req q) {
		try {
			if ("CONNECT".equals(q.method)) {
				return Reply.status(501, "https is served for the catalogue's httpsHosts only");
			}
			CountDownLatch gate = held.get(q.path);
			if (gate != null) {
				// A held path waits 60 s at most. When the latch is not counted down in time, the
				// reply is computed anyway.
				gate.await(60, TimeUnit.SECONDS);
			}
			Route r = find(q.path);
			Reply reply = r == null ? null : r.handle(q);
			return reply != null ? reply : Reply.status(404, "no stand-in answer for " + q.path);
		} catch (Exception e) {
			e.printStackTrace();
			// A route's exception becomes a 500 whose body is the exception text, and the
			// connection stays open.
			return Reply.status(500, String.valueOf(e));
		}
	}

	private Route find(String path) {
		Route r = exact.get(path);
		if (r != null) {
			return r;
		}
		for (Object[] p : prefixes) {
			if (path.startsWith((String) p[0])) {
				return (Route) p[1];
			}
		}
		String lower = path.toLowerCase(Locale.ROOT);
		for (Object[] s : suffixes) {
			if (lower.endsWith((String) s[0])) {
				return (Route) s[1];
			}
		}
		return null;
	}

	static String httpDate(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.UK);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(millis));
	}

	// ---- request and reply ----

	/** A request: path, decoded query/form parameters, body, language. */
	public static final class Req {
		public final ContentServer server;
		public final String method;
		public final String host;
		public final String path;
		public final String rawQuery;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final String version;
		public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		public final byte[] body;

		private Req(ContentServer server, String method, String target, String version, InputStream in, OutputStream out)
				throws IOException {
			this.server = server;
			this.method = method;
			this.version = version;
			String line;
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
			String[] t = split(target, header("Host"));
			this.host = t[0];
			this.path = t[1];
			this.rawQuery = t[2];
			parse(rawQuery);
			if ("100-continue".equalsIgnoreCase(header("Expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
			this.body = readBody(in);
			String type = header("Content-Type");
			if (body.length > 0 && type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8));
			}
		}

		/** A GET of {@code url} made inside the server, with {@code from}'s parameters added (a proxying route). */
		Req(String url, Req from) {
			this.server = from.server;
			this.method = "GET";
			this.version = from.version;
			this.body = new byte[0];
			String[] t = split(url.trim(), null);
			this.host = t[0];
			this.path = t[1];
			this.rawQuery = t[2];
			parse(rawQuery);
			from.params.forEach(params::putIfAbsent);
		}

		/** host, path and query of an absolute-form ("http://host/path?query") or origin-form target. */
		private static String[] split(String target, String host) {
			int scheme = target.indexOf("://");
			if (scheme > 0) {
				int slash = target.indexOf('/', scheme + 3);
				host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int qm = target.indexOf('?');
			return new String[]{host, (qm < 0 ? target : target.substring(0, qm)).trim(), qm < 0 ? null : target.substring(qm + 1)};
		}

		/** Reads the next request of a connection, or null at its end. */
		static Req read(ContentServer server, InputStream in, OutputStream out) throws IOException {
			String line = readLine(in);
			while (line != null && line.isEmpty()) {
				line = readLine(in);
			}
			if (line == null) {
				return null;
			}
			String[] p = line.split(" ");
			// A request line of fewer than three space-separated parts ends the connection without
			// an answer.
			if (p.length < 3) {
				return null;
			}
			// a target with raw spaces: everything between the method and the version
			String target = line.substring(p[0].length() + 1, line.length() - p[p.length - 1].length() - 1);
			return new Req(server, p[0].toUpperCase(Locale.ROOT), target, p[p.length - 1], in, out);
		}

		private byte[] readBody(InputStream in) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			if ("chunked".equalsIgnoreCase(header("Transfer-Encoding"))) {
				int size;
				// A chunk size that is not hex, or a stream that ends early, throws and closes the
				// connection without a reply. Chunk extensions after ';' are dropped.
				while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
					b.write(in.readNBytes(size));
					readLine(in);
				}
				String trailer;
				while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
					// trailers are ignored
				}
			} else if (header("Content-Length") != null) {
				// A Content-Length that is not a whole number also throws and ends the connection
				// without a reply.
				b.write(in.readNBytes(Integer.parseInt(header("Content-Length"))));
			}
			return b.toByteArray();
		}

		/** One CRLF-terminated line (UTF-8), or null at the end of the stream. */
		private static String readLine(InputStream in) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			int ch;
			// A bare LF also ends a line, and every CR is dropped, even one inside the line.
			while ((ch = in.read()) != -1 && ch != '\n') {
				if (ch != '\r') {
					b.write(ch);
				}
			}
			return ch == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
		}

		public String header(String name) {
			return headers.get(name);
		}

		private void parse(String query) {
			if (query == null) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(decode(k).trim(), decode(v));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** The first present parameter among {@code names}, else {@code def}. */
		public String param(String def, String... names) {
			for (String n : names) {
				String v = params.get(n);
				if (v != null && !v.isEmpty()) {
					return v;
				}
			}
			return def;
		}

		public int intParam(int def, String... names) {
			try {
				return Integer.parseInt(param(String.valueOf(def), names).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/**
		 * Language of the answer: "alb" (Uyghur, Arabic script) or "zh". From LanguageType, or the
		 * lang/language/lgage parameters ("alb", "uyghur", "uy", "ug" = Uyghur; "zh", "zh_cn" = Chinese).
		 */
		public String lang() {
			String lt = param(null, "LanguageType", "languageType", "languagetype");
			if (lt != null) {
				// all Uyghur: "0"/"1"/"2" (lgageType: Arabic, Latin, Cyrillic script) and "3"/"4"/"5" (the older
				// splash's); the older screens turn the Arabic-script text into Latin or Cyrillic themselves
				return lt.trim().matches("[0-5]") ? "alb" : "zh";
			}
			String l = param("", "lang", "language", "lgage", "lan").toLowerCase(Locale.ROOT);
			if (l.startsWith("alb") || l.startsWith("ug") || l.startsWith("uy")) {
				return "alb";
			}
			return "zh";
		}

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** A reply: status, content type, body bytes, extra headers. */
	public static final class Reply {
		int status = 200;
		String type;
		byte[] body;
		final Map<String, String> headers = new LinkedHashMap<>();

		public static Reply json(Object o) {
			return of("application/json; charset=utf-8",
					(o instanceof String ? (String) o : GSON.toJson(o)).getBytes(StandardCharsets.UTF_8));
		}

		public static Reply text(String type, String s) {
			return of(type, s.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply of(String type, byte[] body) {
			Reply r = new Reply();
			r.type = type;
			r.body = body;
			return r;
		}

		public static Reply status(int status, String message) {
			Reply r = text("text/plain; charset=utf-8", message);
			r.status = status;
			return r;
		}

		public Reply header(String k, String v) {
			headers.put(k, v);
			return this;
		}
	}

	// ---- catalogue helpers for the route classes ----

	/** Top-level array of the catalogue (empty when absent). */
	public JsonArray list(String key) {
		return catalogue.has(key) ? catalogue.getAsJsonArray(key) : new JsonArray();
	}

	public JsonObject obj(String key) {
		return catalogue.has(key) ? catalogue.getAsJsonObject(key) : new JsonObject();
	}

	/** The element of {@code key} whose "id" is {@code id}, or null. */
	public JsonObject byId(String key, String id) {
		for (JsonElement e : list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("id") && o.get("id").getAsString().equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** Field {@code f} in language {@code lang}: f_alb for "alb" when present, else f. */
	public static String tr(JsonObject o, String f, String lang) {
		if (!"zh".equals(lang) && o.has(f + "_" + lang)) {
			return o.get(f + "_" + lang).getAsString();
		}
		return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
	}

	public static String str(JsonObject o, String f) {
		return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
	}

	/** Address of the placeholder image named {@code name} (any path ending in .png/.jpg is one). */
	public String image(String name) {
		return base() + "/img/" + name + ".jpg";
	}
}
