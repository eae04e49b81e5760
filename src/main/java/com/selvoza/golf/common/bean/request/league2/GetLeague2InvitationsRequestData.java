/*
 * Request for the invitations of one league, keyed by a single league id that is set in the
 * constructor and read through getLeague2Id.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetLeague2InvitationsRequestData extends ApiRequestData {

    /**
     * The field is final and set once. It goes through Preconditions.checkNotNull here and through checkIdNotEmpty
     * again in validate.
     */
    private final League2Id league2Id;

    public GetLeague2InvitationsRequestData(League2Id league2Id) {
        Preconditions.checkNotNull(league2Id);
        this.league2Id = league2Id;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    /**
     * This runs after construction, so league2Id is already non-null when checkIdNotEmpty receives
     * it.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
    }
}
