/*
 * Gives the UserReferralTask primary key its own type, which UserReferralTask returns from getId.
 * All storage and handling of the string is left to BaseId.
 */
package com.selvoza.golf.common.bean.domain.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class UserReferralTaskId extends BaseId {
    private static final long serialVersionUID = 1L;

    public UserReferralTaskId(String referralTaskId) {
        super(referralTaskId);
    }
}
