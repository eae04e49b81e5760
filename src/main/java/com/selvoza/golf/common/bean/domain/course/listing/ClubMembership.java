/*
 * Lists club membership kinds, each paired with a fixed lowercase label returned by getLabel; for
 * example, SEMI_PRIVATE gives "semi-private".
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public enum ClubMembership {
    UNKNOWN("unknown"),

    OTHERS("others"),

    PUBLIC("public"),

    PRIVATE("private"),

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_22)
    SEMI_PRIVATE("semi-private"),

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_22)
    MUNICIPAL("municipal"),

    RESORT("resort"),
    ;

    private String label;

    ClubMembership(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
