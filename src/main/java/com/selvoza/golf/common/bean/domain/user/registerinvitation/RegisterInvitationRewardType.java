/*
 * Lists the reward kinds a register invitation can carry: a coupon or premium, besides UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_9_2)
public enum RegisterInvitationRewardType {
    UNKNOWN,
    COUPON,
    PREMIUM;
}
