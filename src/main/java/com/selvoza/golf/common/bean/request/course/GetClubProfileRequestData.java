/*
 * Requests a club profile by id. Construction rejects a null id with Guava's checkNotNull, which
 * throws NullPointerException. validate then passes the id to Validator.checkIdNotEmpty, so the id
 * is checked for both null and emptiness.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_7)
@Encryption(Encryption.Type.AES_USER)
public class GetClubProfileRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private ClubId clubId;

	public GetClubProfileRequestData(ClubId clubId) {
		Preconditions.checkNotNull(clubId);
		this.clubId = clubId;
	}

	public ClubId getClubId() {
		return clubId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("clubId", clubId);
	}

}
