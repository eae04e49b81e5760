/*
 * Request to delete one practice, identified by its PracticeId. The constructor rejects a null id,
 * and validate passes the id to Validator.checkIdNotEmpty before the request is accepted.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice.PracticeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_6)
public class DeletePracticeRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;
	private PracticeId practiceId;	

	public DeletePracticeRequestData(PracticeId practiceId) {
		Preconditions.checkNotNull(practiceId);
		this.practiceId = practiceId;
	}
	
	public PracticeId getPracticeId() {
	    return practiceId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("practiceId", practiceId);
	}
}
