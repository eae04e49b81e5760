/*
 * Response to a game settings update whose success flag starts true and is never changed in this
 * class.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class UpdateGameSettingsResponseData extends ApiResponseData {
	
	private static final long serialVersionUID = 1L;

	private boolean success = true;
	
	public boolean isSuccess() {
		return success;
	}
}
