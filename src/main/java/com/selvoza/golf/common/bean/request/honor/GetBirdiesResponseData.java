/*
 * Response payload holding a list of integers for the birdie lookup. The constructor stores the
 * list as given, without a copy, and the getter returns that same list.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetBirdiesResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<Integer> birdies;

	public GetBirdiesResponseData(List<Integer> birdies) {
		this.birdies = birdies;
	}

	public List<Integer> getBirdies() {
		return birdies;
	}
}
