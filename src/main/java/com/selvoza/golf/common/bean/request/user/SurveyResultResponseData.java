/*
 * Empty reply to a survey submission from client version 7.0. It declares only a serial version id
 * beyond ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class SurveyResultResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;
}
