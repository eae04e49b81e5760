/*
 * Identifier holding only the enterprise account id; the class itself marks the payout summary
 * email.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public class CBDriversPayoutInventoryIdentifier extends EmailTemplateIdentifier {
  public CBDriversPayoutInventoryIdentifier(EnterpriseAccountId id) {
    super(id);
  }
}
