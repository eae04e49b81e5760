/*
 * Names a single student group to delete. A null id is rejected on construction, and validate then
 * checks that the id is not empty.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class DeleteStudentGroupRequestData extends ApiRequestData {
	
	private StudentGroupId id;

	public DeleteStudentGroupRequestData(final StudentGroupId id) {
		// Guava throws NullPointerException here, so null never reaches the field. Emptiness is
		// left to validate.
		Preconditions.checkNotNull(id);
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
