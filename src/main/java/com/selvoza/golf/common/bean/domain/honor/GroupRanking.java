/*
 * Data holder for a group's leaderboard, marked deprecated from level 11, the level at which
 * GroupRanking2 is marked @Since. A GroupRanking carries the group id, its name and a list of
 * Entry objects, one per ranking Type. Each Entry pairs one separately held SubEntry with a list
 * of further SubEntry rows. Each SubEntry copies its values from a FriendsRanking.Entry when it is
 * built. Type.from converts a FriendsRanking.Type into the matching constant here by comparing
 * names.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Deprecated
@DeprecatedSince(11)
public class GroupRanking {
    private GroupId groupId;
    private String name;
    private List<Entry> entries;

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show
     * through getEntries.
     */
    public GroupRanking(GroupId groupId, String name, List<Entry> userRankings) {
        this.groupId = groupId;
        this.name = name;
        entries = userRankings;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public enum Type {
        UNKNOWN,
        BEST_SCORE,
        BIRDIE_PERCENTAGE,
        BOGEY_FREE_STREAK,
        TOTAL_WIN_LOSE,
        HANDICAP,
        BLOWUP_PERCENTAGE,
        PAR_PERCENTAGE;

        /**
         * Matches by constant name: a FriendsRanking.Type named BEST_SCORE returns BEST_SCORE. If
         * no constant has the same name it returns null, so callers must check the result. A null
         * argument throws NullPointerException at type.name().
         */
        public static Type from(FriendsRanking.Type type) {
            for (Type value : Type.values()) {
                if (value.name().equals(type.name())) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * One ranking of a single Type: the mySubEntry row is kept apart from the subEntries list, and
     * both are stored by reference.
     */
    public static class Entry {
        private Type type;
        private SubEntry mySubEntry;
        private List<SubEntry> subEntries;

        public Entry(Type type, SubEntry mySubEntry, List<SubEntry> subEntries) {
            this.type = type;
            this.mySubEntry = mySubEntry;
            this.subEntries = subEntries;
        }

        public SubEntry getMySubEntry() {
            return mySubEntry;
        }

        public List<SubEntry> getSubEntries() {
            return subEntries;
        }

        public Type getType() {
            return type;
        }
    }

    public static class SubEntry {
        private UserId userId;
        private int value;
        private long timestamp;
        private String handicap;
        private int handicapRounds;
        private ClubId clubId;
        private CourseId courseId;

        /**
         * Copies all seven fields from the FriendsRanking.Entry once, so later changes to that
         * entry do not reach this object. Only clubId and courseId can be replaced afterwards
         * through the setters.
         */
        public SubEntry(FriendsRanking.Entry entry) {
            userId = entry.getUserId();
            value = entry.getValue();
            timestamp = entry.getTimestamp();
            handicap = entry.getHandicap();
            handicapRounds = entry.getHandicapRounds();
            clubId = entry.getClubId();
            courseId = entry.getCourseId();
        }

        public ClubId getClubId() {
            return clubId;
        }

        public CourseId getCourseId() {
            return courseId;
        }

        public String getHandicap() {
            return handicap;
        }

        public int getHandicapRounds() {
            return handicapRounds;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public UserId getUserId() {
            return userId;
        }

        public int getValue() {
            return value;
        }

        public void setClubId(ClubId clubId) {
            this.clubId = clubId;
        }

        public void setCourseId(CourseId courseId) {
            this.courseId = courseId;
        }
    }
}
