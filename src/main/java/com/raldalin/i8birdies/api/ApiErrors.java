/*
 * Each method passes a response's error code on to be shown. The Object overloads go through
 * ApiErrorHandler.handle, which returns on null. An update-profile code goes straight to
 * ErrorCodeHandler.
 */
package com.raldalin.i8birdies.api;

import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData;

/** Shows the error of a response's error code (see ApiErrorHandler); null is no error. */
public final class ApiErrors {

    private ApiErrors() {
    }

    public static void handle(Object errorCode) {
        ApiErrorHandler.handle(errorCode);
    }

    /**
     * Java picks this overload whenever the argument's static type is the update-profile code, so
     * it never passes through ApiErrorHandler; hence its own null check.
     */
    public static void handle(UpdateMeResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        ErrorCodeHandler.showUpdateMeError(errorCode);
    }

    public static void handleErrorCode(Object errorCode) {
        ApiErrorHandler.handle(errorCode);
    }

    public static void handleInvoiceError(Object errorCode) {
        ApiErrorHandler.handle(errorCode);
    }

    public static void handleBookingError(Object errorCode) {
        ApiErrorHandler.handle(errorCode);
    }
}
