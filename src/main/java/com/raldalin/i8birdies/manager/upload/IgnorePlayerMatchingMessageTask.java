/*
 * Sends one request telling the server to ignore player-matching messages for a user id, and
 * returns the request and response without reading the response.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.IgnorePlayerMatchingRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

public class IgnorePlayerMatchingMessageTask extends UploadTask {
    private static final long serialVersionUID = 1L;

	private UserId userId;

    public IgnorePlayerMatchingMessageTask(UserId userId) {
        // A null id fails here with NullPointerException when the task is built, not later when it
        // runs.
        Preconditions.checkNotNull(userId);
        this.userId = userId;
    }

	@Override
	public UploadResult execute() {
		ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new IgnorePlayerMatchingRequestData(userId), createVersion);
		ApiResponse response = ApiRequestClient.send(request);
		return new UploadResult(request, response);
	}

}
