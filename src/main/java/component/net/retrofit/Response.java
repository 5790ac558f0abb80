/*
 * Holds the status code, headers and converted body of an answer, and reports whether the status
 * is 2xx.
 */
package component.net.retrofit;

import okhttp3.Headers;

/**
 * A successful HTTP answer with its body converted to T.
 */
public class Response<T> {

    private final int mCode;
    private final Headers mHeaders;
    private final T mBody;

    public Response(int code, Headers headers, T body) {
        mCode = code;
        mHeaders = headers;
        mBody = body;
    }

    public T body() {
        return mBody;
    }

    public Headers headers() {
        return mHeaders;
    }

    public int code() {
        return mCode;
    }

    /**
     * Covers 200 through 299, so 204 counts as successful and 304 does not.
     */
    public boolean isSuccessful() {
        return mCode >= 200 && mCode < 300;
    }
}
