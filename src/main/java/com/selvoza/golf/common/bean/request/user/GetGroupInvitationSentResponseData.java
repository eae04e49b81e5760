/*
 * Response payload listing sent group invitations as GroupInvitationEntry values, set only in the
 * constructor; unlike the received-invitations response it has no lastCallTimestamp.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(6)
public class GetGroupInvitationSentResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<GroupInvitationEntry> entries;

	public GetGroupInvitationSentResponseData(List<GroupInvitationEntry> entries) {
		this.entries = entries;
	}

	public List<GroupInvitationEntry> getEntries() {
		return this.entries;
	}
}
