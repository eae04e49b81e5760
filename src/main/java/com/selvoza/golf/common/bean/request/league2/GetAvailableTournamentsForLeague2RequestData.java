/*
 * Request for the available-tournaments call whose only field is an optional tournament
 * visibility. Clients build it through fromLeague2Visibility, which maps a league's visibility
 * onto a tournament visibility. Validate then replaces the field with what EnumUtils.nullIfUnknown
 * returns for it.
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
public class GetAvailableTournamentsForLeague2RequestData extends ApiRequestData {

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private Tournament.TournamentVisibility visibility;

    /**
     * For example, PUBLIC gives a request whose visibility is PUBLIC. Any other league visibility,
     * or null, gives one whose visibility is null, because the == test matches only PUBLIC.
     */
    @Client
    public static GetAvailableTournamentsForLeague2RequestData fromLeague2Visibility(
            League2.League2Visibility visibility) {
        GetAvailableTournamentsForLeague2RequestData data = new GetAvailableTournamentsForLeague2RequestData();

        // only a public league maps to a visibility; otherwise it stays unset
        if (visibility == League2.League2Visibility.PUBLIC) {
            data.setVisibility(Tournament.TournamentVisibility.PUBLIC);
        }

        return data;
    }

    public Tournament.TournamentVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Tournament.TournamentVisibility visibility) {
        this.visibility = visibility;
    }

    /**
     * Validate writes to state. It overwrites visibility with the result of
     * EnumUtils.nullIfUnknown, so getVisibility after validate can differ from the value that was
     * set.
     */
    @Override
    public void validate() {
        visibility = EnumUtils.nullIfUnknown(visibility);
    }
}
