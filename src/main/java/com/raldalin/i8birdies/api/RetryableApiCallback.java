/*
 * Extends the indicator-showing callback so that a failed request can be sent again on demand.
 * When a response fails, onComplete keeps the request and tells the retry listener, which received
 * this object as its handler at construction. The listener can later call retry, which refreshes
 * headers and encryption and resubmits the request through the request merger. During a retry with
 * no indicator of its own, a view-based indicator on the current activity is shown, then dismissed
 * on completion.
 */
package com.raldalin.i8birdies.api;

import android.app.Activity;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.ViewProgressIndicator;

import app.lifecycle.ActivityTracker;

public abstract class RetryableApiCallback extends ActivityApiCallback implements ApiRetryListener.RetryHandler {

    protected ApiRetryListener retryListener;
    private ApiRequest pendingRequest;
    private boolean retrying;
    private ProgressIndicator loadingView;

    @Override
    public void retry() {
        if (pendingRequest != null) {
            retrying = true;
            // Headers and encryption are rebuilt so the resubmission carries the current login
            // token and, for RSA services, a new key.
            CommonApiRequestUtil.applyHeadersAndEncryption(pendingRequest);
            RequestMerger.instance.submit(pendingRequest, this);
            if (retryListener != null) {
                retryListener.onRetry();
            }
        }
    }

    @Override
    public void onStart(ApiRequest request) {
        super.onStart(request);
        // Only retries get the fallback indicator; the first attempt relies on the indicator given
        // at construction, if any.
        if (retrying && !hasActivity()) {
            if (loadingView == null) {
                Activity curActivity = ActivityTracker.getCurrentActivity();
                loadingView = new ViewProgressIndicator(curActivity);
            }
            loadingView.show();
        }
    }

    @Override
    protected void onComplete(ApiRequest request, ApiResponse response) {
        super.onComplete(request, response);
        if (response.hasError()) {
            onFailure(request, response);
        }
        // When shouldRetry returns false, no request is kept and the listener hears nothing,
        // though onFailure has still run.
        if (shouldRetry()) {
            if (retrying) {
                retrying = false;
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            if (response.hasError()) {
                // Overwritten by each failure, so retry resubmits the most recently failed
                // request.
                pendingRequest = request;
                if (retryListener != null) {
                    retryListener.onFailure();
                }
            } else {
                if (retryListener != null) {
                    retryListener.onSuccess();
                }
            }
        }
    }

    /** A response with an error came back; subclasses react to it (nothing by default). */
    protected void onFailure(ApiRequest request, ApiResponse response) {
    }

    protected RetryableApiCallback() {
    }

    public RetryableApiCallback(ApiRetryListener retryListener) {
        this(null, retryListener);
    }

    /**
     * Override this method to control whether a completed request updates the
     * retry state and notifies the retry listener.
     * 
     * @return true to keep failed requests for retry; false otherwise.
     */
    protected boolean shouldRetry() {
        return true;
    }

    public RetryableApiCallback(ProgressIndicator activity, ApiRetryListener retryListener) {
        super();
        setActivity(activity);
        if (retryListener != null) {
            this.retryListener = retryListener;
            retryListener.setRetryHandler(this);
        }
    }
}
