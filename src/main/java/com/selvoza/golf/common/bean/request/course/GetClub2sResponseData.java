/*
 * Returns the result of a multi-club fetch as two lists: clubs whose data was sent, and ids of
 * clubs flagged as having no newer revision. Both lists are stored as given, with no checks and no
 * index link between them.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetClub2sResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<Club2> clubs;
	private List<ClubId> noNewerRevisionClubIds;

	public GetClub2sResponseData(List<Club2> clubs, List<ClubId> noNewerRevisionClubIds) {
		this.clubs = clubs;
		this.noNewerRevisionClubIds = noNewerRevisionClubIds;
	}

	public List<Club2> getClubs() {
		return clubs;
	}

	public List<ClubId> getNoNewerRevisionClubIds() {
		return noNewerRevisionClubIds;
	}

}
