/*
 * Sends the given Setting to the server in one request. The task does not override mergeOrCancel,
 * so the base version runs: it copies only createVersion and replaces none of this task's setting.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.request.user.UpdateSettingRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

public class UpdateSettingUploadTask extends UploadTask {

    private Setting setting;

    public UpdateSettingUploadTask(Setting setting) {
        this.setting = setting;
    }

    @Override
    public UploadResult execute() {
        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new UpdateSettingRequestData(setting),
                createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        return new UploadResult(request, response);
    }
}
