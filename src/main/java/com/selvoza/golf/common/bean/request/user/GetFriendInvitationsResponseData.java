/*
 * Response payload for received friend invitations: the FriendInvitationEntry list and a
 * lastCallTimestamp, both fixed by the constructor with no setters or copies.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(5)
public class GetFriendInvitationsResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<FriendInvitationEntry> entries;

	/**
	 * Stored exactly as passed to the constructor; nothing here converts or checks the value.
	 */
	private long lastCallTimestamp;

	public GetFriendInvitationsResponseData(List<FriendInvitationEntry> entries, long lastCallTimestamp) {
		this.entries = entries;
		this.lastCallTimestamp = lastCallTimestamp;
	}

	public List<FriendInvitationEntry> getEntries() {
		return this.entries;
	}

	public long getLastCallTimestamp() {
		return this.lastCallTimestamp;
	}
}
