/*
 * Empty reply to a delete-conversations call. It carries no data of its own beyond what
 * ApiResponseData holds.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class DeleteConversationsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

}
