/*
 * Paged response wrapping a list of club cards. Instances come only from the two static factories,
 * because the constructor is private.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_9_3)
public class SearchClubCardsResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;
 
	private List<ClubCard> clubCards;

	/**
	 * Both the card list and the page token are null, so getClubCards returns null and the base
	 * class receives a null token.
	 */
	public static SearchClubCardsResponseData ofEmpty() {
		return new SearchClubCardsResponseData(null, null);
	}
	
	public static SearchClubCardsResponseData of(List<ClubCard> clubCards, String pageToken) {
		return new SearchClubCardsResponseData(clubCards, pageToken);
	}

	private SearchClubCardsResponseData(List<ClubCard> clubCards, String pageToken) {
		super(pageToken);
		this.clubCards = clubCards;
	}

	public List<ClubCard> getClubCards() {
		return clubCards;
	}

}
