/*
 * Request for the accept lookup, carrying a league id and an inviter's UserId. Its reply pairs the
 * league entry with the inviter's name card.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetLeague2ForAcceptRequestData extends ApiRequestData {

    /**
     * Neither field has a setter, so both stay as the constructor set them.
     */
    private League2Id league2Id;
    private UserId inviterId;

    /**
     * Both the league id and the inviter id are required. Each goes through Preconditions.checkNotNull here and through
     * checkIdNotEmpty in validate.
     */
    public GetLeague2ForAcceptRequestData(League2Id league2Id, UserId inviterId) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(inviterId);
        this.league2Id = league2Id;
        this.inviterId = inviterId;
    }

    public UserId getInviterId() {
        return inviterId;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    /**
     * The league id is checked first, then the inviter id, and each label matches its field name.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
        Validator.checkIdNotEmpty("inviterId", inviterId);
    }
}
