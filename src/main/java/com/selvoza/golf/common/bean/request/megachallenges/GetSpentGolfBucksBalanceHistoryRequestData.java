/*
 * Asks for one page of the user's spent golf bucks history; it is deprecated from a given client
 * version on and is sent under per-user AES encryption.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Deprecated
@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetSpentGolfBucksBalanceHistoryRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private int page;

    public GetSpentGolfBucksBalanceHistoryRequestData(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    /**
     * Requires page >= 0 through checkValid, which, unlike the other requests here, is not given a
     * field name.
     */
    @Override
    public void validate() {
        Validator.checkValid(page >= 0);
    }
}
