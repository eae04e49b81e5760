/*
 * Asks for the elevation of a club identified by a ClubId.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_4)
public class GetClubElevationRequestData extends ApiRequestData {

    /**
     * Set only by the constructor; the class has no setter.
     */
    private ClubId clubId;

    /**
     * A null id throws NullPointerException here through Preconditions.checkNotNull; an empty id
     * is left for validate() to catch with checkIdNotEmpty.
     */
    public GetClubElevationRequestData(ClubId clubId) {
        Preconditions.checkNotNull(clubId);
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
