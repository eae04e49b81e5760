/*
 * Returns the caller's linked coaches as a list of name cards, stored and returned without copying
 * or checks, so it may be null.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_9)
public class GetMyLinkedCoachesResponseData extends ApiResponseData {
	
	private List<NameCard> linkedCoaches;

	public GetMyLinkedCoachesResponseData(final List<NameCard> linkedCoaches) {
		this.linkedCoaches = linkedCoaches;
	}
	
	public List<NameCard> getLinkedCoaches() {
		return linkedCoaches;
	}

}
