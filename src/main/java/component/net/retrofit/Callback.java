package component.net.retrofit;

import component.net.Call;

/**
 * Result of {@link Call#enqueue}, delivered on the main thread.
 */
public interface Callback<T> {

    /**
     * Called only after conversion succeeded, so the body is non-null.
     */
    void onResponse(Call<T> call, Response<T> response);

    /**
     * t may be a StatusException, an IOException from transport or parsing, or a bad-request
     * error.
     */
    void onFailure(Call<T> call, Throwable t);
}
