/*
 * One leaderboard of a given type: a list of ranking entries, the viewing user's own entry, and
 * that user's previous ranking. Each entry pairs a user with a value, where -1 means no value; its
 * ranking and tie flag are set after construction. getHasRankingUserCount walks the list and
 * counts the other users who hold a positive ranking.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfarena;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.CollectionUtils.isEmpty;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfArenaLeaderboard implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Which metric a leaderboard ranks by; the constructor requires one, so type is never null.
     */
    public static enum GolfArenaLeaderboardType {
        UNKNOWN,
        WEEKLY_DRILL_DURATION,
        ASSESSMENT_INDEX,
        MERIT_POINTS,
        GOLF_IQ
    }
    
    /**
     * The value is checked at construction, while ranking and tie start at 0 and false and are
     * filled in later by setters, so a ranking of 0 means none has been assigned.
     */
    public static class GolfArenaLeaderboardRankingEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        
        private UserId userId;
        private int value; // value of this ranking entry, e.g. GolfIQ score, Merit Points, etc. -1 if there is no value
        private boolean tie; // whether there is anyone who has the same value with you
        private int ranking;
        
        public GolfArenaLeaderboardRankingEntry(UserId userId) {
            this(userId, -1);
        }
        
        /**
         * Accepts 0 and above, or exactly -1 for no value; -2 throws IllegalArgumentException, and
         * a null userId throws NullPointerException.
         */
        public GolfArenaLeaderboardRankingEntry(UserId userId, int value) {
            checkNotNull(userId);
            checkArgument(value >= 0 || value == -1);
            this.userId = userId;
            this.value = value;
        }
        
        public int getRanking() {
            return ranking;
        }
        
        public UserId getUserId() {
            return userId;
        }
        
        public int getValue() {
            return value;
        }
        
        public boolean isTie() {
            return tie;
        }
        
        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
        
        public void setTie(boolean tie) {
            this.tie = tie;
        }
    }
    
    private List<GolfArenaLeaderboardRankingEntry> entries;
    /**
     * The viewing user's own entry, kept separately from the entries list.
     */
    private GolfArenaLeaderboardRankingEntry myEntry;
    /**
     * Defaults to 0; the setter refuses negatives, so 0 is the lowest value it can hold.
     */
    private int myPreviousRanking;
    private GolfArenaLeaderboardType type;
    
    public GolfArenaLeaderboard(GolfArenaLeaderboardType type) {
        checkNotNull(type);
        this.type = type;
    }
    
    public List<GolfArenaLeaderboardRankingEntry> getEntries() {
        return entries;
    }
    
    /**
     * Returns how many entries have valid ranking (>0) except current user's
     * @param userId Current user
     * @return number of other users with a ranking
     */
    @Server
    public int getHasRankingUserCount(UserId userId) {
        // A null or empty list counts as 0.
        if (isEmpty(entries)) {
            return 0;
        }
        int count = 0;
        for (GolfArenaLeaderboardRankingEntry entry : entries) {
            // Skips entries whose ranking is 0 (never set) and skips the given user even if
            // ranked. For example, with A ranked 1, B ranked 2, C ranked 0 and userId B, the count
            // is 1.
            if (entry.ranking > 0 && !entry.getUserId().equals(userId)) {
                count++;
            }
        }
        return count;
    }
    public GolfArenaLeaderboardRankingEntry getMyEntry() {
        return myEntry;
    }
    public int getMyPreviousRanking() {
        return myPreviousRanking;
    }
    public GolfArenaLeaderboardType getType() {
        return type;
    }
    public void setEntries(List<GolfArenaLeaderboardRankingEntry> entries) {
        this.entries = entries;
    }
    public void setMyEntry(GolfArenaLeaderboardRankingEntry myEntry) {
        this.myEntry = myEntry;
    }
    public void setMyPreviousRanking(int myPreviousRanking) {
        // A negative ranking throws IllegalArgumentException; 0 is allowed.
        checkArgument(myPreviousRanking >= 0);
        this.myPreviousRanking = myPreviousRanking;
    }
    
}
