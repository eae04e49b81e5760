/*
 * Identifier for league member emails that pairs the enterprise account id with a league id. The
 * invitation, order confirm and refund subclasses reuse it without adding fields.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.league.LeagueId;

public class LeagueMemberEmailIdentifier extends EmailTemplateIdentifier {

  private LeagueId leagueId;

  public LeagueMemberEmailIdentifier(EnterpriseAccountId id,
                                     LeagueId leagueId) {
    super(id);
    this.leagueId = leagueId;
  }

  public LeagueId getLeagueId() {
    return leagueId;
  }

  public void setLeagueId(LeagueId leagueId) {
    this.leagueId = leagueId;
  }
}
