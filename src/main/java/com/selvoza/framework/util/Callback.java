package com.selvoza.framework.util;

/** Told of one result. */
public interface Callback<T> {

    void onResult(T result);
}
