/*
 * Request pairing a coach UserId with a student UserId for a connection invitation, exposing both
 * through the WithCoachAndStudent getters it overrides. Both ids are rejected when null at
 * construction and checked again for emptiness in validate().
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class SendCoachConnectionInvitationRequestData extends ApiRequestData implements WithCoachAndStudent {

    private UserId coachId;
    private UserId studentId;


    public SendCoachConnectionInvitationRequestData(UserId coachId, UserId studentId) {
        // The coach check runs first, so when both ids are null the NullPointerException comes
        // from this line.
        Preconditions.checkNotNull(coachId);
        Preconditions.checkNotNull(studentId);
        this.coachId = coachId;
        this.studentId = studentId;
    }

    @Override
    public UserId getCoachId() {
        return coachId;
    }

    @Override
    public UserId getStudentId() {
        return studentId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("coachId", coachId);
        Validator.checkIdNotEmpty("studentId", studentId);
    }
}
