/*
 * Requests the referral tasks, with the same fields and checks as its base; it differs from the
 * reward-task request only by class.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_4)
public class GetReferralProgramTasksRequestData extends BaseReferralProgramTasksRequestData {}
