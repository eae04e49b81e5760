/*
 * Request payload for one page of earned golf-bucks history, where validate checks only the page
 * number. It is marked deprecated from client version 8.19.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Encryption(Encryption.Type.AES_USER)
@Since(12)
@Deprecated
public class GetEarnedGolfBucksBalanceHistoryRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * The constructor stores any int; the range is enforced only when validate runs.
     */
    private int page;

    public GetEarnedGolfBucksBalanceHistoryRequestData(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void validate() {
        // Accepts zero and every positive page, so page 0 passes while -1 fails.
        Validator.checkValid(page >= 0);
    }

}
