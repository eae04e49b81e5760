/*
 * Holds one row of a leaderboard: a player or team identity, a main value and an extra value, the
 * rank, the tie flag, the holes played and per-round manual values. The server builds rows either
 * from a plain id and values or from a tournament leaderboard response entry. That second path
 * parses the score according to the tournament type and assigns a rank only when a score was
 * found. DEFAULT_VALUE (9999) is the shared "no value" sentinel for these rows, and every check
 * against it uses exact float equality. The nested ManualValueEntry holds one value per round, and
 * fixManulValueEntries turns that list into exactly one entry per round, in round order.
 */
package com.selvoza.golf.common.bean.domain.leaderboard2;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;
import static app.util2.CollectionUtils.isEmpty;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A ranking entry of a leaderboard; {@link #DEFAULT_VALUE} (9999f) marks an empty value.
 */
@Since(clientVersion = ClientVersion.VERSION_13_0)
public class Leaderboard2RankingEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final float DEFAULT_VALUE = 9999;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private final PlayerId playerId;

    /**
     * Set only when the given PlayerId is itself a UserId; the response-data constructor and the
     * team constructor leave it null.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_7)
    @Deprecated
    private final UserId userId;

    /**
     * The PlayerId constructors leave this null and the team constructor leaves playerId null; the
     * response-data constructor copies both from the entry.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private final TournamentTeamId tournamentTeamId;

    private float value;

    /**
     * The stroke branch of the response constructor fills this from the stroke count, and the
     * id-based constructors set it explicitly; the skins and Stableford branches leave it at the
     * field default 0.
     */
    private float extraValue;

    /**
     * If ranking == 0, it means no ranking exists for the player
     */
    private int ranking;

    private String thru;

    private boolean tie;

    private boolean onGoing;

    private RoundId roundId;

    private List<LocalRoundId> localRoundIds;

    /**
     * fixManulValueEntries reshapes this list so that it has one entry per round index, sorted
     * ascending.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_6)
    private List<ManualValueEntry> manualValueEntries;

    @Since(clientVersion = ClientVersion.VERSION_13_13)
    private boolean editedByOwner;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private int league2Points;

    @Server
    public Leaderboard2RankingEntry(PlayerId playerId, float value) {
        this.playerId = playerId;
        // An instanceof check rather than a cast, so a PlayerId of any other subtype gives a null
        // userId instead of a ClassCastException.
        this.userId = playerId instanceof UserId ? (UserId) playerId : null;
        this.tournamentTeamId = null;
        this.value = value;
        this.extraValue = DEFAULT_VALUE;
    }

    @Server
    public static Leaderboard2RankingEntry ofDefault(PlayerId playerId) {
        // An entry made this way has value 9999, so isDefaultValue() is true, ranking stays 0 and
        // thru reads "0".
        Leaderboard2RankingEntry entry = new Leaderboard2RankingEntry(playerId, DEFAULT_VALUE);
        entry.setThru(String.valueOf(0));
        return entry;
    }

    public static Leaderboard2RankingEntry ofDefault(TournamentTeamId tournamentTeamId) {
        // Unlike the player variant, this one also marks extraValue as unset, because it goes
        // through the three-argument constructor.
        Leaderboard2RankingEntry entry = new Leaderboard2RankingEntry(tournamentTeamId, DEFAULT_VALUE, DEFAULT_VALUE);
        entry.setThru(String.valueOf(0));
        return entry;
    }

    @Server
    public Leaderboard2RankingEntry(PlayerId playerId, float value, float extraValue) {
        this.playerId = playerId;
        this.userId = playerId instanceof UserId ? (UserId) playerId : null;
        this.tournamentTeamId = null;
        this.value = value;
        this.extraValue = extraValue;
    }

    @Server
    public Leaderboard2RankingEntry(TournamentTeamId tournamentTeamId, float value, float extraValue) {
        this.playerId = null;
        this.userId = null;
        this.tournamentTeamId = tournamentTeamId;
        this.value = value;
        this.extraValue = extraValue;
    }

    /**
     * It's only called by server when it generate a leaderboard
     */
    @Server
    public Leaderboard2RankingEntry(GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry entry, TournamentLeaderboardType2 tournamentLeaderboardType) {
        // Delegates using the entry's own position and tie flag; the other constructor lets a
        // caller pass an overriding position.
        this(entry, entry.getPositionAsInt(), entry.isTie(), tournamentLeaderboardType);
    }

    /**
     * It's only called by server when it generate a leaderboard
     */
    @Server
    public Leaderboard2RankingEntry(GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry entry, int position, boolean isTie, TournamentLeaderboardType2 tournamentLeaderboardType2) {
        this.playerId = entry.getPlayerId();
        this.userId = null;

        this.tournamentTeamId = entry.getTournamentTeamId();

        // Skins takes the plain score, Stableford takes the Stableford score, and every other type
        // takes the stroke score and the stroke count. Any text that does not parse becomes
        // DEFAULT_VALUE.
        if (tournamentLeaderboardType2.isSkins()) {
            Integer skinsScore = Ints.tryParse(entry.getScore());
            if (skinsScore == null) {
                this.value = DEFAULT_VALUE;
            } else {
                this.value = skinsScore;
            }

        } else if (tournamentLeaderboardType2.isStableford()) {
            String stablefordScore = entry.getStablefordScore();
            if(!Strings.isNullOrEmpty(stablefordScore)){
            	// Strips the plus sign, so "+3" parses to 3. Ints.tryParse already accepts a
            	// leading minus, so "-2" gives -2.
            	stablefordScore = stablefordScore.replace("+", "");
            }
            // nullToEmpty keeps a null score away from tryParse, whose null check would throw; the
            // empty string then yields null and so DEFAULT_VALUE.
            Integer intStablefordScore = Ints.tryParse(Strings.nullToEmpty(stablefordScore));
            if (intStablefordScore == null) {
                this.value = DEFAULT_VALUE;
            } else {
                this.value = intStablefordScore;
            }
        } else {
            if (entry.isNullStroke()) {
                this.value = DEFAULT_VALUE;
                this.extraValue = DEFAULT_VALUE;
            } else {
                this.value = entry.getScoreAsInt();
                this.extraValue = entry.getStrokeAsInt();
            }
        }

        // Only rows that have a real value get a rank; all others keep ranking 0, which
        // getRankingForDisplay shows as "-".
        if (this.value != DEFAULT_VALUE) {
            this.ranking = position;
        }
        this.thru = entry.getThru();
        this.tie = isTie;

        this.roundId = entry.getRoundId();
        this.localRoundIds = entry.getLocalRoundIds();

        // The list reference is shared with the response entry, not copied.
        this.manualValueEntries = entry.getManualValueEntries();
    }

    /**
     * One round's manually entered value; value 9999 means the round has no entry.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_6)
    public static class ManualValueEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private int roundIndex;

        /** 9999 means null */
        private float value;

        /**
         * Not persisted, and getExtraValue hides it while value is unset.
         */
        @NoPersistence
        private float extraValue;

        public ManualValueEntry(int roundIndex) {
            // Rejects negative round indexes; the index is fixed after construction.
            Preconditions.checkArgument(roundIndex >= 0);
            this.roundIndex = roundIndex;
            this.value = DEFAULT_VALUE;
            this.extraValue = DEFAULT_VALUE;
        }

        public float getExtraValue() {
            // Returns DEFAULT_VALUE whenever value is unset, whatever extraValue holds.
            return value != DEFAULT_VALUE ? extraValue : DEFAULT_VALUE;
        }

        public int getRoundIndex() {
            return roundIndex;
        }

        public float getValue() {
            return value;
        }

        public void setExtraValue(float extraValue) {
            this.extraValue = extraValue;
        }

        public void setValue(float value) {
            this.value = value;
        }

        /**
         * Sums only the set values and returns DEFAULT_VALUE for a null list, an empty list or a
         * list where every value is unset. For example, values 9999, 3 and 4 give 7.
         */
        public static float computeValue(List<ManualValueEntry> manualValueEntries) {
            float computedValue = DEFAULT_VALUE;
            if (isEmpty(manualValueEntries)) {
                return DEFAULT_VALUE;
            }

            for (ManualValueEntry entry : manualValueEntries) {
                if (entry.getValue() != DEFAULT_VALUE) {
                    // The first set value replaces the sentinel instead of being added to it,
                    // because 9999 + 3 would otherwise read as 10002.
                    computedValue = computedValue == DEFAULT_VALUE
                            ? entry.getValue() : computedValue + entry.getValue();
                }
            }
            return computedValue;
        }
    }

    /**
     * Drops duplicate round indexes (keeping the last entry), adds the missing rounds and sorts by round index.
     */
    @Client
    public void fixManulValueEntries(int roundCount) {
        // roundCount must be positive. A null list becomes fresh unset entries for rounds 0 to
        // roundCount-1.
        Preconditions.checkArgument(roundCount > 0);
        if (manualValueEntries == null) {
            manualValueEntries = Lists.newArrayListWithCapacity(roundCount);
            for (int i = 0; i < roundCount; i++) {
                manualValueEntries.add(new ManualValueEntry(i));
            }
        } else {
            Set<Integer> existingRoundIndices = Sets.newHashSet();

            List<ManualValueEntry> toBeRemoved = null;
            // Walks from the end so the last entry for each round index survives. Indexes [0,1,0]
            // drop the entry at position 0.
            for (int i = manualValueEntries.size() - 1; i >= 0; i--) {
                ManualValueEntry entry = manualValueEntries.get(i);
                if (!existingRoundIndices.contains(entry.getRoundIndex())) {
                    existingRoundIndices.add(entry.getRoundIndex());
                } else {
                    if (toBeRemoved == null) {
                        toBeRemoved = Lists.newArrayList();
                    }
                    toBeRemoved.add(entry);
                }
            }
            if (!isEmpty(toBeRemoved)) {
                // ManualValueEntry does not override equals, so removeAll removes exactly the
                // collected instances, not other entries with the same index.
                manualValueEntries.removeAll(toBeRemoved);
            }

            // Adds unset entries for any of rounds 0 to roundCount-1 still absent. Indexes at or
            // above roundCount are kept, not removed.
            if (existingRoundIndices.size() < roundCount) {
                for (int i = 0; i < roundCount; i++) {
                    if (!existingRoundIndices.contains(i)) {
                        manualValueEntries.add(new ManualValueEntry(i));
                    }
                }
            }

            // Sorts by round index. For example, with roundCount 3, the list [0,1,0] becomes
            // [0,1,2] after the dedupe and the additions.
            manualValueEntries.sort(new Comparator<ManualValueEntry>() {
                @Override
                public int compare(ManualValueEntry left, ManualValueEntry right) {
                    return Integer.compare(left.getRoundIndex(), right.getRoundIndex());
                }
            });
        }
    }

    @Override
    @Client
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Leaderboard2RankingEntry that = (Leaderboard2RankingEntry) o;
        // Compares identity, values, rank, tie, onGoing, thru, round ids and local round ids. It
        // leaves out manualValueEntries, editedByOwner and league2Points, and hashCode hashes the
        // same field set.
        return Float.compare(that.value, value) == 0 &&
                Float.compare(that.extraValue, extraValue) == 0 &&
                ranking == that.ranking &&
                tie == that.tie &&
                onGoing == that.onGoing &&
                Objects.equals(playerId, that.playerId) &&
                Objects.equals(userId, that.userId) &&
                Objects.equals(tournamentTeamId, that.tournamentTeamId) &&
                Objects.equals(thru, that.thru) &&
                Objects.equals(localRoundIds, that.localRoundIds) &&
                Objects.equals(roundId, that.roundId);
    }

    public float getExtraValue() {
        return extraValue;
    }

    public int getLeague2Points() {
        return league2Points;
    }

    public List<LocalRoundId> getLocalRoundIds() {
        return localRoundIds;
    }

    public List<ManualValueEntry> getManualValueEntries() {
        return manualValueEntries;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public int getRanking() {
        return ranking;
    }

    @Client
    public String getRankingForDisplay() {
        // Rank 0 means no rank, as the response constructor leaves it for unset values.
        if (ranking == 0) {
            return "-";
        }

        // Ties get a "T" prefix, so rank 3 shows as "T3" if tied and "3" if not.
        return tie
                ? "T" + ranking
                : String.valueOf(ranking);
    }

    @Server
    public RoundId getRoundId() {
        return roundId;
    }

    public String getThru() {
        return thru;
    }

    public TournamentTeamId getTournamentTeamId() {
        return tournamentTeamId;
    }

    public UserId getUserId() {
        return userId;
    }

    public float getValue() {
        return value;
    }

    @Override
    @Client
    public int hashCode() {
        return Objects.hash(playerId, userId, tournamentTeamId, value, extraValue, ranking, tie, onGoing, thru, localRoundIds, roundId);
    }

    public boolean isDefaultValue() {
        // An exact float comparison: only a value of exactly 9999 counts as unset.
        return this.value == DEFAULT_VALUE;
    }

    public boolean isEditedByOwner() {
        return editedByOwner;
    }

    public boolean isOnGoing() {
        return onGoing;
    }

    public boolean isTie() {
        return tie;
    }

    @Server
    public void setEditedByOwner(boolean editedByOwner) {
        this.editedByOwner = editedByOwner;
    }

    @Server
    public void setExtraValue(float extraValue) {
        this.extraValue = extraValue;
    }

    public void setLeague2Points(int league2Points) {
        this.league2Points = league2Points;
    }

    @Server
    public void setLocalRoundId(LocalRoundId localRoundId) {
        checkNotNull(localRoundId);

        // Replaces any existing list with a new mutable list holding just this id.
        this.localRoundIds = newArrayList(localRoundId);
    }

    @Server
    public void setLocalRoundIds(List<LocalRoundId> localRoundIds) {
        this.localRoundIds = localRoundIds;
    }

    @Server
    public void setManualValueEntries(List<ManualValueEntry> manualValueEntries) {
        this.manualValueEntries = manualValueEntries;
    }

    @Server
    public void setOnGoing(boolean onGoing) {
        this.onGoing = onGoing;
    }

    @Server
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    @Server
    public void setThru(String thru) {
        this.thru = thru;
    }

    @Server
    public void setTie(boolean tie) {
        this.tie = tie;
    }

    @Server
    public void setValue(float value) {
        // Ranking is not recalculated here, so a caller that changes the value sets ranking
        // separately.
        this.value = value;
    }

}
