package com.selvoza.golf.thirdparty.common.bean.request;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Third party API
 */
@Since(clientVersion = ClientVersion.VERSION_16_24)
public interface ThirdPartyServed {
}
