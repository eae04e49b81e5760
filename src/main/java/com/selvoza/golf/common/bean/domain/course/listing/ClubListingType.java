/*
 * Names the kinds of club listing that ClubListing carries. A constant may carry a @Since marker,
 * a @DeprecatedSince marker, both, or neither, each with a client version; UNKNOWN, FEATURED and
 * EXECUTIVE carry neither.
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public enum ClubListingType {
    UNKNOWN,

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
    NEAREST,

    FEATURED,

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    FOLLOWING,

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
    PLAYED,

    EXECUTIVE,

    @Since(clientVersion = ClientVersion.VERSION_9_0)
    YOUTH_ON_COURSE,

    @Since(clientVersion = ClientVersion.VERSION_9_1)
    DATA_RECOMMENDED,

    /**
     * PLAYED_OR_FOLLOWING carries both markers, while NEAREST and PLAYED carry only the
     * deprecation marker.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_3)
    @Since(clientVersion = ClientVersion.VERSION_9_1)
    PLAYED_OR_FOLLOWING,

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    PRIVATE,

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    VALUE,

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    DIFFICULTY,

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    CONDITION,

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    PACE_OF_PLAY,

    @Since(clientVersion = ClientVersion.VERSION_9_4)
    PUBLIC,

    @Since(clientVersion = ClientVersion.VERSION_9_4)
    GREEN_SPEED,

    @Since(clientVersion = ClientVersion.VERSION_9_4)
    OVERALL
}
