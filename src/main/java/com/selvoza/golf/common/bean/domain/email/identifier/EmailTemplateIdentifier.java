/*
 * Abstract base for email identifiers. Each one holds the enterprise account id, fixed at
 * construction because there is no setter. Subclasses add their own keys beside it.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public abstract class EmailTemplateIdentifier {

  @Index
  private EnterpriseAccountId enterpriseAccountId;

  public EmailTemplateIdentifier(EnterpriseAccountId enterpriseAccountId) {
    this.enterpriseAccountId = enterpriseAccountId;
  }

  public EnterpriseAccountId getEnterpriseAccountId() {
    return enterpriseAccountId;
  }
}
