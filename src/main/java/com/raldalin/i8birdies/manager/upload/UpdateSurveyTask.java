/*
 * Sends the given survey result request data in one request. The task does not override merge, so
 * merging changes no data held by this task.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.SurveyResultRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

public class UpdateSurveyTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    private SurveyResultRequestData request;
    public UpdateSurveyTask(SurveyResultRequestData requestData) {
        // A null request data argument fails at construction, not later when execute runs.
        Preconditions.checkNotNull(requestData);
        this.request = requestData;
    }

    @Override
    public UploadResult execute() {
        ApiRequest fakeRequest = CommonApiRequestUtil.createRequestWithVersion(request, createVersion);
        ApiResponse fakeResponse = ApiRequestClient.send(fakeRequest);

        return new UploadResult(fakeRequest, fakeResponse);
    }
}
