package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.raldalin.i8birdies.activity.ProgressIndicator;

/**
 * A request callback for screens: success to onSuccess, a failure to onFailure (by default the
 * shared error handling), and onFinish after either, with the optional progress indicator shown
 * meanwhile.
 */
public abstract class ApiCallback extends ActivityApiCallback {

    public ApiCallback() {
        super();
    }

    public ApiCallback(ProgressIndicator indicator) {
        super(indicator);
    }

    @Override
    protected void onError(ApiRequest request, AbsException e) {
        onFailure(request, e);
    }

    /** The request failed. By default the error goes to ApiManager.handleError. */
    protected void onFailure(ApiRequest request, AbsException e) {
        super.onError(request, e);
    }

    @Override
    protected void onComplete(ApiRequest request, ApiResponse response) {
        super.onComplete(request, response);
        if (response.hasError()) {
            onFailure(request, response);
        }
        onFinish(request, response);
    }

    /** A response with an error came back (after the error handling of onFailure(request, e)). */
    protected void onFailure(ApiRequest request, ApiResponse response) {
    }

    /** After success or failure. */
    protected void onFinish(ApiRequest request, ApiResponse response) {
    }
}
