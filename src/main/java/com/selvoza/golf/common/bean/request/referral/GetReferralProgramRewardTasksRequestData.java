/*
 * Requests the referral reward tasks; its class is its only difference from
 * GetReferralProgramTasksRequestData.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_4)
public class GetReferralProgramRewardTasksRequestData extends BaseReferralProgramTasksRequestData {}
