/*
 * Membership template stored in the marketplace database and keyed by MembershipTemplateId. Beyond
 * the shared template fields it carries a membership schedule. It does not override validate, so
 * the schedule is never checked and may be null.
 */
package com.selvoza.golf.common.bean.domain.marketplace.template;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.MembershipSchedule;

import java.io.Serializable;

@Entity(database = "marketplace")
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MembershipTemplate
extends BaseMarketplaceTemplate<MembershipTemplateId>
implements Serializable {
  private static final long serialVersionUID = 1;

  private MembershipSchedule membershipSchedule;

  public MembershipSchedule getMembershipSchedule() {
    return membershipSchedule;
  }

  public void setMembershipSchedule(MembershipSchedule membershipSchedule) {
    this.membershipSchedule = membershipSchedule;
  }
}
