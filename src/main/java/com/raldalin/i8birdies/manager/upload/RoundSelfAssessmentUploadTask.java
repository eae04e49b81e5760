/*
 * Uploads the current user's self assessments for queued rounds, sending at most one round per
 * execute call. Rounds with no server id stay queued. Rounds that are gone, or that hold no
 * assessments for the user, are dropped without a request. The first round that qualifies is sent
 * and dropped only if the call raised no exception. Dropped ids leave toUpdates and are reported
 * to RoundManager in one batch.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiExecutor;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateSelfAssessmentsRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.AppConfig;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RoundSelfAssessmentUploadTask extends UpdateEntitiesTask<LocalRoundId> {

	private static final long serialVersionUID = 1L;

	public RoundSelfAssessmentUploadTask(LocalRoundId localRoundId) {
		super(localRoundId);
	}
	
	public RoundSelfAssessmentUploadTask(Set<LocalRoundId> localRoundIds) {
		super(localRoundIds);
	}

	@Override
	void onSuccess(ApiRequestData request, ApiResponseData response) {
	}

	@Override
	public UploadResult execute() {
		if (!CollectionUtil.isEmpty(toUpdates)){
			final Set<LocalRoundId> done = Sets.newHashSet();
			UploadResult uploadResult = null;
			Iterator<LocalRoundId> iter = toUpdates.iterator();
			while (iter.hasNext()) {
				final LocalRoundId localRoundId = iter.next();
				RoundId roundId = RoundManager.instance.getRoundId(localRoundId);
				// No server id yet, so the round stays in toUpdates for a later run.
				if (roundId == null)
					continue;
				
				Round round = RoundManager.instance.getRound(localRoundId);
				if (round == null) {
					done.add(localRoundId);
					continue;
				}
				final int idx = round.getPlayerIndex(UserManager.instance.getMyPlayerId());
				// The player index is only checked in debug builds.
				if (AppConfig.DEBUG)
					Preconditions.checkState(idx >= 0);
				final List<SelfAssessment> selfAssessments = round.getSelfAssessments(idx);
				if (CollectionUtil.isEmpty(selfAssessments)) {
					done.add(localRoundId);
					continue;
				}
				
				final ApiRequest apiRequest = ApiClient.newRequest(new UpdateSelfAssessmentsRequestData(roundId, selfAssessments));
				final ApiResponse apiResponse = ApiExecutor.execute(apiRequest);
				// A failed call keeps the round queued, but its result is still returned below.
				if (apiResponse.getException() == null) {
					done.add(localRoundId);
				}
				uploadResult =  new UploadResult(apiRequest, apiResponse);
				// Example: toUpdates is {A, B, C}, A has no server id, B's round is missing and C
				// sends fine. toUpdates ends as {A}, RoundManager is told {B, C}, and C's result
				// is returned.
				break;
			}
			
			if (!done.isEmpty()) {
				this.toUpdates.removeAll(done);
				RoundManager.instance.onSelfAssessmentsUploaded(done);
			}
			// Null when no request went out, as when every round was skipped or dropped.
			return uploadResult;
		}
		return null;
	}

}
