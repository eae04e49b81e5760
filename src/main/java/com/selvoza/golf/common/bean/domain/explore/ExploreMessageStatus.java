/*
 * Lists two status values, LIVE and UPCOMING, which carry no fields or behaviour of their own.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

@Server
@Since(clientVersion = ClientVersion.VERSION_6_9)
public enum ExploreMessageStatus {

    LIVE,
    UPCOMING,
}
