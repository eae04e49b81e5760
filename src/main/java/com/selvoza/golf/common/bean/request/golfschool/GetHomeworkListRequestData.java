/*
 * Requests one page of homework between a coach and a student. The page token goes to
 * BasePageRequestData, and both ids are exposed through WithCoachAndStudent. The constructor
 * rejects null ids, and validate also rejects empty ids and identical ids.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetHomeworkListRequestData extends BasePageRequestData implements WithCoachAndStudent {
	
	private UserId coachId;
	private UserId studentId;

	public GetHomeworkListRequestData(final String pageToken, final UserId coachId, final UserId studentId) {
		super(pageToken);
		
		// These checks run after super, so the page token is handed on even when an id then makes
		// the constructor throw.
		Preconditions.checkNotNull(coachId);
		Preconditions.checkNotNull(studentId);
		
		this.coachId = coachId;
		this.studentId = studentId;
	}

	@Override
	public UserId getCoachId() {
		return coachId;
	}

	@Override
	public UserId getStudentId() {
		return studentId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("coachId", coachId);
		Validator.checkIdNotEmpty("studentId", studentId);
		// Compares with UserId.equals. For example, a coach id and a student id that are equal
		// fail with the message shown.
		Validator.checkFalseWithMessage("coachId can't equal to studentId", coachId.equals(studentId));
	}
	
}
