/*
 * Reply to a retire-stick call under AES_USER encryption. It adds no fields, so its content is
 * whatever BaseSticksResponseData carries.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class RetireStickResponseData extends BaseSticksResponseData {

	private static final long serialVersionUID = 1L;

}
