/*
 * Signals that credits were updated, for a merge-capable request base. It carries no fields, so
 * validate has nothing to check and doMerge has nothing to take from the other request.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ReplaceMergeRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_23)
public class NotifyBranchCreditsUpdatedRequestData extends ReplaceMergeRequestData {

    @Override
    public void validate() {}

    @Override
    protected void doMerge(ApiRequestData other) {}
}
