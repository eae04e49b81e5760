/*
 * Wraps a string value as its own identifier type for register invitations; all behaviour is
 * inherited from BaseId.
 */
package com.selvoza.golf.common.bean.domain.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_9_2)
public class RegisterInvitationId extends BaseId {

    public RegisterInvitationId(String value) {
        super(value);
    }

}
