/*
 * Request to join a tournament either by a code or directly by tournament id, optionally carrying
 * the user's geo point through WithUserGeoPoint. Each constructor fills exactly one of the two
 * identifiers, and validate requires that exactly one of them is set. The notAllowedGalleryCode
 * flag is given only by the code constructor or the setter and is false otherwise.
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
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class JoinTournamentRequestData extends ApiRequestData implements WithUserGeoPoint {

    private static final long serialVersionUID = 1L;

    private String code;

    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private GeoPoint geoPoint;

    @Since(clientVersion = ClientVersion.VERSION_8_1)
    private boolean notAllowedGalleryCode;

    private TournamentId tournamentId;


    /**
     * Code form: a null or empty code throws IllegalArgumentException, and tournamentId stays
     * null.
     */
    public JoinTournamentRequestData(String code, boolean notAllowedGalleryCode) {
        super();
        Preconditions.checkArgument(!Strings.isNullOrEmpty(code));
        this.code = code;
        this.notAllowedGalleryCode = notAllowedGalleryCode;
    }

    /**
     * Id form: code stays null, so validate takes its else branch.
     */
    public JoinTournamentRequestData(TournamentId tournamentId) {
        super();
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public String getCode() {
        return code;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public boolean isNotAllowedGalleryCode() {
        return notAllowedGalleryCode;
    }

    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setNotAllowedGalleryCode(boolean notAllowedGalleryCode) {
        this.notAllowedGalleryCode = notAllowedGalleryCode;
    }

    @Override
    public void validate() {
        if (code != null) {
            // Replaces code with the value checkNotEmpty returns, so validate may change this
            // field.
            code = Validator.checkNotEmpty("code", code, true);
            // A request with both a code and a tournament id is rejected.
            Validator.checkArgument("tournamentId should be null when code is not null", tournamentId == null);
        } else {
            // code == null, so tournamentId must be set
            Validator.checkArgument("code and tournamentId should not be all empty", tournamentId != null);
        }
    }
}
