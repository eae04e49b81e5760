/*
 * Holds, for one enterprise account and one email template type, a list of email addresses. It is
 * an @Entity in the enterprise database, and its two @Primary fields form its key. Nothing in the
 * class sets its fields.
 */
package com.selvoza.golf.common.bean.domain.email;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

import java.util.List;

@Entity(database = "enterprise", replicaSet = "enterprise")
public class EnterpriseMailingSetting {

  @Primary(order = 1)
  private EmailTemplateType emailTemplateType;
  private List<String> emails;
  @Primary
  private EnterpriseAccountId enterpriseAccountId;

  public EmailTemplateType getEmailTemplateType() {
    return emailTemplateType;
  }

  public List<String> getEmails() {
    return emails;
  }

  public EnterpriseAccountId getEnterpriseAccountId() {
    return enterpriseAccountId;
  }
}
