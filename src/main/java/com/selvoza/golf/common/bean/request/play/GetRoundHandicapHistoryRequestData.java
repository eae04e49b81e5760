/*
 * Request with no fields for the round handicap history. It is tagged @Since(2), and validate has
 * nothing to check.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(2)
@Encryption(Encryption.Type.AES_USER)
public class GetRoundHandicapHistoryRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {
    }
}
