/*
 * Request to invite users to one league2. The league id is final and fixed at construction, while
 * the invitee ids are added through the setter.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class SendLeague2InvitationsRequestData extends ApiRequestData {

    /**
     * The id is stored without a null check; validate is the first place it is checked.
     */
    public SendLeague2InvitationsRequestData(League2Id league2Id) {
        this.league2Id = league2Id;
    }

    private final League2Id league2Id;

    private List<UserId> inviteeIds;

    public List<UserId> getInviteeIds() {
        return inviteeIds;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public void setInviteeIds(List<UserId> inviteeIds) {
        this.inviteeIds = inviteeIds;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
        // Unlike the report request, this runs checkElements with no emptiness guard first,
        // whatever inviteeIds holds.
        Validator.checkElements("inviteeIds", inviteeIds, true);
    }
}
