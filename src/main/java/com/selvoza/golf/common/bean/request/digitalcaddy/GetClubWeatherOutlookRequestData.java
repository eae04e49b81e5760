/*
 * Asks for the weather outlook of one club, identified by a ClubId.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_1)
public class GetClubWeatherOutlookRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ClubId clubId;

    /**
     * Unlike GetClubElevationRequestData, this constructor does no null check, so the id is
     * checked only when validate() runs checkIdNotEmpty.
     */
    public GetClubWeatherOutlookRequestData(ClubId clubId) {
        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
    }
}
