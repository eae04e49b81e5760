/*
 * Response payload returning the fetched Group objects in one list, stored and returned as the
 * reference passed to the constructor.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(5)
public class GetGroupsResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<Group> groups;

	public GetGroupsResponseData(List<Group> groups) {
		this.groups = groups;
	}

	public List<Group> getGroups() {
		return this.groups;
	}
}
