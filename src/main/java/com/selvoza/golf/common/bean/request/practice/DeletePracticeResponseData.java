/*
 * Response for a delete-practice call that adds no fields of its own to ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class DeletePracticeResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
}
