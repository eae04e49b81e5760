/*
 * Request bean that removes one user from a league's admins, identified by a league id and a user
 * id that are both fixed at construction, with no setters.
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
public class DeleteLeague2AdminRequestData extends ApiRequestData {

    /**
     * Both ids are null-checked with Guava before either is stored, the league id first, so a null
     * league id is the one reported even when userId is also null.
     */
    public DeleteLeague2AdminRequestData(League2Id league2Id, UserId userId) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(userId);
        this.league2Id = league2Id;
        this.userId = userId;
    }

    private League2Id league2Id;
    private UserId userId;

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * Each id goes to checkIdNotEmpty in turn, the league id first.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
        Validator.checkIdNotEmpty("userId", userId);
    }
}
