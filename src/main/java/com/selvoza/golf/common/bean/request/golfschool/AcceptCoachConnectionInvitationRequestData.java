/*
 * Identifies the coach and the student of a coach connection invitation being accepted, with an
 * ignore flag the caller may set afterwards. Both ids are guarded twice. The constructor throws
 * NullPointerException through Guava's checkNotNull on null. validate then applies the
 * id-emptiness check to each.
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
public class AcceptCoachConnectionInvitationRequestData extends ApiRequestData implements WithCoachAndStudent {
    public AcceptCoachConnectionInvitationRequestData(UserId coachId, UserId studentId) {
        Preconditions.checkNotNull(coachId);
        Preconditions.checkNotNull(studentId);

        this.coachId = coachId;
        this.studentId = studentId;
    }

    // WithCoachAndStudent methods.

    @Override
    public UserId getCoachId() {
        return coachId;
    }

    @Override
    public UserId getStudentId() {
        return studentId;
    }

    // Getters and setters.

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        // Unlike BaseCoachAndStudentRequestData, nothing here rejects a coachId equal to
        // studentId; only each id is checked on its own.
        Validator.checkIdNotEmpty("coachId", coachId);
        Validator.checkIdNotEmpty("studentId", studentId);
    }

    // Private fields.

    private UserId coachId;

    private UserId studentId;

    /**
     * Defaults to false and is not examined by validate.
     */
    private boolean ignore;
}
