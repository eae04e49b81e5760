/*
 * Lists the registration kinds; FORMAL and SCORING carry a later client-version @Since marker than
 * the enum itself.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public enum RegistrationType {
    UNKNOWN, 
    @Since(clientVersion = ClientVersion.VERSION_7_3) FORMAL, 
    CASUAL, 
    @Since(clientVersion = ClientVersion.VERSION_7_3) SCORING, ;
}
