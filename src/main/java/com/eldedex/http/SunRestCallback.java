/*
 * Callback reporting success, error results of the same type T, and thrown failures.
 */
package com.eldedex.http;

public interface SunRestCallback<T> {
    void onSuccess(T result);
    void onError(T result);
    void onFail(Throwable t);
}
