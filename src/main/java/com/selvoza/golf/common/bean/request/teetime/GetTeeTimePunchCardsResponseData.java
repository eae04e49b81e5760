/*
 * Carries a list of tee time punch cards and an ongoing points count back to the client in an API
 * response. The one-argument constructor delegates to the two-argument one with zero points. The
 * no-argument constructor leaves the list null and the points at zero.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimePunchCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetTeeTimePunchCardsResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<TeeTimePunchCard> teeTimePunchCards;
	/**
	 * Stays zero unless the two-argument constructor supplies another value.
	 */
	private int ongoingPoints;

	public GetTeeTimePunchCardsResponseData() {
	}

	public int getOngoingPoints() {
		return ongoingPoints;
	}

	public List<TeeTimePunchCard> getTeeTimePunchCards() {
		return teeTimePunchCards;
	}

	public GetTeeTimePunchCardsResponseData(List<TeeTimePunchCard> teeTimePunchCards) {
		this(teeTimePunchCards, 0);
	}

	public GetTeeTimePunchCardsResponseData(List<TeeTimePunchCard> teeTimePunchCards, int ongoingPoints) {
		this.teeTimePunchCards = teeTimePunchCards;
		this.ongoingPoints = ongoingPoints;
	}

}
