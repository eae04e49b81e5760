/*
 * Identifies a template email about one activity product by adding that product's id to the
 * enterprise account id held by the base class. The refund and sign-up subclasses reuse it
 * unchanged.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public class ActivityNotificationEmailIdentifier extends EmailTemplateIdentifier {

  private ActivityProductId activityProductId;

  public ActivityNotificationEmailIdentifier(EnterpriseAccountId id,
                                             ActivityProductId activityProductId) {
    super(id);
    this.activityProductId = activityProductId;
  }

  public ActivityProductId getActivityProductId() {
    return activityProductId;
  }

  /**
   * The product id can be replaced after construction, unlike the account id, which has no setter
   * in the base.
   */
  public void setActivityProductId(ActivityProductId activityProductId) {
    this.activityProductId = activityProductId;
  }
}
