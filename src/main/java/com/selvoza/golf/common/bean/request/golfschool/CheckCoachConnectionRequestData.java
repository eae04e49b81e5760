/*
 * Carries a coach id and a student id to ask whether the student is already connected to that
 * coach. The shared coach-and-student base class stores both ids.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

/*
 * Check if the student was already under the coach's management.
 * 
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class CheckCoachConnectionRequestData extends BaseCoachAndStudentRequestData {

	public CheckCoachConnectionRequestData(UserId coachId, UserId studentId) {
		super(coachId, studentId);
	}

	@Override
	public void validate() {
		// Adds no rules of its own, so any check comes from the base class.
		super.validate();
	}
}
