/*
 * Request to connect a coach with a student. All of its checks come from
 * BaseCoachAndStudentRequestData, which rejects null, empty or equal ids.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class AddCoachConnectionRequestData extends BaseCoachAndStudentRequestData {
    public AddCoachConnectionRequestData(UserId coachId, UserId studentId) {
        super(coachId, studentId);
    }

    // BaseCoachAndStudentRequestData methods.

    @Override
    public void validate() {
        // Adds no checks of its own; the super call is what keeps the base rules in force for this
        // type.
        super.validate();
    }
}
