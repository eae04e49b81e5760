/*
 * Older profile request carrying only a user id, encrypted with AES_USER_OR_COMMON. The
 * constructor stores the id without a null check and validate checks nothing, so any id, null
 * included, passes validation.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetProfileRequestData extends ApiRequestData
{
    private static final long serialVersionUID = 1L;

    private UserId userId;

    public GetProfileRequestData(UserId userId)
    {
        this.userId = userId;
    }

    public UserId getUserId()
    {
        return userId;
    }

    @Override
    public void validate()
    {
    }
}
