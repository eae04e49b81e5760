/*
 * Fetches the server timestamp and, when the call raises no exception, passes it to
 * CommonApiRequestUtil.setServerTime on the main thread. The request and response are returned as
 * an UploadResult in every case.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.misc.GetServerTimestamp2RequestData;
import com.selvoza.golf.common.bean.request.misc.GetServerTimestamp2ResponseData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import app.util.ThreadUtils;

public class GetServerTimestampUploadTask extends UploadTask {
	private static final long serialVersionUID = 1L;

	@Override
	public UploadResult execute() {
            // Request and response are final so that the anonymous Runnable below can capture the
            // response.
            final ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new GetServerTimestamp2RequestData(), createVersion);
            final ApiResponse response = ApiRequestClient.send(request);

            if(response.getException() == null){
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response data is read inside the Runnable, so the cast and the
                        // update both happen on the main thread.
                        GetServerTimestamp2ResponseData apiResponseData = (GetServerTimestamp2ResponseData) response.getApiResponseData();
                        CommonApiRequestUtil.setServerTime(apiResponseData.getServerTimestamp());
                    }
                });
            }
            return new UploadResult(request, response);
	}

}
