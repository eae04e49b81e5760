/*
 * Carries the league id and season id that the delete-season call needs. The constructor fixes
 * both ids, the getters expose them, and validate passes each one to Validator.checkIdNotEmpty
 * under its field name.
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

/**
 * Requests deletion of one season of one league. Both ids are final and are passed to Preconditions.checkNotNull before
 * they are stored.
 */
@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class DeleteLeague2SeasonRequestData extends ApiRequestData {

    private final League2Id league2Id;
    private final League2SeasonId seasonId;

    public DeleteLeague2SeasonRequestData(League2Id league2Id, League2SeasonId seasonId) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(seasonId);
        this.league2Id = league2Id;
        this.seasonId = seasonId;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public League2SeasonId getSeasonId() {
        return seasonId;
    }

    /**
     * This runs after construction, when both ids are already known to be non-null. It checks the
     * league id first, then the season id, and each label matches the field it names.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
        Validator.checkIdNotEmpty("seasonId", seasonId);
    }
}
