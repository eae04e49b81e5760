/*
 * Returns one page of club media, together with name cards and a total count. The constructor
 * takes the next page token first, unlike the followers response. total is passed in separately
 * and is not derived from the size of clubMedias.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.domain.course.ClubMedia;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

public class GetClubMediasResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;

	private List<ClubMedia> clubMedias;
	private List<NameCard> nameCards;
	private int total;

	public GetClubMediasResponseData(String nextPageToken, List<ClubMedia> clubMedias, List<NameCard> nameCards, int total) {
		super(nextPageToken);
		this.clubMedias = clubMedias;
		this.nameCards = nameCards;
		this.total = total;
	}

	public List<ClubMedia> getClubMedias() {
		return clubMedias;
	}

	public List<NameCard> getNameCards() {
		return nameCards;
	}

	public int getTotal() {
		return total;
	}

}
