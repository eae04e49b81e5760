/*
 * Paged request for one student's original videos, combining the inherited page token with the
 * student's UserId; marked for AES_USER encryption from VERSION_14_33.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class GetMyStudentOriginalVideosRequestData extends BasePageRequestData {

    private UserId studentId;

    /**
     * Unlike the detail request, the constructor accepts a null studentId; only validate() checks
     * it, through Validator under the name studentId.
     */
    public GetMyStudentOriginalVideosRequestData(String pageToken, UserId studentId) {
        super(pageToken);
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
