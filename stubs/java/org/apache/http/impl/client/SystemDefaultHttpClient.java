// Stand-in for org.apache.http.impl.client.SystemDefaultHttpClient under the Android platform: the
// served jar's class builds its TLS set-up with SSLSocketFactory.getSystemSocketFactory(), which the
// platform's own SSLSocketFactory lacks (NoSuchMethodError on a device and under Robolectric). Here
// it is the platform DefaultHttpClient, which already follows the system proxy settings.
package org.apache.http.impl.client;

public class SystemDefaultHttpClient extends DefaultHttpClient {

	public SystemDefaultHttpClient() {
		super();
	}
}
