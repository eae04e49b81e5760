/*
 * Sends one StudentGroup to be added or updated and delegates the content checks to the group's
 * own validate.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class AddOrUpdateStudentGroupRequestData extends ApiRequestData {
    // Getters.

    public StudentGroup getGroup() {
        return group;
    }

    /**
     * Does not reject null. The first validate step does, before group.validate() could throw
     * NullPointerException.
     */
    public AddOrUpdateStudentGroupRequestData(StudentGroup group) {
        this.group = group;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        Validator.checkNotNull("group", group);
        group.validate();
    }

    // Private fields.

    private StudentGroup group;
}
