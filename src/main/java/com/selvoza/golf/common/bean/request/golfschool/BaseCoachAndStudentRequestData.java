/*
 * Shared base for requests that name a coach and a student. It stores both ids with no setters,
 * supplies the WithCoachAndStudent getters, and holds the common checks. A subclass that overrides
 * validate keeps these checks only by calling super.validate(), as AddCoachConnectionRequestData
 * does.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public abstract class BaseCoachAndStudentRequestData extends ApiRequestData implements WithCoachAndStudent {
    protected BaseCoachAndStudentRequestData(UserId coachId, UserId studentId) {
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

    // ApiRequestData methods.

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("coachId", coachId);
        Validator.checkIdNotEmpty("studentId", studentId);
        // Runs last and compares with UserId.equals; coachId cannot be null here because the
        // constructor rejected null and no setter exists.
        Validator.checkFalse("coachId can't equal to studentId", coachId.equals(studentId));
    }

    // Private fields.

    private UserId coachId;
    private UserId studentId;
}
