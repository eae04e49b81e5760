/*
 * Settings-update response whose success flag starts true and has no setter in this class.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class UpdateSettingResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private boolean success = true;
	
	public boolean isSuccess() {
		return success;
	}

}
