/*
 * Empty response for the follow and unfollow request, adding no fields of its own.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class FollowMessageResponseData extends ApiResponseData
{
	private static final long serialVersionUID = 1L;
}
