package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the TLS side of the app's https hosts (catalogue "httpsHosts"): the certificate they show,
 * made by keytool once a run for those host names, which the stand-in server presents inside a CONNECT
 * tunnel; and the trust store holding it, the run's trust setting (javax.net.ssl.trustStore) for the app's clients.
 */
final class Tls {
	private static final char[] PASS = "standin".toCharArray();
	private static Tls made;

	private final String hosts;
	final SSLContext server;
	final SSLContext client;
	final File trustStore;

	private Tls(String hosts) throws Exception {
		this.hosts = hosts;
		File dir = Files.createTempDirectory("standin-tls").toFile();
		File keys = new File(dir, "standin.p12");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=standin", "-ext", "SAN=dns:" + hosts.replace(",", ",dns:"), "-storetype", "PKCS12",
				"-keystore", keys.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
				.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			ks.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		server = SSLContext.getInstance("TLS");
		server.init(kmf.getKeyManagers(), null, null);
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, PASS);
		trust.setCertificateEntry("standin", ks.getCertificate("standin"));
		trustStore = new File(dir, "trust.p12");
		try (OutputStream out = new FileOutputStream(trustStore)) {
			trust.store(out, PASS);
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		client = SSLContext.getInstance("TLS");
		client.init(null, tmf.getTrustManagers(), null);
	}

	/** The certificate of the server's https hosts (made again only when the catalogue names other hosts). */
	static synchronized Tls of(ContentServer s) throws Exception {
		String hosts = String.join(",", hosts(s));
		if (made == null || !made.hosts.equals(hosts)) {
			made = new Tls(hosts);
		}
		return made;
	}

	/** The catalogue's https hosts: the stand-in server answers a CONNECT to one of these (any port). */
	static List<String> hosts(ContentServer s) {
		List<String> hosts = new ArrayList<>();
		s.list("httpsHosts").forEach(h -> hosts.add(h.getAsString()));
		return hosts;
	}

	/** The run's trust setting, as JVM options. */
	String[][] trustSetting() {
		// Setting javax.net.ssl.trustStore replaces the JDK's default cacerts, so clients on the
		// default context trust only this self-signed certificate.
		return new String[][]{{"javax.net.ssl.trustStore", trustStore.getPath()},
				{"javax.net.ssl.trustStorePassword", new String(PASS)}, {"javax.net.ssl.trustStoreType", "PKCS12"}};
	}
}
