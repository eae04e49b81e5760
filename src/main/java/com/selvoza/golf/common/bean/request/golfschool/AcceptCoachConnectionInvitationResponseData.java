/*
 * Mutable result of accepting a coach connection invitation: a success flag and a NameCard, both
 * filled in through setters after the implicit no-argument constructor.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_20)
public class AcceptCoachConnectionInvitationResponseData extends ApiResponseData {
    // Getters and setters.

    public NameCard getNameCard() {
        return nameCard;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setNameCard(NameCard nameCard) {
        this.nameCard = nameCard;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    // Private fields.

    private NameCard nameCard;

    /**
     * Defaults to false, so a response whose setSuccess was never called reads as unsuccessful,
     * and nameCard likewise stays null until set.
     */
    private boolean success;
}
