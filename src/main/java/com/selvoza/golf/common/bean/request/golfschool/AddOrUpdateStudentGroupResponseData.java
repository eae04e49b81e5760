/*
 * Returns the StudentGroup resulting from an add or update.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class AddOrUpdateStudentGroupResponseData extends ApiResponseData {
    public AddOrUpdateStudentGroupResponseData(StudentGroup group) {
        // Guava's checkNotNull makes a null group fail at construction with NullPointerException,
        // and with no setter getGroup never returns null.
        Preconditions.checkNotNull(group);
        this.group = group;
    }

    // Getters.

    public StudentGroup getGroup() {
        return group;
    }

    // Private fields.

    private StudentGroup group;
}
