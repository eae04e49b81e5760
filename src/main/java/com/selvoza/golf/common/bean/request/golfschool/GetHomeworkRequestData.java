/*
 * Names one homework to fetch. A null id is rejected on construction, and validate then rejects an
 * empty id. The request is marked AES_USER.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetHomeworkRequestData extends ApiRequestData {
	
	private HomeworkId id;
	
	public GetHomeworkRequestData(final HomeworkId id) {
		// Guava throws NullPointerException here. Emptiness is checked later in validate.
		Preconditions.checkNotNull(id);
		this.id = id;
	}

	public HomeworkId getId() {
		return id;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("id", id);
	}
	
}
