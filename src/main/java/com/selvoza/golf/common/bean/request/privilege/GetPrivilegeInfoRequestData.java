/*
 * Request naming one club by its ClubId, sent under the AES_USER encryption type.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * The request data of get privilege informations of the specified club.
 * 
 * 
 */
@Encryption(Encryption.Type.AES_USER)
public class GetPrivilegeInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ClubId clubId;

    public GetPrivilegeInfoRequestData(ClubId clubId) {
        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    @Override
    public void validate() {
        // The constructor accepts any value, so this call is the only check on the id. It hands
        // clubId to Validator.checkIdNotEmpty under the label clubId.
        Validator.checkIdNotEmpty("clubId", clubId);
    }

}
