/*
 * Reply to a user-target save, marked for AES_USER encryption; it adds no fields to
 * ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_15)
public class AddOrUpdateUserTargetResponseData extends ApiResponseData {}
