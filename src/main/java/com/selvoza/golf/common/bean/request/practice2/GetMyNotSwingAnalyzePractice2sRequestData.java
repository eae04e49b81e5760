/*
 * Paged request for the caller's practice2 records that are not swing analyses, annotated for
 * AES_USER encryption from VERSION_12_5; it holds nothing beyond the page token.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Since(clientVersion = ClientVersion.VERSION_12_5)
@Encryption(Encryption.Type.AES_USER)
public class GetMyNotSwingAnalyzePractice2sRequestData extends BasePageRequestData {

    public GetMyNotSwingAnalyzePractice2sRequestData(String pageToken) {
        super(pageToken);
    }

    /**
     * No checks of its own; the page token goes straight to the BasePageRequestData constructor.
     */
    @Override
    public void validate() {

    }
}
