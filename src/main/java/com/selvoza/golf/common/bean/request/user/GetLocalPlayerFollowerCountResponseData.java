/*
 * Answer to the follower count request from client version 15.29, holding one count that cannot
 * change after construction.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_29)
public class GetLocalPlayerFollowerCountResponseData extends ApiResponseData
{
    private final int count;

    public GetLocalPlayerFollowerCountResponseData(int count)
    {
        // A negative count throws IllegalArgumentException, so getCount returns zero or more: 0 is
        // accepted, -1 throws.
        Preconditions.checkArgument(count >= 0);

        this.count = count;
    }

    public int getCount()
    {
        return count;
    }
}
