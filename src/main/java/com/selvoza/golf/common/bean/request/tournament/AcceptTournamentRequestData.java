/*
 * Request to accept a tournament, identified either by a TournamentId or by a code, with an
 * optional user geo point supplied through the WithUserGeoPoint setter. Each constructor fills
 * exactly one of the two identifiers and leaves the other null. validate then requires exactly one
 * to be present: a code together with an id is rejected, and so is neither.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(8)
public class AcceptTournamentRequestData extends ApiRequestData implements WithUserGeoPoint {

    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;
    private String code;

    /**
     * Marked as added in client 8.7; it stays null unless setGeoPoint is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private GeoPoint geoPoint;

    /**
     * Leaves code null, so validate takes its else branch and needs only this id.
     */
    public AcceptTournamentRequestData(TournamentId tournamentId) {
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    /**
     * Leaves tournamentId null, so the code branch in validate passes its tournamentId == null
     * check; a null or empty code throws IllegalArgumentException here.
     */
    public AcceptTournamentRequestData(String code) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(code));
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return this.geoPoint;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    @Override
    public void validate() {
        if (code != null) {
            // code is reassigned to whatever checkNotEmpty returns, so validation can change the
            // stored value.
            code = Validator.checkNotEmpty("code", code, true);
            Validator.checkArgument("tournamentId should be null when code is not null",
                    tournamentId == null);
        } else {
            Validator.checkArgument("code and tournamentId should not be all empty", tournamentId != null);
        }
    }

}
