/*
 * Request for one season of a league, where the season id is optional. Only the league id is
 * checked, first by Preconditions.checkNotNull and then by Validator.checkIdNotEmpty.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetLeague2SeasonRequestData extends ApiRequestData {

    private League2Id league2Id;
    private League2SeasonId league2SeasonId;

    public GetLeague2SeasonRequestData(League2Id league2Id, League2SeasonId league2SeasonId) {
        Preconditions.checkNotNull(league2Id);
        this.league2Id = league2Id;
        this.league2SeasonId = league2SeasonId; // may be null
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public League2SeasonId getLeague2SeasonId() {
        return league2SeasonId;
    }

    /**
     * league2SeasonId is not checked here, so a request with a null season id passes both the
     * constructor and validate.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
    }
}
