/*
 * Lists putting distances in feet with display labels, and converts yard-based distances into
 * them. convert maps each yard value through a fixed table, fails on any value that has no entry,
 * and drops repeats while keeping the order in which values first appear.
 * ShortGame.fixDistanceTypes uses it to fill the feet list from the yards list.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public enum PracticeDistance
{
    /**
     * UNKNOWN has a null display name and no mapping entry, so converting it fails.
     */
    UNKNOWN(null),

    LT_5_FEET("< 5 ft"),

    EQ_10_FEET("10 ft"),

    EQ_15_FEET("15 ft"),

    EQ_20_FEET("20 ft"),

    EQ_30_FEET("30 ft"),

    GT_35_FEET("> 35 ft");

    private final String displayName;

    private PracticeDistance(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Keyed by every yard value except UNKNOWN; EQ_15 through GT_35 yards all map to GT_35_FEET.
     */
    private static Map<PracticeDistanceInYards, PracticeDistance> mapping = Maps.newHashMap();
    static {

        mapping.put(PracticeDistanceInYards.LT_5_YARDS, LT_5_FEET);
        mapping.put(PracticeDistanceInYards.EQ_10_YARDS, EQ_30_FEET);
        mapping.put(PracticeDistanceInYards.EQ_15_YARDS, GT_35_FEET);
        mapping.put(PracticeDistanceInYards.EQ_20_YARDS, GT_35_FEET);
        mapping.put(PracticeDistanceInYards.EQ_30_YARDS, GT_35_FEET);
        mapping.put(PracticeDistanceInYards.GT_35_YARDS, GT_35_FEET);
    }

    public static List<PracticeDistance> convert(List<PracticeDistanceInYards> distances)
    {
        // A null or empty input returns null rather than an empty list.
        if (CollectionUtils.isEmpty(distances)) {
            return null;
        } else {
            List<PracticeDistance> list = Lists.newArrayList();
            for (PracticeDistanceInYards d : distances) {
                PracticeDistance rst = mapping.get(d);
                // A null or UNKNOWN element has no entry, so the conversion throws
                // IllegalStateException.
                Preconditions.checkState(rst != null);
                // Drops repeats: [EQ_15_YARDS, EQ_20_YARDS, LT_5_YARDS] becomes [GT_35_FEET,
                // LT_5_FEET].
                if (!list.contains(rst)) {
                    list.add(rst);
                }
            }
            return list;
        }
    }
}
