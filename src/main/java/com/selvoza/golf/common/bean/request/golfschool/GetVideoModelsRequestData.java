/*
 * Paged request for video models that carries only the page token inherited from
 * BasePageRequestData; validate() checks nothing further.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class GetVideoModelsRequestData extends BasePageRequestData {

    public GetVideoModelsRequestData(String pageToken) {
        super(pageToken);
    }

    @Override
    public void validate() {
    }
}
