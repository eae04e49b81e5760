/*
 * Response to a club media report; it adds nothing to ApiResponseData except its serial version
 * id.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class ReportClubMediaResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
}
