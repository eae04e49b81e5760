/*
 * Request payload naming which agreement text to fetch: a registration agreement, or a privilege
 * agreement tied to one club. Because the constructor is private, code outside the class builds
 * instances through the two static factories, which fix agreementType. validate then rejects a
 * null or UNKNOWN type and, for PRIVILEGE only, requires a non-empty clubId.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_COMMON)
public class GetAgreementRequestData extends ApiRequestData {
    public static enum AgreementType {
        UNKNOWN,

        REGISTER,

        PRIVILEGE
        ;
    }

    private static final long serialVersionUID = 1L;

    private ClubId clubId;

    private AgreementType agreementType;

    private GetAgreementRequestData(AgreementType agreementType) {
        this.agreementType = agreementType;
    }

    /**
     * clubId is applied through the public setter after construction, so a later setClubId call
     * can still replace or clear it before validate runs.
     */
    public static GetAgreementRequestData privilegeAgreement(ClubId clubId) {
        GetAgreementRequestData data = new GetAgreementRequestData(AgreementType.PRIVILEGE);
        data.setClubId(clubId);

        return data;
    }

    public static GetAgreementRequestData registerAgreement() {
        return new GetAgreementRequestData(AgreementType.REGISTER);
    }

    public AgreementType getAgreementType() {
        return this.agreementType;
    }

    public ClubId getClubId() {
        return this.clubId;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("agreementType", this.agreementType);
        Validator.checkFalseWithMessage("agreementType not valid", this.agreementType == AgreementType.UNKNOWN);

        // REGISTER requests skip the club check, so a null clubId is valid for them.
        if (this.agreementType == AgreementType.PRIVILEGE) {
            Validator.checkIdNotEmpty("clubId", this.clubId);
        }
    }
}
