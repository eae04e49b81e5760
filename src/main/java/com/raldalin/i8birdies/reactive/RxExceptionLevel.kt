package com.raldalin.i8birdies.reactive

/**
 * To indicate the level on how the [RxException]/[Exception] thrown should be handled. By default/ordinal value 0,
 * the error should be handled by the observer.
 */
enum class RxExceptionLevel {
    /**
     * Must stay first, since the default is ordinal 0.
     */
    HANDLE_BY_OBSERVER,
    /**
     * Show a toast with the error message.
     */
    TOAST,
    /**
     * Base showError returns false for this level.
     */
    DIALOG
}
