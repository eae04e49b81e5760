/*
 * Response that wraps the instructor list as name cards, set once in the constructor and only read
 * afterwards.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructorsResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<NameCard> instructors;

	/**
	 * The list is stored as given, so a null list comes back as null from getInstructors.
	 */
	public GetInstructorsResponseData(List<NameCard> instructors) {
		this.instructors = instructors;
	}

	public List<NameCard> getInstructors() {
		return instructors;
	}

}
