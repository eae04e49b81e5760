/*
 * Request body naming one student whose details are fetched, marked with the AES_USER encryption
 * type and a VERSION_14_31 since-version.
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
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetMyStudentDetailRequestData extends ApiRequestData {

    private UserId studentId;

    public GetMyStudentDetailRequestData(UserId studentId) {
        // A null id fails here with NullPointerException at construction; validate() separately
        // checks the id through Validator under the name studentId.
        Preconditions.checkNotNull(studentId);
        this.studentId = studentId;
    }

    public UserId getStudentId() {
        return studentId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("studentId", studentId);
    }
}
