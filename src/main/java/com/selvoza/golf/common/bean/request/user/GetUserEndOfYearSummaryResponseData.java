/*
 * Response holding a user's end-of-year summary plus an optional list of name cards. The summary
 * is required: the constructor throws NullPointerException on null, and the field is final. The
 * name cards start null and are set afterwards through setNameCards.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserSummary;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_21)
public class GetUserEndOfYearSummaryResponseData extends ApiResponseData {

	private List<NameCard> nameCards;

	private final UserSummary summary;

	public GetUserEndOfYearSummaryResponseData(UserSummary summary) {
		Preconditions.checkNotNull(summary);
		this.summary = summary;
	}

	public List<NameCard> getNameCards() {
		return nameCards;
	}

	public UserSummary getSummary() {
		return summary;
	}

	public void setNameCards(List<NameCard> nameCards) {
		this.nameCards = nameCards;
	}

}
