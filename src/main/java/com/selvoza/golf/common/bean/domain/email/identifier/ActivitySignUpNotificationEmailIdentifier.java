/*
 * Sign-up variant of the activity notification identifier. It passes both ids straight to the
 * parent and adds nothing, so its class alone marks the kind.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public class ActivitySignUpNotificationEmailIdentifier extends ActivityNotificationEmailIdentifier {
  public ActivitySignUpNotificationEmailIdentifier(EnterpriseAccountId id,
                                                   ActivityProductId activityProductId) {
    super(id, activityProductId);
  }
}
