/*
 * Builds OkHttp requests from a url and HttpParams, and wraps each with a client, its request type
 * and any build error in a Call. A request that cannot be built is not thrown to the caller: the
 * failure becomes an IOException handed to the Call with a null request. The text overloads then
 * adapt the Call's Callback to HttpCallback. A status is reported only for a Call.StatusException;
 * any other failure reports -1.
 */
package component.net;

import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HTTP entry point on OkHttp. GET parameters go into the query, POST parameters into a form
 * body; HttpParams headers are added to the request. Proxying follows the JVM's ProxySelector
 * (http.proxyHost / http.proxyPort).
 */
public class HttpTools {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    /** Same client without following redirects, so the first answer's headers (cookies) stay readable. */
    private static final OkHttpClient NO_REDIRECT_CLIENT = CLIENT.newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build();

    public static void get(String url, HttpCallback callback) {
        get(url, null, callback);
    }

    public static void get(String url, HttpParams params, HttpCallback callback) {
        get(url, String.class, params).enqueue(textCallback(callback));
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        IOException bad = null;
        Request request = null;
        // A url OkHttp rejects makes the builder throw a RuntimeException, which is caught below
        // instead of reaching the caller.
        try {
            FormBody.Builder form = new FormBody.Builder();
            // A null params sends an empty form body.
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(url).post(form.build());
            addHeaders(builder, params);
            request = builder.build();
        } catch (RuntimeException e) {
            bad = new IOException("Bad request: " + url, e);
        }
        // Exactly one of request and bad is set here, and the Call receives both.
        new Call<>(CLIENT, request, bad, String.class).enqueue(textCallback(callback));
    }

    public static <T> Call<T> get(String url, Class<T> type) {
        return get(url, type, null);
    }

    public static <T> Call<T> get(String url, Class<T> type, HttpParams params) {
        return get(url, type, params, true);
    }

    /**
     * @param followRedirects false answers with the first response as it is (e.g. to read its Set-Cookie)
     */
    public static <T> Call<T> get(String url, Class<T> type, HttpParams params, boolean followRedirects) {
        IOException bad = null;
        Request request = null;
        try {
            // HttpUrl.parse gives null for a malformed or non-http(s) url. Turning that into an
            // exception sends it down the same failure path as a builder error.
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("not an http(s) url");
            }
            // The params are added after any query the url already has, encoded by
            // HttpUrl.Builder. With no params the url is used exactly as given.
            if (params != null && !params.getParams().isEmpty()) {
                HttpUrl.Builder ub = httpUrl.newBuilder();
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    ub.addQueryParameter(e.getKey(), e.getValue());
                }
                httpUrl = ub.build();
            }
            Request.Builder builder = new Request.Builder().url(httpUrl).get();
            addHeaders(builder, params);
            request = builder.build();
        } catch (RuntimeException e) {
            bad = new IOException("Bad request: " + url, e);
        }
        // The redirect choice only picks which client runs the request.
        return new Call<>(followRedirects ? CLIENT : NO_REDIRECT_CLIENT, request, bad, type);
    }

    /**
     * header() replaces an earlier value with the same name, so each header name is sent once.
     */
    private static void addHeaders(Request.Builder builder, HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.getHeaders().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * A null callback is allowed: the results are then dropped.
     */
    private static Callback<String> textCallback(final HttpCallback callback) {
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    // String.valueOf turns a missing message into the text "null", so onFailure
                    // never receives a null message.
                    callback.onFailure(statusOf(t), String.valueOf(t.getMessage()));
                }
            }
        };
    }

    private static int statusOf(Throwable t) {
        return t instanceof Call.StatusException ? ((Call.StatusException) t).code : -1;
    }
}
