/*
 * Empty reply to the credits-updated notice; only its type and its VERSION_8_23 tag set it apart.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_23)
public class NotifyBranchCreditsUpdatedResponseData extends ApiResponseData {

}
