/*
 * Returns two name card lists, one for coaches and one for students. Both are stored exactly as
 * passed, without copying or null checks.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_9)
public class GetMyCoachConnectionsResponseData extends ApiResponseData {
	
	private List<NameCard> coaches;
	private List<NameCard> students;

	/**
	 * Argument order matters: coaches come first, then students. Both are typed List<NameCard>, so
	 * a swap still compiles.
	 */
	public GetMyCoachConnectionsResponseData(final List<NameCard> coaches, List<NameCard> students) {
		this.coaches = coaches;
		this.students = students;
	}
	
	public List<NameCard> getCoaches() {
		return coaches;
	}

	public List<NameCard> getStudents() {
		return students;
	}

}
