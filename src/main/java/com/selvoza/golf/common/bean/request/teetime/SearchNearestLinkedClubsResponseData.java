/*
 * Response holding the club briefs found by a nearest-linked-clubs search. The list is set once,
 * through the constructor.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class SearchNearestLinkedClubsResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<ClubBrief2> clubBriefs;

	public List<ClubBrief2> getClubBriefs() {
		return clubBriefs;
	}

	public SearchNearestLinkedClubsResponseData(List<ClubBrief2> clubBriefs) {
		this.clubBriefs = clubBriefs;
	}

}
