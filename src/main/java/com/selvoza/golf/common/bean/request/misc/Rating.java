/*
 * Lists the feedback levels a client can send, from an unset UNKNOWN up to LOVE_IT.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_10_4)
public enum Rating {
    UNKNOWN,
    NOT_REALLY,
    NEUTRAL,
    LOVE_IT
}
