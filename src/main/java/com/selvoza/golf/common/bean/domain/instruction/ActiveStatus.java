/*
 * Two-valued status, ACTIVE or INACTIVE, carrying the @Server annotation and a @Since of
 * VERSION_7_2.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

@Server
@Since(clientVersion = ClientVersion.VERSION_7_2)
public enum ActiveStatus {
    ACTIVE,
    INACTIVE
}
