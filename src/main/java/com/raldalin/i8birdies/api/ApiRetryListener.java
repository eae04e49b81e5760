package com.raldalin.i8birdies.api;

/**
 * Receives retry and outcome notifications from a retryable API callback.
 */
public interface ApiRetryListener {

    /**
     * Called after a failed request has been resubmitted.
     */
    void onRetry();

    /**
     * Called when a request completes without an error.
     */
    void onSuccess();

    /**
     * Called when a request fails and is kept for retry.
     */
    void onFailure();

    /**
     * Receives the callback itself when it is constructed.
     */
    void setRetryHandler(RetryHandler handler);

    interface RetryHandler {
        // Resubmits the last failed request
        void retry();
    }
}
