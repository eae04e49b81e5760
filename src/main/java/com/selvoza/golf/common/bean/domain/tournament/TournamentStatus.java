/*
 * Lists the states a tournament can be in, from UNKNOWN and NONE through INVITED, UPCOMING, LIVE
 * and FINISHED.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public enum TournamentStatus {
    UNKNOWN,
    NONE,
    INVITED,
    UPCOMING,
    LIVE,
    FINISHED
}
