package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData;
import com.raldalin.i8birdies.manager.upload.UploadResult;

/**
 * The request helpers as the upload tasks reach them: CommonApiRequestUtil's, plus the two they
 * call by their own names.
 */
public class ApiClientHolder extends CommonApiRequestUtil {

    /** A request stamped with the app version that created the task. */
    public static ApiRequest newApiRequest(ApiRequestData data, String createVersion) {
        return createRequestWithVersion(data, createVersion);
    }

    /** The result of a media update whose round is not on the server yet: it is retried. */
    public static UploadResult noRoundYetException(UpdateRoundMediasRequestData data) {
        return createNoRoundUploadResult(data);
    }
}
