/*
 * Handles the response to the share-ticket URL request by passing its short URL to the activity's
 * sendShareEmail, which opens the email composer. The loading hint given to the constructor goes
 * to the base callback.
 */
package com.raldalin.i8birdies.explore.marketplace;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.marketplace.GetMarketplaceEventSharingTicketUrlResponseData;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.api.LoadingApiCallback;

class TicketUrlCallback extends LoadingApiCallback {

    final OrderDetailActivity activity;

    TicketUrlCallback(OrderDetailActivity activity, LoadingHint loadingHint) {
        super(loadingHint);

        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        GetMarketplaceEventSharingTicketUrlResponseData responseData = (GetMarketplaceEventSharingTicketUrlResponseData) response.getApiResponseData();
        activity.sendShareEmail(responseData.getShortUrl());
    }
}
