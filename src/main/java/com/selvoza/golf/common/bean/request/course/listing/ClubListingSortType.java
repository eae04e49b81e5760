package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Orderings a club listing can request through ClubListingSort; UNKNOWN sits alongside the
 * concrete orderings as one of the values.
 */
@Since(clientVersion = ClientVersion.VERSION_9_3)
public enum ClubListingSortType {

    UNKNOWN,

    DISTANCE,

    VALUE,

    DIFFICULTY,

    CONDITION,

    PACE_OF_PLAY,

    RATING,

    DATA_RECOMMENDED,

    GREEN_SPEED;

}
