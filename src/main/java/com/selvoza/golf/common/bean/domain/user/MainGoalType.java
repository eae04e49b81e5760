/*
 * Six main goal constants, UNKNOWN plus five named goals, with no fields or behavior.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_14_34)
public enum MainGoalType {
    UNKNOWN,
    USE_GPS_RANGE_FINDER,
    IMPROVE_MY_SWING,
    LEARN_MY_CLUB_DISTANCES,
    TRACK_MY_ROUNDS,
    CONNECT_WITH_MY_FRIENDS
}
