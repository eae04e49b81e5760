/*
 * Response payload for received group invitations: the GroupInvitationEntry list and a
 * lastCallTimestamp, both set only in the constructor and returned as stored.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(5)
public class GetGroupInvitationsResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Same reference the constructor received, so a caller that changes that list changes this
	 * response's contents.
	 */
	private List<GroupInvitationEntry> entries;

	private long lastCallTimestamp;

	public GetGroupInvitationsResponseData(List<GroupInvitationEntry> entries, long lastCallTimestamp) {
		this.entries = entries;
		this.lastCallTimestamp = lastCallTimestamp;
	}

	public List<GroupInvitationEntry> getEntries() {
		return this.entries;
	}

	public long getLastCallTimestamp() {
		return this.lastCallTimestamp;
	}
}
