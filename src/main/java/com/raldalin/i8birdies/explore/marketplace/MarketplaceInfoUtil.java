package com.raldalin.i8birdies.explore.marketplace;

import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;

/**
 * The organiser and place line of a marketplace event, as shared by email: "company, location",
 * leaving out the empty parts.
 */
public final class MarketplaceInfoUtil {

    private MarketplaceInfoUtil() {
    }

    public static String formatInfo(MarketplaceEntity entity) {
        StringBuilder builder = new StringBuilder();
        append(builder, entity.getCompanyName());
        append(builder, entity.getLocationAtClub());
        return builder.toString();
    }

    /** The line under an event's name on the order screens: the same organiser and place line. */
    public static String getSubtitle(MarketplaceEntity entity) {
        return formatInfo(entity);
    }

    private static void append(StringBuilder builder, String part) {
        if (part == null || part.isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(part);
    }
}
