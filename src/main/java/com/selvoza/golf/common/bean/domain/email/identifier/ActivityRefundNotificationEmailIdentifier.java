/*
 * Refund variant of the activity notification identifier. It adds no state, so only its runtime
 * class tells it apart from the sign-up variant.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public class ActivityRefundNotificationEmailIdentifier extends ActivityNotificationEmailIdentifier {
  public ActivityRefundNotificationEmailIdentifier(EnterpriseAccountId id,
                                                   ActivityProductId activityProductId) {
    super(id, activityProductId);
  }
}
