/*
 * Encrypted request for the swing-analysis home page, from client 12.5. It has one boolean flag
 * that lets a caller ask for only the introduction video id.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class GetSwingAnalyzeHomePageRequestData extends ApiRequestData {
    /**
     * 当前只需要拿introduceVideoId
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private boolean introduceVideoIdOnly;

    public boolean isIntroduceVideoIdOnly() {
        return introduceVideoIdOnly;
    }

    public void setIntroduceVideoIdOnly(boolean introduceVideoIdOnly) {
        this.introduceVideoIdOnly = introduceVideoIdOnly;
    }

    /**
     * There is nothing to check, because the only field is a boolean and every value of it is
     * valid.
     */
    @Override
    public void validate() {
    }
}
