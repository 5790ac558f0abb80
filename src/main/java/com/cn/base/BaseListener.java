package com.cn.base;

/**
 * Result callback from a module to its presenter. The status/tag names which request answered.
 * Presenters implement one of the two error forms; each form reaches the other.
 */
public interface BaseListener<T> {

    void onRequestSuccess(T response, String status);

    /**
     * Each default calls the other, so override at least one or calls recurse endlessly.
     */
    default void onRequestError(Throwable t) {
        onRequestError(t, null);
    }

    default void onRequestError(Throwable t, String status) {
        onRequestError(t);
    }
}
