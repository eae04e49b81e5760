/*
 * Subclass of MellaNixInvitationIdentifier that forwards an enterprise account id and a MellaNixId
 * to it and adds no state. Only its class and its @Since VERSION_8_8 tag set it apart.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixExistStudentInvitationIdentifier extends MellaNixInvitationIdentifier {

  public MellaNixExistStudentInvitationIdentifier(EnterpriseAccountId enterpriseAccountId, MellaNixId mellaNixId) {
    super(enterpriseAccountId, mellaNixId);
  }
}
