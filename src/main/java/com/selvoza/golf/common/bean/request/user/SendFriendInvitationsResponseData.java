/*
 * Empty response for the batch friend invitation request. It carries no fields beyond its serial
 * version id.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_12_8)
public class SendFriendInvitationsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
}
