/*
 * An abstract base for API request listeners that adds only a static `notifyFinished` helper,
 * which Java callers can reach as a plain static method.
 */
package com.raldalin.i8birdies.api

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse

abstract class RequestCallback : ApiRequestListener {

    companion object {
        // Always throws.
        @JvmStatic
        fun notifyFinished(callback: RequestCallback?, request: ApiRequest?, response: ApiResponse?) {
            throw NullPointerException()
        }
    }
}
