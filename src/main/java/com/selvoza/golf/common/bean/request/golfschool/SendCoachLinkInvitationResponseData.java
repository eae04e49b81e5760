/*
 * Empty response body for a coach-link invitation, added at VERSION_15_20 with no fields of its
 * own.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_20)
public class SendCoachLinkInvitationResponseData extends ApiResponseData {
}
