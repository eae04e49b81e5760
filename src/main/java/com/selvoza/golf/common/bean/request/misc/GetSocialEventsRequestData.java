/*
 * Requests the social events of one club. The club id is required, both at construction and when
 * validate runs.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Get social events belonging to the clubId
 *
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_22)
public class GetSocialEventsRequestData extends ApiRequestData {

    /** Required */
    private ClubId clubId;

    /**
     * A null club id throws NullPointerException here, before validate is ever called.
     */
    public GetSocialEventsRequestData(ClubId clubId) {
        Preconditions.checkNotNull(clubId);
        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    /**
     * Repeats the presence check through Validator and also rejects an empty id.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
    }
}
