/*
 * Empty reply to marking golf knowledge videos as showed; it adds no fields, so success carries no
 * payload.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class MarkGolfKnowledgeVideoShowedResponseData extends ApiResponseData {
}
