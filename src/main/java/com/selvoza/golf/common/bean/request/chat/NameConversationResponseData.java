/*
 * Empty response for naming a conversation; only the ApiResponseData base fields are returned.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class NameConversationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

}
