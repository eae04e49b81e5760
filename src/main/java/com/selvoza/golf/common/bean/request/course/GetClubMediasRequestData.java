/*
 * Requests one page of a club's media items by club id and page token. As in the followers
 * request, the super call stores the token first, Guava's checkNotNull then rejects a null id, and
 * validate adds the emptiness check.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_7)
@Encryption(Encryption.Type.AES_USER)
public class GetClubMediasRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;

	private ClubId clubId;

	public GetClubMediasRequestData(ClubId clubId, String pageToken) {
		super(pageToken);
		Preconditions.checkNotNull(clubId);
		this.clubId = clubId;
	}

	public ClubId getClubId() {
		return clubId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("clubId", clubId);
	}

}
