/*
 * Request payload naming the groups to fetch by GroupId, tagged AES_USER and Since(5). The
 * constructor accepts any list, including null or empty; validate passes groupIds to
 * Validator.checkNotEmptyCollection, so emptiness is checked only there.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class GetGroupsRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	/**
	 * list of group ids that will be retrieved
	 */
	private List<GroupId> groupIds;

	public GetGroupsRequestData(List<GroupId> groupIds) {
		this.groupIds = groupIds;
	}

	public List<GroupId> getGroupIds() {
		return this.groupIds;
	}

	@Override
	public void validate() {
		Validator.checkNotEmptyCollection("groupIds", this.groupIds);
	}
}
