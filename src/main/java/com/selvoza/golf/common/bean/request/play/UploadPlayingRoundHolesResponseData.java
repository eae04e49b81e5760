/*
 * An empty response for the playing round holes upload, with no fields beyond ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_3)
public class UploadPlayingRoundHolesResponseData extends ApiResponseData {}
