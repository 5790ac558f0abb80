// Stands in for the afinal library's http.AjaxCallBack (not served): the callback of FinalHttp requests.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Called on the main thread before the request is sent. */
	public void onStart() {
	}

	/** Called on the main thread while the body is read. */
	public void onLoading(long count, long current) {
	}

	/** Called on the main thread with the response body. */
	public void onSuccess(T t) {
	}

	/** Called on the main thread when the request fails; errorNo is the HTTP status or 0. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
