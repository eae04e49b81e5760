/*
 * Paged request bean: the page token goes to BasePageRequestData through super, and this class
 * keeps only the instructor whose profile is asked for.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

/**
 * One page of an instructor's profile. A null page token asks for the first page.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructorProfileRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;

	private UserId instructorId;

	/**
	 * Neither argument is checked here: pageToken is passed straight to the superclass
	 * constructor, and instructorId is checked only later, in validate().
	 */
	public GetInstructorProfileRequestData(String pageToken, UserId instructorId) {
		super(pageToken);
		this.instructorId = instructorId;
	}

	public UserId getInstructorId() {
		return instructorId;
	}

	/**
	 * validate() does not look at the page token; only instructorId goes to the validator.
	 */
	@Override
	public void validate() {
		Validator.checkIdNotEmpty("instructorId", instructorId);
	}
}
