package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;

/**
 * The screens' way into ApiManager. The static calls take the request data, build the request
 * and submit it (all answer true, except the "try" ones that send nothing while offline and then
 * answer false); the calls on {@link #instance} take a request already built and hand it to the
 * request merger.
 */
public class ApiClient extends ApiManager {

    public static final ApiClient instance = new ApiClient();

    public static final ApiClient INSTANCE = instance;

    // Built requests

    public void execute(ApiRequest request, ApiRequestListener listener) {
        RequestMerger.instance.submit(request, listener);
    }

    public void send(ApiRequest request, ApiRequestListener listener) {
        execute(request, listener);
    }

    public void enqueue(ApiRequest request, ApiRequestListener listener) {
        execute(request, listener);
    }

    // Request data, sent whatever the network state

    public static boolean send(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean request(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean post(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean query(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean update(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean sendAsync(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean enqueue(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean getFriends(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean getGivingStrokes(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean getPracticeGroupList(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean searchClubs(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    public static boolean searchNearestClubs(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequest(requestData, listener);
    }

    // Request data, not sent while offline (false, after the failure toast)

    public static boolean execute(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequestIfOnline(requestData, listener);
    }

    public static boolean executeNext(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequestIfOnline(requestData, listener);
    }

    public static boolean trySend(ApiRequestData requestData, ApiRequestListener listener) {
        return sendRequestIfOnline(requestData, listener);
    }

    /** Uploads the media file, then sends the request carrying it. */
    public static void upload(BaseActivity activity, String mediaFilePath, MediaType mediaType,
                              MultiPartRequestData requestData, ActivityApiCallback callback) {
        uploadMedia(activity, mediaFilePath, mediaType, requestData, callback);
    }

    public static ApiRequest newRequest(ApiRequestData requestData) {
        return createRequest(requestData);
    }

    public static ApiRequest buildRequest(ApiRequestData requestData) {
        return createRequest(requestData);
    }

    /** The request for the data, to run with ApiExecutor.execute (blocking). */
    public static ApiRequest call(ApiRequestData requestData) {
        return createRequest(requestData);
    }

    // Errors

    public static void handleError(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }

    public static void onRequestError(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }

    public static void showRequestError(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }
}
