/*
 * Handles a successful delete-address reply for AddressEditActivity. It posts
 * EVENT_ADDRESS_DELETED with the activity's address and then closes that activity, while the
 * progress indicator is handed to ActivityApiCallback.
 */
package com.raldalin.i8birdies.profile.activity;

import android.os.Bundle;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;

import app.event.EventBus2;

class DeleteAddressCallback extends ActivityApiCallback {
    final AddressEditActivity activity;

    DeleteAddressCallback(AddressEditActivity addressEditActivity, ProgressIndicator progressIndicator) {
        super(progressIndicator);
        this.activity = addressEditActivity;
    }

    @Override
    protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
        Bundle bundle = new Bundle();
        // The event carries the address as it was loaded into the screen, under the same key that
        // add and update events use.
        bundle.putSerializable("EVENT_BUNDLE_ADDRESS", this.activity.address);
        EventBus2.instance.post("EVENT_ADDRESS_DELETED", bundle);
        this.activity.finish();
    }
}
