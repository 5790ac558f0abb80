package com.cn.caldevio.activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test helper: lets the older screens' https:// addresses reach the stand-in content server, which
 * refuses CONNECT. The JVM's https proxy points at this one until close(): a CONNECT is answered by
 * ending TLS with a certificate made by keytool for the given host (trusted through the JVM's
 * default SSLContext) and passing the plain HTTP on; an absolute-form request (as the Apache client
 * sends an https:// address to a proxy) is passed on as it is.
 */
final class OldHttps implements AutoCloseable {

	private static final char[] PASS = "standin".toCharArray();
	private final ServerSocket listener;
	private final SSLContext savedDefault;

	OldHttps(final int contentPort, String host) throws Exception {
		File dir = Files.createTempDirectory("old-tls").toFile();
		File ks = new File(dir, "old.p12");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12", "-keystore", ks.getPath(),
				"-storepass", new String(PASS), "-keypass", new String(PASS)).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			keys.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS);
		final SSLContext serverSide = SSLContext.getInstance("TLS");
		serverSide.init(kmf.getKeyManagers(), null, null);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext clientSide = SSLContext.getInstance("TLS");
		clientSide.init(null, tmf.getTrustManagers(), null);

		listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!listener.isClosed()) {
				try {
					Socket client = listener.accept();
					new Thread(() -> tunnel(client, serverSide, contentPort), "old-https").start();
				} catch (Exception e) {
					return;
				}
			}
		}, "old-https-accept");
		accept.setDaemon(true);
		accept.start();

		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(listener.getLocalPort()));
		savedDefault = SSLContext.getDefault();
		SSLContext.setDefault(clientSide);
	}

	private static void tunnel(Socket client, SSLContext serverSide, int contentPort) {
		try (Socket c = client; Socket up = new Socket(InetAddress.getLoopbackAddress(), contentPort)) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.write(b);
			}
			if (!head.toString("ISO-8859-1").startsWith("CONNECT ")) {
				// an absolute-form request (the Apache client sends https:// addresses to the proxy so):
				// passed on to the content server as it is
				up.getOutputStream().write(head.toByteArray());
				Thread back = new Thread(() -> pipe(up, c), "old-https-back");
				back.start();
				pipe(c, up);
				back.join(30000);
				return;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
			c.getOutputStream().flush();
			SSLSocket tls = (SSLSocket) serverSide.getSocketFactory().createSocket(c, "localhost", c.getPort(), false);
			tls.setUseClientMode(false);
			tls.startHandshake();
			Thread back = new Thread(() -> pipe(up, tls), "old-https-back");
			back.start();
			pipe(tls, up);
			back.join(30000);
		} catch (Exception e) {
			// the client went away
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (Exception e) {
			// one side closed
		}
	}

	@Override
	public void close() throws Exception {
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		SSLContext.setDefault(savedDefault);
		listener.close();
	}
}
