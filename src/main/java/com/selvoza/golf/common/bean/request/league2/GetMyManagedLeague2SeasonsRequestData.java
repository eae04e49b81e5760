/*
 * Request for the league2 seasons the caller manages, with a visibility value. Client code can
 * build it from a tournament's visibility through the factory, and validate then normalises the
 * visibility field in place.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.EnumUtils;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetMyManagedLeague2SeasonsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private League2.League2Visibility visibility;

    /**
     * Maps a tournament visibility onto a league2 visibility. PUBLIC maps to PUBLIC, and any other
     * value, null included, maps to PRIVATE because the == test simply fails, so the result always
     * has a visibility set.
     */
    @Client
    public static GetMyManagedLeague2SeasonsRequestData fromTournamentVisibility(
            Tournament.TournamentVisibility visibility) {
        GetMyManagedLeague2SeasonsRequestData data = new GetMyManagedLeague2SeasonsRequestData();
        if (visibility == Tournament.TournamentVisibility.PUBLIC) {
            data.setVisibility(League2.League2Visibility.PUBLIC);
        } else {
            data.setVisibility(League2.League2Visibility.PRIVATE);
        }
        return data;
    }

    public League2.League2Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(League2.League2Visibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public void validate() {
        // Stores the result of EnumUtils.nullIfUnknown back into the field, so validate can change
        // the request rather than only checking it.
        visibility = EnumUtils.nullIfUnknown(visibility);
    }
}
