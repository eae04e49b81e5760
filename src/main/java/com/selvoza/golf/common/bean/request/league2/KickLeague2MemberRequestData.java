/*
 * Request to remove one player from a league2, naming the league by League2Id and the player by
 * PlayerId.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class KickLeague2MemberRequestData extends ApiRequestData {

    /**
     * Guava checks both ids for null before either field is set, throwing NullPointerException on
     * the first null.
     */
    public KickLeague2MemberRequestData(League2Id league2Id, PlayerId playerId) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(playerId);
        this.league2Id = league2Id;
        this.playerId = playerId;
    }

    private League2Id league2Id;
    private PlayerId playerId;

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    @Override
    public void validate() {
        // validate checks the two ids by different rules: league2Id goes through checkIdNotEmpty,
        // while playerId gets only checkNotNull.
        Validator.checkIdNotEmpty("league2Id", league2Id);
        Validator.checkNotNull("playerId", playerId);
    }
}
