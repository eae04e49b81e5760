/*
 * Empty acknowledgement of a mark-as-read request, with no fields beyond those of ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_10_0_4)
public class MarkNotificationAsReadResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;
}
