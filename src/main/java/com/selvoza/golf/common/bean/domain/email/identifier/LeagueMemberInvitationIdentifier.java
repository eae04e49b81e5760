/*
 * Invitation variant of the league member identifier. It adds no fields, so only its class
 * separates it from the order and refund variants.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.league.LeagueId;

public class LeagueMemberInvitationIdentifier extends LeagueMemberEmailIdentifier {
  public LeagueMemberInvitationIdentifier(EnterpriseAccountId id,
                                    LeagueId leagueId) {
    super(id, leagueId);
  }
}
