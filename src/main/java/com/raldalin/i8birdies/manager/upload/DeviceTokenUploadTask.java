/*
 * Sends the device's push registration id to the server and, once the call succeeds, stores it
 * through UserManager. Merging keeps a single registration id, so only one token is sent.
 */
package com.raldalin.i8birdies.manager.upload;

import static com.google.common.base.Strings.isNullOrEmpty;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.push.UpdateDeviceTokenRequestData;
import com.raldalin.i8birdies.api.ApiClientHolder;
import com.raldalin.i8birdies.manager.UserManager;

public class DeviceTokenUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    private String registrationId;

    public DeviceTokenUploadTask(String registrationId) {
        // Guava's checkState throws IllegalStateException when the id is null or empty.
        Preconditions.checkState(!isNullOrEmpty(registrationId));
        this.registrationId = registrationId;
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean isLatest) {
        super.mergeOrCancel(task, isLatest);
        if (!isLatest) {
            DeviceTokenUploadTask source = (DeviceTokenUploadTask) task;
            this.registrationId = source.registrationId;
        }
        return false;
    }

    @Override
    public UploadResult execute() {
        ApiRequest request = ApiClientHolder.createRequestWithVersion(new UpdateDeviceTokenRequestData(registrationId), createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        // The token is stored locally only after a successful request, so a failed upload leaves
        // the saved value as it was.
        if (!response.hasError()) {
            UserManager.instance.setDeviceToken(registrationId);
        }
        return new UploadResult(request, response);
    }
}
