/*
 * Returns brief club data as a list stored as given. This class does no validation and enforces no
 * link to the order of the requested ids.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(3)
public class GetClubBrief2sResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<ClubBrief2> clubBriefs;

	public GetClubBrief2sResponseData(List<ClubBrief2> clubBriefs) {
		this.clubBriefs = clubBriefs;
	}

	public List<ClubBrief2> getClubBriefs() {
		return clubBriefs;
	}

}
