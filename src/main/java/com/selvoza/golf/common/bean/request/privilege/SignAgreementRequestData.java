/*
 * Request naming the club for which the agreement is signed, sent under the AES_USER encryption
 * type.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * The request data for sign agreement.
 * 
 * 
 */
@Encryption(Encryption.Type.AES_USER)
public class SignAgreementRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ClubId clubId;

    public SignAgreementRequestData(ClubId clubId) {
        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    @Override
    public void validate() {
        // The constructor stores clubId without any check, so this Validator.checkIdNotEmpty call,
        // labelled clubId, is the only place the id is examined.
        Validator.checkIdNotEmpty("clubId", clubId);
    }

}
