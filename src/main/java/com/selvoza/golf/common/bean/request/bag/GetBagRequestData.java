/*
 * Request that carries only the UserId whose sticks are queried; it is marked deprecated from
 * client version 13.12 and encrypted with AES_USER.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * query all sticks that the user has.
 */
@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
@Since(clientVersion = ClientVersion.VERSION_5_6)
@Encryption(Encryption.Type.AES_USER)
public class GetBagRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Checked neither at construction nor in validate, so it may be null.
     */
    private UserId userId;

    /**
     * Stores the reference as given, with no copy or null check.
     */
    public GetBagRequestData(UserId userId) {
        this.userId = userId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        // nothing to validate
    }
}
