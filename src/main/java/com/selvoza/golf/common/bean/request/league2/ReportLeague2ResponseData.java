/*
 * Empty response to a report; it declares no fields or methods beyond ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_22)
public class ReportLeague2ResponseData extends ApiResponseData {

}
