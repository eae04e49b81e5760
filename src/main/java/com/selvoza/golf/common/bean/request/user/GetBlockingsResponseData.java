/*
 * Response payload holding the blocked users as NameCard entries; the list passed to the
 * constructor is stored and returned as the same reference.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetBlockingsResponseData extends ApiResponseData {
	private List<NameCard> blockings;

	public GetBlockingsResponseData(List<NameCard> blockings) {
		this.blockings = blockings;
	}

	public List<NameCard> getBlockings() {
		return this.blockings;
	}
}
