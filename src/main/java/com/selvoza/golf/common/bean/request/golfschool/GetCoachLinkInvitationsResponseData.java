/*
 * Returns coach link invitations as a list of entries. Each entry holds an inviter name card and a
 * timestamp, both handed unchanged to InvitationEntry. The list is stored and returned without
 * copying or checks.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.InvitationEntry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_20)
public class GetCoachLinkInvitationsResponseData extends ApiResponseData {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Adds nothing to InvitationEntry. It only gives this response its own element type.
	 */
	public static class CoachLinkInvitationEntry extends InvitationEntry {

		public CoachLinkInvitationEntry(final NameCard inviterNameCard,
				final long timestamp) {
			super(inviterNameCard, timestamp);
		}
		
	}

	private List<CoachLinkInvitationEntry> invitationEntries;
	
	/**
	 * Accepts null or empty lists unchanged.
	 */
	public GetCoachLinkInvitationsResponseData(
			final List<CoachLinkInvitationEntry> invitationEntries) {
		this.invitationEntries = invitationEntries;
	}

	public List<CoachLinkInvitationEntry> getInvitationEntries() {
		return invitationEntries;
	}
	
}
