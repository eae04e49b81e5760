/*
 * Lists short-game distances in yards with display labels, and converts feet-based distances into
 * them. convert maps each feet value through a fixed table, fails on any value that has no entry,
 * and keeps only the first occurrence of each result. Round trips through the two tables are not
 * exact: EQ_15_YARDS goes to GT_35_FEET and comes back as GT_35_YARDS.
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

@Since(clientVersion = ClientVersion.VERSION_8_16)
public enum PracticeDistanceInYards
{
    /**
     * UNKNOWN has a null display name and is absent from the other enum's table, so converting it
     * fails.
     */
    UNKNOWN(null),

    LT_5_YARDS("< 5 yds"),

    EQ_10_YARDS("10 yds"),

    EQ_15_YARDS("15 yds"),

    EQ_20_YARDS("20 yds"),

    EQ_30_YARDS("30 yds"),

    GT_35_YARDS("> 35 yds");

    private final String displayName;

    private PracticeDistanceInYards(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * The three shortest feet values map to LT_5_YARDS, 20 and 30 feet map to EQ_10_YARDS, and
     * GT_35_FEET maps to GT_35_YARDS.
     */
    private static Map<PracticeDistance, PracticeDistanceInYards> mapping = Maps.newHashMap();
    static {

        mapping.put(PracticeDistance.LT_5_FEET, LT_5_YARDS);
        mapping.put(PracticeDistance.EQ_10_FEET, LT_5_YARDS);
        mapping.put(PracticeDistance.EQ_15_FEET, LT_5_YARDS);
        mapping.put(PracticeDistance.EQ_20_FEET, EQ_10_YARDS);
        mapping.put(PracticeDistance.EQ_30_FEET, EQ_10_YARDS);
        mapping.put(PracticeDistance.GT_35_FEET, GT_35_YARDS);
    }

    public static List<PracticeDistanceInYards> convert(List<PracticeDistance> distances) {
        // A null or empty input returns null rather than an empty list.
        if (CollectionUtils.isEmpty(distances)) {
            return null;
        } else {
            List<PracticeDistanceInYards> list = Lists.newArrayList();
            for (PracticeDistance d : distances) {
                PracticeDistanceInYards rst = mapping.get(d);
                // A null or UNKNOWN element throws IllegalStateException.
                Preconditions.checkState(rst != null);
                // [EQ_10_FEET, EQ_15_FEET, EQ_30_FEET] becomes [LT_5_YARDS, EQ_10_YARDS].
                if (!list.contains(rst)) {
                    list.add(rst);
                }
            }
            return list;
        }
    }

}
