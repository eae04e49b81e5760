package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.UpdateUserDataRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.UserManager;

import java.util.Map;

import app.util2.CollectionUtils;

/**
 * Uploads the user data that UserManager holds as pending when execute runs, not when the task is
 * created. With nothing pending it returns null without sending. After a response without an
 * error, UserManager receives the exact map that was sent.
 */
public class UserDataUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;
    
    @Override
    public UploadResult execute() {
        UserManager userManager = UserManager.instance;
        Map<String, String> updatedPairs = userManager.getPendingUserData();
        if (CollectionUtils.isEmptyMap(updatedPairs)) {
            return null;
        }
        UpdateUserDataRequestData data = new UpdateUserDataRequestData(updatedPairs);
        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(data, createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        if (!response.hasError()) {
            // Passes the same map that was sent, so only the uploaded pairs are reported to
            // UserManager.
            userManager.onUserDataUploaded(updatedPairs);
        }
        return new UploadResult(request, response);
    }

}
