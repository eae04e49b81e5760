/*
 * Uploads the device's push registration id: the constructor refuses a null or empty id, and
 * execute sends it in a single UpdateDeviceTokenRequestData call through ApiExecutor, returning
 * the request and response together as an UploadResult.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiExecutor;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.push.UpdateDeviceTokenRequestData;
import com.raldalin.i8birdies.api.ApiClient;

public class GCMRegistrationIdUploadTask extends UploadTask {

	private static final long serialVersionUID = 1L;
	private String registrationId;
	
	public GCMRegistrationIdUploadTask(String registrationId){
		// checkState throws IllegalStateException when the id is null or empty, so a constructed
		// task always carries an id.
		Preconditions.checkState(!Strings.isNullOrEmpty(registrationId));
		this.registrationId = registrationId;
	}
	
	@Override
	void onSuccess(ApiRequestData request, ApiResponseData response) {
		// do nothing
		
	}

	@Override
	public UploadResult execute() {
		ApiRequest apiRequest = ApiClient.newRequest(new UpdateDeviceTokenRequestData(registrationId));
		final ApiResponse apiResponse = ApiExecutor.execute(apiRequest);
		return new UploadResult(apiRequest, apiResponse);
	}

	@Override
	public boolean mergeOrCancel(UploadTask task, boolean added) {
		// When added is false this task takes the passed task's id; the method returns false
		// either way.
		if (!added){
			this.registrationId = ((GCMRegistrationIdUploadTask)task).registrationId;
		}
		return false;
	}

}
