/*
 * Request for the caller's groups that carries no fields of its own, AES_USER encrypted since
 * version 5, so validate has nothing to check.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class GetMyGroupsRequestData extends ApiRequestData
{
    private static final long serialVersionUID = 1L;

    @Override
    public void validate()
    {
    }
}
