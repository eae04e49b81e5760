/*
 * Response payload listing sent friend invitations as FriendInvitationEntry values; unlike the
 * received-invitations response, it carries no lastCallTimestamp.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(6)
public class GetFriendInvitationSentResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<FriendInvitationEntry> entries;

	public GetFriendInvitationSentResponseData(List<FriendInvitationEntry> entries) {
		this.entries = entries;
	}

	public List<FriendInvitationEntry> getEntries() {
		return this.entries;
	}
}
