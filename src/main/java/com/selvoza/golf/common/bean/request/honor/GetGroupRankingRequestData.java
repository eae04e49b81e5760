/*
 * Request payload for a ranking within one group, with the ranking type and group id fixed at
 * construction. validate rejects the BLOWUP_PERCENTAGE and PAR_PERCENTAGE types, then requires a
 * non-empty group id.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(11)
@Encryption(Encryption.Type.AES_USER)
public class GetGroupRankingRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	// The type of ranking
	private UserRankingType type;

	// The id of the group
	private GroupId groupId;

	public GetGroupRankingRequestData(UserRankingType type , GroupId groupId) {
		this.type = type;
		this.groupId = groupId;
	}

	public GroupId getGroupId() {
		return groupId;
	}

	public UserRankingType getType() {
		return type;
	}

	@Override
	public void validate() {
		// Only the two listed types fail here; a null type passes this check.
		Validator.checkArgument("Invalid type", type != UserRankingType.BLOWUP_PERCENTAGE && type != UserRankingType.PAR_PERCENTAGE);
		Validator.checkIdNotEmpty("groupId", groupId);
	}
}
