/*
 * Marks API request failures in Rx streams; unlike the base class, showError ignores level and
 * always passes the wrapped exception to ApiClient.showRequestError.
 */
package com.raldalin.i8birdies.reactive

import com.raldalin.i8birdies.api.ApiClient

/**
 * Exception for API errors.
 */
class RxAPIRequestException : RxException {

    @JvmOverloads
    constructor(msg: String, level: RxExceptionLevel = RxExceptionLevel.HANDLE_BY_OBSERVER) : super(msg, level)

    constructor(exception: Exception, level: RxExceptionLevel = RxExceptionLevel.HANDLE_BY_OBSERVER)
            : super(exception, level) {
    }

    override fun showError(): Boolean {
        // innerException is null when this was built from the message constructor.
        ApiClient.showRequestError(null, innerException)
        return true
    }
}
