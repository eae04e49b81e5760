/*
 * Request payload for a friends ranking that holds only the ranking type. validate rejects
 * BLOWUP_PERCENTAGE and PAR_PERCENTAGE and lets every other value through, including null.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(11)
@Encryption(Encryption.Type.AES_USER)
public class GetFriendsRankingRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	// The type of ranking
	private UserRankingType type;

	/**
	 * The type is stored unchecked; the only check on it is in validate.
	 */
	public GetFriendsRankingRequestData(UserRankingType type) {
		this.type = type;
	}

	public UserRankingType getType() {
		return type;
	}

	@Override
	public void validate() {
		Validator.checkArgument("Invalid type", type != UserRankingType.BLOWUP_PERCENTAGE && type != UserRankingType.PAR_PERCENTAGE);
	}
}
