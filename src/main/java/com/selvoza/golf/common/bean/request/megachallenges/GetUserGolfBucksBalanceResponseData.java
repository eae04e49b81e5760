/*
 * Returns the user's golf bucks balance as a long. It extends the plain API reply, so it has no
 * timestamp and no challenge flag, and it is deprecated together with its request.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Deprecated
@Since(12)
public class GetUserGolfBucksBalanceResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private long balance;

    public GetUserGolfBucksBalanceResponseData(long balance) {
        this.balance = balance;
    }

    public long getBalance() {
        return balance;
    }
}
