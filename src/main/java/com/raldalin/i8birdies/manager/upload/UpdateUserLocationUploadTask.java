/*
 * Uploads user locations in one request, starting from one location given to the constructor.
 * Merging appends the other task's locations, so several queued updates become one request with
 * all of them.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.analysis.UserLocation;
import com.selvoza.golf.common.bean.request.analysis.UpdateUserLocationRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserLocationUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    private List<UserLocation> userLocationList;

    public UpdateUserLocationUploadTask(UserLocation userLocation) {
        // Always begins as a one-element list, which may hold a null location if one was passed.
        userLocationList = new ArrayList<UserLocation>();
        userLocationList.add(userLocation);
    }

    @Override
    public UploadResult execute() {
        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new UpdateUserLocationRequestData(userLocationList),
                createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        return new UploadResult(request, response);
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        super.mergeOrCancel(task, mergeIntoHead);

        // Guards against a null list before appending the other task's locations.
        if (userLocationList == null) {
            userLocationList = new ArrayList<UserLocation>();
        }
        UpdateUserLocationUploadTask thisTask = (UpdateUserLocationUploadTask) task;
        // Locations are appended in order with no deduplication, so this task's earlier points
        // come first.
        userLocationList.addAll(thisTask.userLocationList);

        return true;
    }
}
