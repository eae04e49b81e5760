/*
 * Empty response for the include-in-true-distance update; it adds no fields to ApiResponseData and
 * carries the same encryption and version tags as the request.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_14)
public class UpdateIncludeInTrueDistanceResponseData extends ApiResponseData {
}
