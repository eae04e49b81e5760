/*
 * Request bean for adding admins: the league id comes through the constructor, the users through
 * setUserIds, and validate() passes both to the validator.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

/**
 * Makes the given users admins of the league. userIds is set through its setter.
 */
@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class AddLeague2AdminsRequestData extends ApiRequestData {

    private League2Id league2Id;
    /**
     * Stays null until setUserIds is called, and the setter stores the list reference as given
     * without copying it.
     */
    private List<UserId> userIds;

    /**
     * Only the league id is taken here; checkNotNull throws NullPointerException on null, so a
     * request cannot be built without one.
     */
    public AddLeague2AdminsRequestData(League2Id league2Id) {
        Preconditions.checkNotNull(league2Id);
        this.league2Id = league2Id;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public List<UserId> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<UserId> userIds) {
        this.userIds = userIds;
    }

    /**
     * The league id is checked first, then the user list through checkNotEmptyCollection; the
     * list's entries themselves are not checked here.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
        Validator.checkNotEmptyCollection("userIds", userIds);
    }
}
