/*
 * Request bean identifying one announcement by its own id, without any league id; the id is set
 * once in the constructor.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2AnnouncementId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class DeleteLeague2AnnouncementRequestData extends ApiRequestData {

    private League2AnnouncementId announcementId;

    public DeleteLeague2AnnouncementRequestData(League2AnnouncementId announcementId) {
        // Guava throws NullPointerException here on a null id, before validate() can run.
        Preconditions.checkNotNull(announcementId);
        this.announcementId = announcementId;
    }

    public League2AnnouncementId getAnnouncementId() {
        return announcementId;
    }

    /**
     * Only the announcement id is checked, and the constructor has already excluded null.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("announcementId", announcementId);
    }
}
