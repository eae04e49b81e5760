/*
 * Empty response for a delete message request, adding no fields to its base.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(3)
public class DeleteMessageResponseData extends ApiResponseData
{
	private static final long serialVersionUID = 1L;
}
