/*
 * Asks to report one piece of club media, named by its local media id, which is required at
 * construction and checked again by validate.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.LocalClubMediaId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_7)
@Encryption(Encryption.Type.AES_USER)
public class ReportClubMediaRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private LocalClubMediaId localClubMediaId;

    public ReportClubMediaRequestData(LocalClubMediaId localClubMediaId) {
        // Guava's checkNotNull throws NullPointerException for null, so this constructor never
        // builds an instance without an id.
        Preconditions.checkNotNull(localClubMediaId);
        this.localClubMediaId = localClubMediaId;
    }

    public LocalClubMediaId getLocalClubMediaId() {
        return localClubMediaId;
    }

    @Override
    public void validate() {
        // Runs the Validator's id check on top of the constructor's null check.
        Validator.checkIdNotEmpty("localClubMediaId", localClubMediaId);
    }
}
