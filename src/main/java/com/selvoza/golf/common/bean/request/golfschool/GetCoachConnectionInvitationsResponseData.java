/*
 * Returns the coach connection invitations as a list of entries. Each entry holds the inviter's
 * name card and a timestamp, both passed straight to InvitationEntry.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.InvitationEntry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_20)
public class GetCoachConnectionInvitationsResponseData extends ApiResponseData {
	
	private static final long serialVersionUID = 1L;

	private List<CoachConnectionInvitationEntry> invitationEntries;

	/**
	 * Adds no state or behaviour to InvitationEntry. It only gives this list its own element type.
	 */
	public static class CoachConnectionInvitationEntry extends InvitationEntry {

		public CoachConnectionInvitationEntry(final NameCard inviterNameCard,
				final long timestamp) {
			super(inviterNameCard, timestamp);
		}
		
	}
	
	/**
	 * Stores the list as given, with no null or empty check, so callers must handle a null list.
	 */
	public GetCoachConnectionInvitationsResponseData(
			final List<CoachConnectionInvitationEntry> invitationEntries) {
		this.invitationEntries = invitationEntries;
	}

	public List<CoachConnectionInvitationEntry> getInvitationEntries() {
		return invitationEntries;
	}
	
}
