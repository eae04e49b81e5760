/*
 * Request for shot statistics, scoped either to one round by localRoundId or to a filter alone.
 * When a round id is given, the filter's round count must be 0. The round-scoped constructor
 * enforces this eagerly with Guava exceptions, while validate() checks it again and also requires
 * the filter's course id to be null. Both fields are final, so the scope is fixed at construction,
 * and only userId can change later.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatisticsFilter;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_25)
public class GetShotStatisticsRequestData extends ApiRequestData {

	private final ShotStatisticsFilter filter;

	private final LocalRoundId localRoundId;

	/**
	 * Not set by any constructor and not checked by validate(), so it stays null until setUserId
	 * is called.
	 */
	private UserId userId;

	public GetShotStatisticsRequestData() {
		this.localRoundId = null;
		this.filter = null;
	}

	public ShotStatisticsFilter getFilter() {
		return filter;
	}

	public LocalRoundId getLocalRoundId() {
		return localRoundId;
	}

	public UserId getUserId() {
		return userId;
	}

	public void setUserId(UserId userId) {
		this.userId = userId;
	}

	@Override
	public void validate() {
		if (localRoundId != null && filter != null) {
			Validator.checkArgument("filter.roundCount should be 0 when localRoundId != null", filter.getRoundCount() == 0);
			Validator.checkIsNull("filter.courseId should be null when localRoundId != null", filter.getCourseId());
		}
		if (filter != null) {
			filter.validate();
		}
	}

	/**
	 * Example: a filter with roundCount 3 throws IllegalArgumentException here, while a null
	 * filter is allowed and skips the check.
	 */
	public GetShotStatisticsRequestData(LocalRoundId localRoundId, ShotStatisticsFilter filter) {
		Preconditions.checkNotNull(localRoundId);
		if (filter != null) {
			Preconditions.checkArgument(filter.getRoundCount() == 0);
		}
		this.localRoundId = localRoundId;
		this.filter = filter;
	}

	public GetShotStatisticsRequestData(ShotStatisticsFilter filter) {
		this.localRoundId = null;
		this.filter = filter;
	}

}
