// Stand-in for xUtils 2 (not served by any registry): request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only GET and POST exist here; xUtils 2 also has PUT, DELETE and others.
		 */
		GET, POST
	}
}
