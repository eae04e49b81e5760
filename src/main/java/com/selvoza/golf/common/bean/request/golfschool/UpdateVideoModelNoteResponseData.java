/*
 * Empty response for the video model note update; it adds no fields or methods to ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class UpdateVideoModelNoteResponseData extends ApiResponseData {

}
