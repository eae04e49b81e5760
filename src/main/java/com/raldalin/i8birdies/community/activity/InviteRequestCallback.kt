/*
 * Turns an API callback into a Boolean result: any error reports false and any success reports
 * true, while a null callback makes both calls do nothing.
 */
package com.raldalin.i8birdies.community.activity

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.raldalin.i8birdies.api.ActivityApiCallback

class InviteRequestCallback(private val callback: ((Boolean) -> Unit)?)
        : ActivityApiCallback() {
    override fun onError(request: ApiRequest?, exception: AbsException?) {
        callback?.invoke(false)
    }

    override fun onSuccess(request: ApiRequest?, response: ApiResponse?) {
        callback?.invoke(true)
    }
}
