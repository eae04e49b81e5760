/*
 * Request naming one student group by StudentGroupId, marked for AES_USER encryption from
 * VERSION_14_33.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class GetStudentGroupDetailRequestData extends ApiRequestData {

    private StudentGroupId id;

    /**
     * No null check here; a null id is accepted at construction and only validate() checks it,
     * passing the field name id to Validator.
     */
    public GetStudentGroupDetailRequestData(StudentGroupId id) {
        this.id = id;
    }

    public StudentGroupId getId() {
        return id;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
    }
}
