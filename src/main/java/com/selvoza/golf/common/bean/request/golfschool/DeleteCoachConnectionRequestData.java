/*
 * Carries a coach id and a student id to remove the student from that coach's management. The
 * shared coach-and-student base class stores and checks both ids.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

/*
 * Delete student such that it is not managed by the coach anymore.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class DeleteCoachConnectionRequestData extends BaseCoachAndStudentRequestData {

	public DeleteCoachConnectionRequestData(UserId coachId, UserId studentId) {
		super(coachId, studentId);
	}

	@Override
	public void validate() {
		// Only delegates, so any rules for the two ids come from the base class.
		super.validate();
	}

}
