/*
 * Sends the given user profile update request and then posts a name card update event.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import app.event.EventBus2;

public class UpdateMeTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    private UpdateMeRequestData request;
    public UpdateMeTask(UpdateMeRequestData request) {
        // Rejects null here, so execute always has request data to wrap.
        Preconditions.checkNotNull(request);
        this.request = request;
    }

    @Override
    public UploadResult execute() {
        ApiRequest fakeRequest = CommonApiRequestUtil.createRequestWithVersion(request, createVersion);
        ApiResponse fakeResponse = ApiRequestClient.send(fakeRequest);

        // notify listeners that the name card changed
        EventBus2.instance.post("EVENT_MY_NAMECARD_UPDATED");

        return new UploadResult(fakeRequest, fakeResponse);
    }
}
