package com.raldalin.i8birdies.activity.leaderboard;

import com.google.common.base.Objects;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking;

import java.util.List;

/**
 * Ranks in the old leaderboards. The entries come from the server in ranking order, best first;
 * entries with the same value share a rank, the 1-based position of the first of them (so two
 * players tied for first are both 1st and the next one is 3rd). A value no entry has ranks 0.
 */
public final class RankCalculator {

    private RankCalculator() {
    }

    /** The rank of [value] among the entries' values. */
    public static int rankOf(List<?> entries, int value) {
        if (entries == null) {
            return 0;
        }
        for (int i = 0; i < entries.size(); i++) {
            Integer entryValue = valueOf(entries.get(i));
            if (entryValue != null && entryValue == value) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The rank of [handicap] among the entries' handicaps. */
    public static int rankOf(List<?> entries, String handicap) {
        if (entries == null) {
            return 0;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (Objects.equal(handicapOf(entries.get(i)), handicap)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static int groupRankOf(List<GroupRanking.SubEntry> subEntries, int value) {
        return rankOf(subEntries, value);
    }

    public static int groupRankOf(List<GroupRanking.SubEntry> subEntries, String handicap) {
        return rankOf(subEntries, handicap);
    }

    public static int calculateGroupRank(List<GroupRanking.SubEntry> subEntries, int value) {
        return rankOf(subEntries, value);
    }

    public static int calculateGroupRank(List<GroupRanking.SubEntry> subEntries, String handicap) {
        return rankOf(subEntries, handicap);
    }

    public static int calculateFriendsRank(List<FriendsRanking.Entry> entries, int value) {
        return rankOf(entries, value);
    }

    public static int calculateFriendsRank(List<FriendsRanking.Entry> entries, String handicap) {
        return rankOf(entries, handicap);
    }

    public static int calculateCourseRank(List<CourseRanking.Entry> entries, int value) {
        return rankOf(entries, value);
    }

    private static Integer valueOf(Object entry) {
        if (entry instanceof FriendsRanking.Entry) {
            return ((FriendsRanking.Entry) entry).getValue();
        }
        if (entry instanceof GroupRanking.SubEntry) {
            return ((GroupRanking.SubEntry) entry).getValue();
        }
        if (entry instanceof CourseRanking.Entry) {
            return ((CourseRanking.Entry) entry).getValue();
        }
        return null;
    }

    private static String handicapOf(Object entry) {
        if (entry instanceof FriendsRanking.Entry) {
            return ((FriendsRanking.Entry) entry).getHandicap();
        }
        if (entry instanceof GroupRanking.SubEntry) {
            return ((GroupRanking.SubEntry) entry).getHandicap();
        }
        return null;
    }
}
