/*
 * API callback for a club fetch that, on each response, hands a club to the result callback on the
 * main thread. It holds the club passed in, and a successful response carrying a non-null club
 * replaces that value and also caches the new club.
 */
package com.raldalin.i8birdies.round;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.manager.FeedManager;

import app.util.ThreadUtils;

import com.raldalin.i8birdies.round.ResultCallback;

class ClubFetchCallback extends ActivityApiCallback {

	final ResultCallback<Club2> callback;
	final Club2 initialClub;
	private Club2 club;
	
	ClubFetchCallback(Club2 club, ResultCallback<Club2> callback) {
		super();
		this.initialClub = club;
		this.callback = callback;
		this.club = club;
	}

	@Override
	public void onResponse(ApiRequest request, ApiResponse response) {
		super.onResponse(request, response);
		// Delivers whichever club is held when this runs: the fetched one if onSuccess has already
		// replaced it, otherwise the club passed in, which may be null.
		ThreadUtils.runOnMainThread(() -> callback.onResult(club));
	}

	@Override
	protected void onSuccess(ApiRequest request, ApiResponse response) {
		GetClub2ResponseData responseData = (GetClub2ResponseData) response.getApiResponseData();
		Club2 club = responseData.getClub();
		if (club != null) {
			FeedManager.instance.cacheClub(club);
			this.club = club;
		}
	}
}
