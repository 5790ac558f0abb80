// Stand-in for the Weibo sign-in SDK (not served by any registry): a sign-in error.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
