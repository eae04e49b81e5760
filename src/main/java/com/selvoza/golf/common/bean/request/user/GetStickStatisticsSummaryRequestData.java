/*
 * Request for a stick statistics summary for one round of one user, with an opt-in flag for
 * ranking data. The constructor rejects null ids with NullPointerException, and validate()
 * additionally requires both ids to be non-empty.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_13)
public class GetStickStatisticsSummaryRequestData extends ApiRequestData {

	private LocalRoundId localRoundId;

	@Since(clientVersion = ClientVersion.VERSION_15_15)
	private boolean needRanking;

	private UserId userId;

	public GetStickStatisticsSummaryRequestData(UserId userId, LocalRoundId localRoundId) {
		Preconditions.checkNotNull(userId);
		Preconditions.checkNotNull(localRoundId);
		this.userId = userId;
		this.localRoundId = localRoundId;
	}

	public LocalRoundId getLocalRoundId() {
		return localRoundId;
	}

	public UserId getUserId() {
		return userId;
	}

	public boolean isNeedRanking() {
		return needRanking;
	}

	public void setNeedRanking(boolean needRanking) {
		this.needRanking = needRanking;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("userId", userId);
		Validator.checkIdNotEmpty("localRoundId", localRoundId);
	}

}
