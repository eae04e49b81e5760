package com.raldalin.i8birdies.reactive

import com.raldalin.i8birdies.util.ToastUtil

/**
 * A common exception thrown within an Rx stream; its [level] tells how the error should be handled.
 */
open class RxException : Exception {

    val innerException: Exception?

    val level: RxExceptionLevel

    /**
     * JvmOverloads gives Java callers a message-only constructor that defaults to
     * HANDLE_BY_OBSERVER.
     */
    @JvmOverloads
    constructor(msg: String, level: RxExceptionLevel = RxExceptionLevel.HANDLE_BY_OBSERVER) : super(msg) {
        innerException = null
        this.level = level
    }

    constructor(exception: Exception, level: RxExceptionLevel = RxExceptionLevel.HANDLE_BY_OBSERVER)
            : super(exception.message) {
        innerException = exception
        this.level = level
    }

    /**
     * Shows a toast with the error message when [level] is [RxExceptionLevel.TOAST]; returns whether the error was shown.
     */
    open fun showError(): Boolean {
        // HANDLE_BY_OBSERVER and DIALOG return false, so the caller must handle those.
        when (level) {
            RxExceptionLevel.TOAST -> ToastUtil.showToast(message)
            else -> return false
        }
        return true
    }
}
