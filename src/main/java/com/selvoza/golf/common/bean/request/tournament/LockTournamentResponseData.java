/*
 * Response for a lock request, carrying a single success flag that starts as true and is not
 * changed anywhere in this class.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_16)
public class LockTournamentResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }
}
