package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.raldalin.i8birdies.activity.ProgressIndicator;

/**
 * A list's request callback, T being the response data it loads: a failure reaches the retry
 * listener (the list shows it, with a retry) only while the list shows nothing yet (isEmpty),
 * and goes to onFailure, by default the shared error handling.
 */
public abstract class ApiCallback2<T> extends RetryableApiCallback {

    public ApiCallback2() {
        super();
    }

    public ApiCallback2(ApiRetryListener retryListener) {
        super(retryListener);
    }

    public ApiCallback2(ProgressIndicator progressIndicator, ApiRetryListener retryListener) {
        super(progressIndicator, retryListener);
    }

    /** Whether the list shows nothing yet. */
    protected boolean isEmpty() {
        return true;
    }

    @Override
    protected boolean shouldRetry() {
        return isEmpty();
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        if (response.hasError()) {
            onFailure(request, response);
            onComplete(request, response);
        } else {
            super.onResponse(request, response);
        }
    }

    protected void onFailure(ApiRequest request, ApiResponse response) {
        onFailure(request, response.getException());
    }

    @Override
    protected void onError(ApiRequest request, AbsException e) {
        onFailure(request, e);
    }

    protected void onFailure(ApiRequest request, AbsException e) {
        super.onError(request, e);
    }
}
