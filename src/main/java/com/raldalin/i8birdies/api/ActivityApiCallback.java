/*
 * Base listener for API requests that can show a progress indicator while a request runs: onStart
 * shows it, and onResponse sends the response to onError or onSuccess before onComplete dismisses
 * it. Subclasses override the success and error hooks. With no indicator set, the callback only
 * dispatches.
 */
package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.raldalin.i8birdies.activity.ProgressIndicator;

public abstract class ActivityApiCallback implements ApiRequestListener {

    private ProgressIndicator activity;

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        // onComplete runs after either branch, so the indicator is dismissed whether the request
        // failed or succeeded.
        if (response.hasError()) {
            onError(request, response.getException());
        } else {
            onSuccess(request, response);
        }
        onComplete(request, response);
    }

    protected boolean hasActivity() {
        return activity != null;
    }

    @Override
    public void onStart(ApiRequest request) {
        if (hasActivity()) {
            activity.show();
        }
    }

    protected void onComplete(ApiRequest request, ApiResponse response) {
        if (hasActivity()) {
            activity.dismiss();
        }
    }

    /** A response without error; subclasses override this or onResponseSuccess. */
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        onResponseSuccess(request, response);
    }

    protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
    }

    /**
     * By default errors go to the app-wide handler; an override that does not call super drops
     * that handling.
     */
    protected void onError(ApiRequest request, AbsException e) {
        ApiManager.handleError(request, e);
    }

    protected void setActivity(ProgressIndicator activity) {
        this.activity = activity;
    }

    public ActivityApiCallback() {
        super();
    }

    public ActivityApiCallback(ProgressIndicator activity) {
        super();
        setActivity(activity);
    }

}
