/*
 * Response for an add-or-update practice call, returning a Practice. The constructor rejects null
 * with a NullPointerException, so getPractice returns the object that was passed in.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice.Practice;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class AddOrUpdatePracticeResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
	private Practice practice;

	public AddOrUpdatePracticeResponseData(Practice practice) {
		Preconditions.checkNotNull(practice);
		this.practice = practice;
	}
	
	public Practice getPractice() {
		return practice;
	}
}
