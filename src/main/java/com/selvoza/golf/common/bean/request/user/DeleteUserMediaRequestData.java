/*
 * Names one user media item to delete by its UserMediaId, held in a final field. A null id fails
 * in the constructor with NullPointerException, and validate hands the id to Validator.checkId for
 * the remaining id checks.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserMediaId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_22)
public class DeleteUserMediaRequestData extends ApiRequestData {

    private final UserMediaId id;

    public DeleteUserMediaRequestData(UserMediaId id) {
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    public UserMediaId getId() {
        return id;
    }

    @Override
    public void validate() {
        Validator.checkId("id", id);
    }

}
