/*
 * Wraps an OkHttp client and request into a call that can run blocking, in the background with
 * main-thread callbacks, or as an RxJava Observable. Each run makes a fresh OkHttp call, and all
 * three paths pass the raw answer through convert, which checks the status and turns the body into
 * T. A request-building error captured at construction is reported by every path, and no network
 * call is made. The volatile cancel flag and the last raw call are shared by the caller's thread,
 * OkHttp's threads and the main thread.
 */
package component.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * One request whose answer body is converted to T (String.class gives the body text, any other
 * class is parsed from JSON with Gson). It may be run more than once; cancel() stops the running
 * one and drops its callback.
 */
public class Call<T> {

    private static final Gson GSON = new Gson();

    private final OkHttpClient mClient;
    private final Request mRequest;
    /**
     * Set when building the request failed; in that case no request is ever sent.
     */
    private final IOException mBadRequest;
    private final Class<T> mType;
    /**
     * Only the latest run started by execute or enqueue is kept, so cancel() reaches that one.
     */
    private volatile okhttp3.Call mRawCall;
    private volatile boolean mCanceled;

    Call(OkHttpClient client, Request request, IOException badRequest, Class<T> type) {
        mClient = client;
        mRequest = request;
        mBadRequest = badRequest;
        mType = type;
    }

    /**
     * Runs the request on this thread.
     *
     * @throws IOException when no answer came, the status is not 2xx (or 3xx without redirect following)
     *                     or the body can't be read as T
     */
    public Response<T> execute() throws IOException {
        if (mBadRequest != null) {
            throw mBadRequest;
        }
        okhttp3.Call raw = mClient.newCall(mRequest);
        // Stored before the flag check, so a cancel() running at the same time either sees this
        // raw call or has already set the flag checked next.
        mRawCall = raw;
        // A call cancelled earlier makes this run fail instead of finishing normally.
        if (mCanceled) {
            raw.cancel();
        }
        return convert(raw.execute());
    }

    /**
     * Runs the request on a background thread and calls back on the main thread.
     */
    public void enqueue(final Callback<T> callback) {
        if (mBadRequest != null) {
            deliverFailure(callback, mBadRequest);
            return;
        }
        okhttp3.Call raw = mClient.newCall(mRequest);
        mRawCall = raw;
        // OkHttp calls back on its own thread, and conversion runs there, so the body is read off
        // the main thread.
        raw.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                final Response<T> response;
                try {
                    response = convert(rawResponse);
                } catch (Exception e) {
                    deliverFailure(callback, e);
                    return;
                }
                // Delivery is posted to the main looper, and the flag is checked at delivery time,
                // so a cancel() in between drops the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCanceled) {
                            callback.onResponse(Call.this, response);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        // The flag is set before the raw call is cancelled, so deliveries still pending on the
        // main thread see it.
        mCanceled = true;
        okhttp3.Call raw = mRawCall;
        if (raw != null) {
            raw.cancel();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Emits the converted body once per subscription, running the request on subscribe;
     * disposing cancels it.
     */
    public Observable<T> toObservable() {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // A one-slot array lets the cancellable see the call that is created later in this
                // method.
                final okhttp3.Call[] running = new okhttp3.Call[1];
                // Registered before the request starts, so disposing during the blocking execute
                // cancels it.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        if (running[0] != null) {
                            running[0].cancel();
                        }
                    }
                });
                if (mBadRequest != null) {
                    // Observable.create routes an exception thrown from subscribe to onError.
                    throw mBadRequest;
                }
                // Each subscription makes its own OkHttp call and does not store it in mRawCall,
                // so only disposing stops it.
                running[0] = mClient.newCall(mRequest);
                T body;
                try {
                    body = convert(running[0].execute()).body();
                } catch (Exception e) {
                    // After disposal, the exception from the cancelled call is dropped.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    return;
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(body);
                    emitter.onComplete();
                }
            }
        });
    }

    private void deliverFailure(final Callback<T> callback, final Throwable t) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mCanceled) {
                    callback.onFailure(Call.this, t);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Response<T> convert(okhttp3.Response raw) throws IOException {
        ResponseBody rawBody = raw.body();
        try {
            // Without redirect following, a redirect is the answer itself.
            if (!raw.isSuccessful() && !(raw.isRedirect() && !mClient.followRedirects())) {
                throw new StatusException(raw.code(), "HTTP " + raw.code() + " " + raw.message() + " for " + mRequest.url());
            }
            String text = rawBody == null ? "" : rawBody.string();
            T body;
            if (mType == String.class) {
                body = (T) text;
            } else {
                try {
                    // Gson returns null for empty text, so a 200 with no body fails as an empty
                    // answer instead of giving a null T.
                    body = GSON.fromJson(text, mType);
                } catch (RuntimeException e) {
                    throw new IOException("Unreadable answer from " + mRequest.url(), e);
                }
                if (body == null) {
                    throw new IOException("Empty answer from " + mRequest.url());
                }
            }
            return new Response<>(raw.code(), raw.headers(), body);
        } finally {
            // Closing in finally also releases the body on the error paths.
            if (rawBody != null) {
                rawBody.close();
            }
        }
    }

    /** A non-2xx answer. */
    static class StatusException extends IOException {
        /**
         * The HTTP status of the rejected answer.
         */
        final int code;

        StatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
