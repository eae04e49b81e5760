package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.raldalin.i8birdies.activity.ProgressIndicator;

/**
 * A request callback with a progress indicator whose failure the retry listener (a list or a
 * default view) shows, with a retry that sends the request again. A failure goes to onFailure
 * (by default the shared error handling), and onFinish follows success or failure.
 */
public abstract class ProgressApiCallback extends RetryableApiCallback {

    public ProgressApiCallback(ProgressIndicator progressIndicator, ApiRetryListener retryListener) {
        super(progressIndicator, retryListener);
    }

    @Override
    protected void onError(ApiRequest request, AbsException e) {
        onFailure(request, e);
    }

    protected void onFailure(ApiRequest request, AbsException e) {
        super.onError(request, e);
    }

    @Override
    protected void onComplete(ApiRequest request, ApiResponse response) {
        super.onComplete(request, response);
        onFinish(request, response);
    }

    protected void onFinish(ApiRequest request, ApiResponse response) {
    }
}
