/*
 * An empty, deprecated response for the self-assessment update that adds only a serialVersionUID
 * to ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_5_6)
@Deprecated
public class UpdateSelfAssessmentsResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1;
}
