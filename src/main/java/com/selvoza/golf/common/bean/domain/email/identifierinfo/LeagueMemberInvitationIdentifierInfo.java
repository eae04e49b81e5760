/*
 * Holds the league whose member invitation template is wanted. The constructor fixes the template
 * type to LEAGUE_MEMBER_INVITATION, and validate checks the league ID.
 */
package com.selvoza.golf.common.bean.domain.email.identifierinfo;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.email.EmailTemplateType;
import com.selvoza.golf.common.bean.domain.league.LeagueId;

import app.util2.Validator;

/**
 * Contains the information to identify an email template
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueMemberInvitationIdentifierInfo extends EmailTemplateIdentifierInfo {

	private LeagueId leagueId;

	/**
	 * @param leagueId
	 */
	public LeagueMemberInvitationIdentifierInfo(LeagueId leagueId) {
		this.leagueId = leagueId;
		// Matches this class's LEAGUE_MEMBER_INVITATION name in the parent's ConcreteClasses
		// mapping.
		this.emailTemplateType = EmailTemplateType.LEAGUE_MEMBER_INVITATION;
	}

	/**
	 * @return the leagueId
	 */
	public LeagueId getLeagueId() {
		return leagueId;
	}

	@Override
	public void validate() {
		// The constructor takes any leagueId, including null, so a bad ID only surfaces when this
		// runs.
		Validator.checkIdNotEmpty("leagueId", leagueId);
	}
}
