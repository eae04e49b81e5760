/*
 * Reply to a single friend-invitation answer, holding a success flag and a NameCard field that is
 * marked @Since VERSION_15_0; both are filled through setters.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(5)
public class AcceptFriendInvitationResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private NameCard nameCard;
    /**
     * Stays false until setSuccess is called, because the class has no constructor that sets it.
     */
    private boolean success;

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
}
