/*
 * Parameterless AES_USER-encrypted request for the list of practice plan tutorial video infos.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticePlanTutorialVideoInfosRequestData extends ApiRequestData {

    public GetPracticePlanTutorialVideoInfosRequestData() {
    }

    /**
     * Nothing to validate, because the request carries no fields.
     */
    @Override
    public void validate() {
    }

}
