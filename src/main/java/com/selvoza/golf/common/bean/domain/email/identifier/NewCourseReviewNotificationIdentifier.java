/*
 * Identifier holding only the enterprise account id, with no review or course key. Its @Since
 * VERSION_8_18 tag equals that of NEW_COURSE_REVIEW_NOTIFICATION in EmailTemplateType.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

@Since(clientVersion = ClientVersion.VERSION_8_18)
public class NewCourseReviewNotificationIdentifier extends EmailTemplateIdentifier {

  public NewCourseReviewNotificationIdentifier(EnterpriseAccountId enterpriseAccountId) {
    super(enterpriseAccountId);
  }
}
