/*
 * Typed string identifier for a UserTarget; it hands the string to BaseId and keeps target ids a
 * separate type from other ids.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_13_15)
public class UserTargetId extends BaseId {

    private static final long serialVersionUID = 1L;
    
    public UserTargetId(String id) {
        super(id);
    }

}
