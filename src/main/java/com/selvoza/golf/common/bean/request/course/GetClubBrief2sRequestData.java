/*
 * Requests the brief form of several clubs by id, carrying only the id list and no revisions. The
 * constructor stores the list as given, even null or empty, and only validate passes it to
 * Validator.checkNotEmptyCollection.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Since(3)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetClubBrief2sRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private List<ClubId> clubIds;

	public GetClubBrief2sRequestData(List<ClubId> clubIds) {
		this.clubIds = clubIds;
	}

	public List<ClubId> getClubIds() {
		return clubIds;
	}

	@Override
	public void validate() {
		Validator.checkNotEmptyCollection("clubIds", clubIds);
	}

}
