package com.raldalin.i8birdies.api

import com.selvoza.framework.api.ApiRequest
import com.selvoza.golf.common.bean.request.ApiRequestData

/** A request of this data to the app's server. */
fun ApiRequestData.createRequest(): ApiRequest = CommonApiRequestUtil.createRequest(this)
