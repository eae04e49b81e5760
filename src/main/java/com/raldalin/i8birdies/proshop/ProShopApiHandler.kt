/*
 * Listens for API responses through the framework's request listener; onResponse throws instead of
 * returning, for any request.
 */
package com.raldalin.i8birdies.proshop

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse

class ProShopApiHandler: ApiRequestListener {
    override fun onResponse(request: ApiRequest?, response: ApiResponse?) {
        throw NullPointerException()
    }
}
