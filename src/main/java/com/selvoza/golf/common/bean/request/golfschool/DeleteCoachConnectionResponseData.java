/*
 * Empty reply to a coach connection deletion. It adds no fields to ApiResponseData and is marked
 * AES_USER with VERSION_14_31.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class DeleteCoachConnectionResponseData extends ApiResponseData {

}
