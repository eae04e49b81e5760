/*
 * A string identifier that gives UserMedia records their own type. It adds only a distinct type on
 * top of BaseId.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class UserMediaId extends BaseId {
    private static final long serialVersionUID = 1L;

    public UserMediaId(String id) {
        super(id);
    }
}
