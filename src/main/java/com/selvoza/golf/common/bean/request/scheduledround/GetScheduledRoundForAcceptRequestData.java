/*
 * Request body that fetches a scheduled round for the accept screen, naming the round by id and
 * optionally the inviting user. The id is checked twice: for null at construction and for
 * emptiness in validate(). inviterId is set through setInviterId and is never checked, so it may
 * stay null.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class GetScheduledRoundForAcceptRequestData extends ApiRequestData {

    private final ScheduledRoundId id;

    /**
     * Optional and mutable; it is null unless setInviterId is called.
     */
    private UserId inviterId;

    public GetScheduledRoundForAcceptRequestData(ScheduledRoundId id) {
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    public ScheduledRoundId getId() {
        return id;
    }

    public UserId getInviterId() {
        return inviterId;
    }

    public void setInviterId(UserId inviterId) {
        this.inviterId = inviterId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
    }

}
