/*
 * Request for the practice2 home page that carries no fields of its own, annotated for AES_USER
 * encryption from VERSION_9_8; validate() therefore has nothing to check.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_8)
public class GetPractice2HomePageRequestData extends ApiRequestData {

    @Override
    public void validate() {

    }

}
