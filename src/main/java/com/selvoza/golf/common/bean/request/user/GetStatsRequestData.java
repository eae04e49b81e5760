/*
 * Deprecated request for a user's stats, holding a user id and an optional RoundStatistics2Filter.
 * The constructor accepts any values, including nulls, so validate() is where a missing or empty
 * userId is rejected. The filter, when present, validates itself.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_7)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_5)
public class GetStatsRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private RoundStatistics2Filter roundStatistics2Filter;

	private UserId userId;

	public GetStatsRequestData(UserId userId, RoundStatistics2Filter roundStatistics2Filter) {
		this.userId = userId;
		this.roundStatistics2Filter = roundStatistics2Filter;
	}

	public RoundStatistics2Filter getRoundStatistics2Filter() {
		return roundStatistics2Filter;
	}

	public UserId getUserId() {
		return userId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("userId", userId);
		// A null filter is allowed and simply skips filter validation.
		if (roundStatistics2Filter != null) {
			roundStatistics2Filter.validate();
		}
	}

}
