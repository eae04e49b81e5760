/*
 * Handles the server's reply to a group-creation request sent from the friend picker. On success
 * it follows the new group, opens its detail screen and closes the picker. Progress display is
 * handled by the ActivityApiCallback base through the indicator passed in.
 */
package com.raldalin.i8birdies.community.activity;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.CreateGroupResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.manager.FollowingGroupManager;

class CreateGroupCallback extends ActivityApiCallback {

    final FriendsSelectActivity activity;

    CreateGroupCallback(FriendsSelectActivity activity, ProgressIndicator progressIndicator) {
        super(progressIndicator);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        CreateGroupResponseData responseData = (CreateGroupResponseData) response.getApiResponseData();
        // The same group object from the response is used both to follow the group and to open its
        // detail screen.
        FollowingGroupManager.INSTANCE.follow(responseData.getGroup());
        GroupDetailActivity.start(activity, responseData.getGroup());
        activity.finish();
    }
}
