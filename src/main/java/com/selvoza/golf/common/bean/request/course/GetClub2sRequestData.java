/*
 * Requests full data for several clubs at once, optionally with the revision the caller already
 * holds for each. revisions is matched to clubIds by position and may be null. The setters let
 * both lists change after construction, so validate must be called after the last set to mean
 * anything.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_10)
@Encryption(Encryption.Type.AES_USER)
public class GetClub2sRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private List<ClubId> clubIds;
	private List<Integer> revisions;

	public GetClub2sRequestData(List<ClubId> clubIds) {
		// A null revisions list makes validate skip the size comparison.
		this(clubIds, null);
	}

	public GetClub2sRequestData(List<ClubId> clubIds, List<Integer> revisions) {
		this.clubIds = clubIds;
		this.revisions = revisions;
	}

	public List<ClubId> getClubIds() {
		return clubIds;
	}

	public List<Integer> getRevisions() {
		return revisions;
	}

	public void setClubIds(List<ClubId> clubIds) {
		this.clubIds = clubIds;
	}

	public void setRevisions(List<Integer> revisions) {
		this.revisions = revisions;
	}

	@Override
	public void validate() {
		Validator.checkElements("clubIds", clubIds, true);
		// Example: three clubIds with revisions [5, 0, 7] meets this check, while revisions [5, 0]
		// does not. The clubIds check runs before clubIds.size() is read.
		if (this.revisions != null) {
			Validator.checkArgument("revisions.size() should == clubIds.size()", this.revisions.size() == this.clubIds.size());
		}
	}

}
