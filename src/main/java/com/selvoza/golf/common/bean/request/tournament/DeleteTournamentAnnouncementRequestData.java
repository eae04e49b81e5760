/*
 * Names one tournament announcement to delete. The id must be non-null when the object is built,
 * because Guava's checkNotNull throws there, and validate then has Validator confirm it is not
 * empty, reporting a failure under the field name announcementId.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncementId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Sent with the AES_USER encryption type, like the other tournament requests that carry an id.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class DeleteTournamentAnnouncementRequestData extends ApiRequestData {

    private TournamentAnnouncementId announcementId;

    public DeleteTournamentAnnouncementRequestData(TournamentAnnouncementId announcementId) {
        Preconditions.checkNotNull(announcementId);
        this.announcementId = announcementId;
    }

    public TournamentAnnouncementId getAnnouncementId() {
        return announcementId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("announcementId", announcementId);
    }
}
