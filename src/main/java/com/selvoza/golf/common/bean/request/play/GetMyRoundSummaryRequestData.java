/*
 * Deprecated request for a round summary, with one flag that asks for the latest confirmed round
 * as well. The flag is false until setNeedLatestConfirmedRound is called, and validate checks
 * nothing.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_7)
public class GetMyRoundSummaryRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private boolean needLatestConfirmedRound;

    public boolean isNeedLatestConfirmedRound() {
        return needLatestConfirmedRound;
    }

    public void setNeedLatestConfirmedRound(boolean needLatestConfirmedRound) {
        this.needLatestConfirmedRound = needLatestConfirmedRound;
    }

    @Override
    public void validate() {
    }
}
