package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;

/**
 * A request callback typed by its response data: a response without a transport error reaches
 * onSuccess with its data, whose own error codes the subclass reads. Errors go to the default
 * handling of ActivityApiCallback. Every given indicator is shown while the request runs.
 */
public abstract class AsyncRequestListener<T extends ApiResponseData> extends ActivityApiCallback {

    private final ProgressIndicator[] others;

    public AsyncRequestListener(ProgressIndicator progress, ProgressIndicator... others) {
        super(progress);
        this.others = others;
    }

    @Override
    public void onStart(ApiRequest request) {
        super.onStart(request);
        for (ProgressIndicator other : others) {
            other.show();
        }
    }

    @Override
    protected void onComplete(ApiRequest request, ApiResponse response) {
        super.onComplete(request, response);
        for (ProgressIndicator other : others) {
            other.dismiss();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
        onSuccess((T) response.getApiResponseData());
    }

    protected abstract void onSuccess(T responseData);
}
