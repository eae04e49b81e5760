/*
 * Response to a watch request, giving in two separate lists the user ids whose watch and unwatch
 * actions succeeded. Both lists are stored as passed, and either may be null.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class WatchUsersResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<UserId> successWatched;

	private List<UserId> successUnwatched;
	
	public WatchUsersResponseData(List<UserId> successWatched, List<UserId> successUnwatched) {
		this.successWatched = successWatched;
		this.successUnwatched = successUnwatched;
	}

	public List<UserId> getSuccessUnwatched() {
		return successUnwatched;
	}

	public List<UserId> getSuccessWatched() {
		return successWatched;
	}

}
