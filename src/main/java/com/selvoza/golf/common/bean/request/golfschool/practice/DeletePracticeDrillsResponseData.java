/*
 * Empty response for a batch drill delete; it holds no fields beyond those of ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class DeletePracticeDrillsResponseData extends ApiResponseData {

}
