/*
 * Request that carries one Practice to be created or updated. The practice is required at
 * construction and checked again by validate, which then runs the practice's own validation.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice.Practice;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_6)
public class AddOrUpdatePracticeRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;
	private Practice practice;

	public AddOrUpdatePracticeRequestData(Practice practice) {
		Preconditions.checkNotNull(practice);
		this.practice = practice;
	}
	
	public Practice getPractice() {
		return practice;
	}
	
	@Override
	public void validate() {
		// The field is not final, so the null check is repeated here before practice.validate is
		// called on it.
		Validator.checkNotNull("practice", practice);
		practice.validate();
	}
}
