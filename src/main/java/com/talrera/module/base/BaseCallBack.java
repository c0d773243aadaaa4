package com.talrera.module.base;

/**
 * Result callback handed to NetCallback: receives the parsed body (null on failure) and the
 * request's result code.
 */
public interface BaseCallBack<T> {

    void onResult(T t, int reqId);
}
