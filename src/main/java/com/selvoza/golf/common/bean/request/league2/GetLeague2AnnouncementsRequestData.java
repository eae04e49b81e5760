/*
 * Request for a league's announcements, keyed by a single league id. The id has a getter but no
 * setter, so it is fixed once the request is built.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetLeague2AnnouncementsRequestData extends ApiRequestData {

    private League2Id league2Id;

    /**
     * league2Id goes through Preconditions.checkNotNull here and through checkIdNotEmpty in validate.
     */
    public GetLeague2AnnouncementsRequestData(League2Id league2Id) {
        Preconditions.checkNotNull(league2Id);
        this.league2Id = league2Id;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    /**
     * Validate reads only the one field, and the label it passes matches the field name.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);
    }
}
