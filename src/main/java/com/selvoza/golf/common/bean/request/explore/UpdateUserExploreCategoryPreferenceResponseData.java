/*
 * Empty response for the category preference update, adding no fields to the base response class.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class UpdateUserExploreCategoryPreferenceResponseData extends ApiResponseData
{
	private static final long serialVersionUID = 1L;
}
