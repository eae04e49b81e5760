/*
 * Request for one page of player-matching results, addressed by an integer page number. The
 * constructor accepts any int. validate() rejects negative values, so 0 is the lowest valid page
 * and -1 fails with "page is negative".
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_1)
public class GetPlayerMatchingRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private int page;

    public GetPlayerMatchingRequestData(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void validate() {
        Validator.checkArgument("page is negative", page >= 0);
    }
}
