/*
 * Asks to set a remark for one student; the student id is mandatory and the remark is optional.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class AddRemarkRequestData extends ApiRequestData {
    public AddRemarkRequestData(UserId studentId, String remark) {
        // Only the student id is null-checked here; the remark may be null.
        Preconditions.checkNotNull(studentId);

        this.studentId = studentId;
        this.remark = remark;
    }

    // Getters.

    public String getRemark() {
        return remark;
    }

    public UserId getStudentId() {
        return studentId;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("studentId", studentId);

        // Strings.isNullOrEmpty lets null and the empty string skip the length rule entirely. Any
        // other remark, including one of only spaces, goes to checkMaxLength with a limit of 50.
        if (!Strings.isNullOrEmpty(remark)) {
            Validator.checkMaxLength("remark", remark, 50);
        }
    }

    // Private fields.

    private UserId studentId;

    private String remark;
}
