/*
 * Lists the kinds of register invitation, each tagged with the client version that added it, and
 * tells which kinds can be redeemed.
 */
package com.selvoza.golf.common.bean.domain.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_9_2)
public enum RegisterInvitationType {
    UNKNOWN,
    CONTACT,
    LOCAL_PLAYER,
    INPUT,
    @Since(clientVersion = ClientVersion.VERSION_10_0)
    IMPROVE_VIDEO,
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    TRANSFER_PRACTICE;

    /**
     * Only CONTACT, LOCAL_PLAYER and INPUT return true; UNKNOWN and the two later-added kinds
     * return false.
     */
    public boolean canRedeem() {
        return this != UNKNOWN && this != IMPROVE_VIDEO && this != TRANSFER_PRACTICE;
    }
}
