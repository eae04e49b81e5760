/*
 * Returns the user's scratchcard balance as a single long value set once in the constructor.
 */
package com.selvoza.golf.common.bean.request.scratchcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_19)
public class GetUserScratchcardBalanceResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * The balance is stored as given, with no range check, so zero or negative values pass
     * through.
     */
    public GetUserScratchcardBalanceResponseData(long balance) {
        this.balance = balance;
    }

    private long balance;

    public long getBalance() {
        return balance;
    }

}
