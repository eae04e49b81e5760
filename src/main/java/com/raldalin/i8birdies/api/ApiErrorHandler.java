package com.raldalin.i8birdies.api;

import app.resources.ResourceIds;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileResponseData;

/**
 * Shows the errors of API responses and failed requests, as ErrorCodeHandler and ApiManager do,
 * and sends requests whose failures end up here.
 */
public final class ApiErrorHandler {

    /** Asked to send a failed request again; one of ApiRetryListener's retry handlers. */
    public interface RetryHandler extends ApiRetryListener.RetryHandler {
    }

    private ApiErrorHandler() {
    }

    /** A code without a message of its own shows the generic error; null is no error. */
    public static void handle(Object errorCode) {
        if (errorCode == null) {
            return;
        }
        ErrorCodeHandler.showError(errorCode, ResourceIds.genericError);
    }

    public static void handleError(Object errorCode) {
        handle(errorCode);
    }

    /**
     * As handle, with a listener for the button of the dialog shown for codes that ask for one;
     * a toast, shown for the other codes, calls nothing.
     */
    public static void showError(Object errorCode, app.dialog2.ItemClickListener listener) {
        if (errorCode == null) {
            return;
        }
        ErrorCodeHandler.showErrorMessage(errorCode,
                com.raldalin.i8birdies.util.AppUtil.getString(ResourceIds.genericError), listener);
    }

    public static void handleError(UpdateMeResponseData.ErrorCode errorCode) {
        ErrorCodeHandler.showUpdateMeError(errorCode);
    }

    public static void handlePreverifyError(Object errorCode) {
        handle(errorCode);
    }

    public static void showResetPasswordError(Object errorCode) {
        handle(errorCode);
    }

    public static void showLoginError(LoginResponseData.ErrorCode errorCode) {
        ErrorCodeHandler.showLoginError(errorCode);
    }

    public static void handleRegisterError(RegisterResponseData.ErrorCode errorCode) {
        ErrorCodeHandler.showRegisterError(errorCode);
    }

    public static void handleSendCodeError(SendVerificationCodeResponseData.ErrorCode errorCode) {
        ErrorCodeHandler.showSendVerificationCodeError(errorCode);
    }

    public static void handleVerifyMobileError(VerifyMobileResponseData.ErrorCode errorCode) {
        ErrorCodeHandler.showVerifyMobileError(errorCode);
    }

    /** A request that failed: see ApiManager.handleError. */
    public static void handle(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }

    public static void handleError(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }

    public static void handleException(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }

    /** Sends the request; the listener hears its response. */
    public static boolean send(ApiRequestData requestData, ApiRequestListener listener) {
        return ApiManager.sendRequest(requestData, listener);
    }

    public static boolean execute(ApiRequestData requestData, ApiRequestListener listener) {
        return send(requestData, listener);
    }

    public static boolean submit(ApiRequestData requestData, ApiRequestListener listener) {
        return send(requestData, listener);
    }

    public static boolean manageStripeSource(ApiRequestData requestData, ApiRequestListener listener) {
        return send(requestData, listener);
    }
}
