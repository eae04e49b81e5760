package com.raldalin.i8birdies.api;

import com.raldalin.i8birdies.activity.ProgressIndicator;

/**
 * A request callback that shows the given loading indicator while the request runs.
 */
public abstract class LoadingApiCallback extends ApiCallback {

    public LoadingApiCallback() {
        super();
    }

    public LoadingApiCallback(ProgressIndicator loadingIndicator) {
        super(loadingIndicator);
    }
}
