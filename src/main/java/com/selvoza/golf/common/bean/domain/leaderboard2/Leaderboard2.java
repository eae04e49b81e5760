/*
 * Builds a leaderboard of ranking entries plus the current user's own entry, optionally with a
 * separate 9-hole list and entry. Entries get rankings by one of two paths. Tournament leaderboard
 * entries go through convertTournamentLeaderboardEntries, which ranks by the positions they
 * already carry. Raw entries go through sortAndFillRanking, which sorts by value with
 * RankingEntryComparator, numbers them and marks ties. In both paths getMyEntry finds the user's
 * entry or falls back to a default one, and static helpers decide whether a tournament's tee data
 * is complete enough for a course handicap.
 */
package com.selvoza.golf.common.bean.domain.leaderboard2;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static app.util2.CollectionUtils.isEmpty;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseHoleInfo;
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public class Leaderboard2 implements Serializable {

    public static final String MANUAL_SUFFIX = "MANUAL_RANKING_ENTRY";

    private static final long serialVersionUID = 1L;

    /**
     * Converts tournament leaderboard entries into ranking entries. Entries with an equal position share the
     * ranking of the previous entry and are marked as tie. Returns null if no entry is left.
     */
    public static List<Leaderboard2RankingEntry> convertTournamentLeaderboardEntries(
            List<TournamentLeaderboardEntry> entries, TournamentLeaderboardType2 type, boolean hideLocalPlayer, UserId myId,
            UserId tournamentOwnerId, UserId entryOwnerId) {
        // Ranking follows the entry's 1-based index among kept entries, not its position value:
        // rankingCount grows for every kept entry, and an entry whose position equals the last
        // positioned one copies that entry's ranking. Positions 1, 2, 2, 4 give rankings 1, 2, 2,
        // 4, with the middle two tied, and positions 1, 1, 3 give 1, 1, 3. Hidden local players do
        // not advance the count, so positions 1, 2, 3 with the second one hidden give rankings 1
        // and 2.
        if (!isEmpty(entries)) {
            List<Leaderboard2RankingEntry> rankingEntries = Lists.newArrayList();

            boolean isPreviousEntryTie = false;
            Leaderboard2RankingEntry previousEntry = null;
            int previousPosition = 0; // 0 means no positioned entry yet
            int rankingCount = 1; // position 1 is the first position
            int ranking = rankingCount;
            for (TournamentLeaderboardEntry entry : entries) {
                if (entry.getPlayerId() instanceof LocalPlayerId && hideLocalPlayer) {
                    continue;
                }

                Leaderboard2RankingEntry rankingEntry;
                if (entry.getPositionAsInt() != 0) {
                    // Reset for each positioned entry so that only an entry matching the previous
                    // position is flagged; the earlier entry of the pair is flagged through
                    // previousEntry.setTie.
                    isPreviousEntryTie = false;
                    ranking = rankingCount;
                    if (previousPosition != 0 && entry.getPositionAsInt() == previousPosition) {
                        ranking = previousEntry.getRanking();
                        isPreviousEntryTie = true;
                        previousEntry.setTie(true);
                    }

                    // myId is dereferenced below only for entries edited by an owner, so a null
                    // myId throws NullPointerException only in that case.
                    rankingEntry = new Leaderboard2RankingEntry(entry, ranking, isPreviousEntryTie, type);

                    // mark entries edited by an owner when the current user is one of the owners
                    if (entry.isEditedByOwner() && (myId.equals(entryOwnerId) || myId.equals(tournamentOwnerId))) {
                        rankingEntry.setEditedByOwner(true);
                    }

                    // Updated only for positioned entries, so an unpositioned entry in between
                    // does not reset it.
                    previousPosition = entry.getPositionAsInt();
                } else {
                    // An entry with position 0 gets the unranked constructor but still advances
                    // rankingCount and becomes previousEntry.
                    rankingEntry = new Leaderboard2RankingEntry(entry, type);
                }

                rankingCount++;
                previousEntry = rankingEntry;
                rankingEntries.add(rankingEntry);
            }

            // Reached when every entry was a hidden local player; callers then get null, the same
            // as for null or empty input.
            if (rankingEntries.isEmpty()) {
                return null;
            }

            return rankingEntries;
        }

        return null;
    }

    @Server
    public static Leaderboard2 createAndSortRankings(Leaderboard2Type type,
            List<Leaderboard2RankingEntry> rankingEntries, UserId userId) {
        // sortAndFillRanking sorts a copy of the list but sets ranking and tie on the same entry
        // objects, so the entry getMyEntry finds in the unsorted input already carries its filled
        // ranking. A user with no entry gets ofDefault(userId), which satisfies the constructor's
        // non-null myEntry check.
        return new Leaderboard2(type, sortAndFillRanking(rankingEntries, type), null,
                getMyEntry(rankingEntries, userId, Leaderboard2RankingEntry.ofDefault(userId)), null);
    }

    @Server
    public static Leaderboard2 createAndSortRankings(Leaderboard2Type type,
            List<Leaderboard2RankingEntry> rankingEntries, List<Leaderboard2RankingEntry> rankingEntriesOf9Holes,
            UserId userId) {
        // The 9-hole list is sorted and searched independently, so the user can be ranked in one
        // list and have a default entry in the other.
        return new Leaderboard2(type, sortAndFillRanking(rankingEntries, type),
                sortAndFillRanking(rankingEntriesOf9Holes, type),
                getMyEntry(rankingEntries, userId, Leaderboard2RankingEntry.ofDefault(userId)),
                getMyEntry(rankingEntriesOf9Holes, userId, Leaderboard2RankingEntry.ofDefault(userId)));
    }

    @Server
    public static Leaderboard2 createEmptyLeaderboardForDeletedTournament(TournamentLeaderboardType2 type) {
        checkNotNull(type);
        // All lists and entries are null, which the constructor accepts because the lists are
        // empty.
        return new Leaderboard2(Leaderboard2Type.fromTournamentLeaderboardType2(type), null, null, null, null);
    }

    @Server
    public static Leaderboard2 createEmptyLeaderboardForLeague2(UserId myId) {
        checkNotNull(myId);
        // There are no entries, but getMyEntry() still returns a default entry for myId while
        // getRankingEntries() returns null.
        return new Leaderboard2(Leaderboard2Type.LEAGUE2, null, null, Leaderboard2RankingEntry.ofDefault(myId), null);
    }

    @Server
    private static Leaderboard2RankingEntry getMyEntry(List<Leaderboard2RankingEntry> rankingEntries,
            PlayerId myPlayerId, Leaderboard2RankingEntry defaultEntryForTournamentPlayer) {
        // Returns the first entry whose player id equals myPlayerId, else the given default.
        // equals is called on myPlayerId, so entries with a null id are simply passed over.
        checkNotNull(myPlayerId);
        if (!isEmpty(rankingEntries)) {
            for (Leaderboard2RankingEntry entry : rankingEntries) {
                if (myPlayerId.equals(entry.getPlayerId())) {
                    return entry;
                }
            }
        }

        return defaultEntryForTournamentPlayer;
    }

    @Server
    private static Leaderboard2RankingEntry getMyEntry(List<Leaderboard2RankingEntry> rankingEntries,
            TournamentTeamId myTeamId, Leaderboard2RankingEntry defaultEntry) {
        checkNotNull(myTeamId);
        if (!isEmpty(rankingEntries)) {
            for (Leaderboard2RankingEntry entry : rankingEntries) {
                if (myTeamId.equals(entry.getTournamentTeamId())) {
                    return entry;
                }
            }
        }

        return defaultEntry;
    }

    @Client
    public static String getTournamentCourseHandicapValue(Tournament tournament, TournamentPlayer player, Gender myGender) {
        checkNotNull(tournament);
        checkNotNull(player);

        // Without an assigned tee and complete course data there is no handicap, and null is
        // returned; myGender is passed through unchecked.
        if (isTournamentTeeAssigned(tournament)) {
            return PlayUtil.getTournamentHandicap(tournament, myGender, player.getHandicap());
        }
        return null;
    }

    private static boolean isCourseHoleInfoCompleted(TournamentCourseHoleInfo info) {
        // Counts as complete only when course rating, slope rating and par are all valid for both
        // the men's and the ladies' tee.
        return PlayUtil.isValidCourseRating(info.getMenTeeCourseRating())
                && PlayUtil.isValidCourseRating(info.getLadiesTeeCourseRating())
                && PlayUtil.isValidSlopeRating(info.getMenTeeSlopeRating())
                && PlayUtil.isValidSlopeRating(info.getLadiesTeeSlopeRating())
                && PlayUtil.isValidCoursePar(info.getMenCoursePar())
                && PlayUtil.isValidCoursePar(info.getLadiesCoursePar());
    }

    public static boolean isTournamentTeeAssigned(Tournament tournament) {
        checkNotNull(tournament);

        List<TournamentCourseSetting> settings = tournament.getTournamentSetting().getCourseSettings();
        if (!isEmpty(settings)) {
            // Only the first course setting is examined. The tee counts as assigned when it has
            // club and course ids, both tee names are non-empty, and a matching hole info is
            // complete.
            TournamentCourseSetting courseSetting = settings.get(0);
            if (courseSetting.getClubId() != null && courseSetting.getCourseId() != null
                    && !Strings.isNullOrEmpty(courseSetting.getMenTeeName())
                    && !Strings.isNullOrEmpty(courseSetting.getLadiesTeeName())) {
                TournamentCourseHoleInfo infos = TournamentCourseHoleInfo.findByCourseCourseSetting(tournament.getCourseHoleInfos(),
                        courseSetting);
                if (infos != null) {
                    return isCourseHoleInfoCompleted(infos);
                }
            }
        }

        return false;
    }

    @Server
    public static List<Leaderboard2RankingEntry> sortAndFillRanking(List<Leaderboard2RankingEntry> rankingEntries, Leaderboard2Type type) {
        if (!isEmpty(rankingEntries)) {
            // Sorting works on a copy so the caller's list order stays untouched, although the
            // entries themselves are mutated below.
            List<Leaderboard2RankingEntry> rankingEntriesCopy = Lists.newArrayList(rankingEntries);

            // sort
            rankingEntriesCopy.sort(new RankingEntryComparator(type));

            // fill tie and ranking values
            Leaderboard2RankingEntry previousEntry = null;
            // ranking advances once per non-default entry, so ties skip numbers: values 70.0,
            // 70.0, 72.0 with lessTheBetter give rankings 1, 1, 3.
            int ranking = 1;
            for (Leaderboard2RankingEntry entry : rankingEntriesCopy) {
                if (!entry.isDefaultValue()) {

                    if (previousEntry != null) {
                        boolean scoreEquals;
                        // Values are compared after rounding, to three decimals for percentage
                        // types and to one decimal otherwise. At one decimal, 72.04 and 71.96 both
                        // round to 720 and tie. At three decimals, 0.5004 and 0.4996 both round to
                        // 500.
                        if (type.isPercentage()) {
                            scoreEquals = Math.round(previousEntry.getValue() * 1000) == Math.round(entry.getValue() * 1000); // 3 digits
                        } else {
                            scoreEquals = Math.round(previousEntry.getValue() * 10) == Math.round(entry.getValue() * 10); // 1 digit
                        }

                        if (scoreEquals) {
                            entry.setTie(true);
                            previousEntry.setTie(true);

                            // A tied entry copies its predecessor's ranking, so a whole run of
                            // ties shares the ranking of the run's first entry.
                            entry.setRanking(previousEntry.getRanking());
                        } else {
                            entry.setRanking(ranking);
                        }
                    } else {
                        entry.setRanking(ranking);
                    }

                    ranking++;

                    previousEntry = entry;
                } else {
                    // Default entries are never stored as previousEntry, so they never tie with
                    // anything.
                    entry.setRanking(0); // no ranking
                }
            }

            return rankingEntriesCopy;
        }

        return null;
    }

    @Server
    private static class RankingEntryComparator implements Comparator<Leaderboard2RankingEntry> {

        private boolean lessTheBetter;

        private RankingEntryComparator(Leaderboard2Type type) {
            this.lessTheBetter = type.isLessTheBetter();
        }

        @Override
        public int compare(Leaderboard2RankingEntry o1, Leaderboard2RankingEntry o2) {
            // two default rankings are the same.
            if (o1.isDefaultValue() && o2.isDefaultValue()) {
                return 0;
            }

            // default ranking entry always go to the end
            if (o1.isDefaultValue()) {
                return 1;
            }
            if (o2.isDefaultValue()) {
                return -1;
            }


            // An ascending sort puts the lowest value first, and swapping the arguments gives a
            // descending sort. Float.compare is a total order, NaN included, so the sort contract
            // holds.
            if (lessTheBetter) {
                return Float.compare(o1.getValue(), o2.getValue());

            } else {
                return Float.compare(o2.getValue(), o1.getValue());
            }
        }

    }

    /**
     * Only setWithLeague2Points assigns this; both constructors leave it false.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private boolean withLeague2Points;
    private final Leaderboard2Type type;

    private List<Leaderboard2RankingEntry> rankingEntries;

    private List<Leaderboard2RankingEntry> rankingEntriesOf9Holes;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private Leaderboard2RankingEntry myEntry;

    /**
     * Final, and set only by the first constructor; the tournament constructor always makes it
     * null.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private final Leaderboard2RankingEntry myEntryOf9Holes;

    /**
     * Backend use only.
     */
    @Server
    public Leaderboard2(Leaderboard2Type type, List<Leaderboard2RankingEntry> rankingEntries,
            List<Leaderboard2RankingEntry> rankingEntriesOf9Holes, Leaderboard2RankingEntry myEntry, Leaderboard2RankingEntry myEntryOf9Holes) {

        checkNotNull(type);
        // myEntry is required only when its matching list has entries, so an empty leaderboard may
        // carry null entries; a violation throws NullPointerException.
        if (!isEmpty(rankingEntries)) {
            checkNotNull(myEntry);
        }
        if (!isEmpty(rankingEntriesOf9Holes)) {
            checkNotNull(myEntryOf9Holes);
        }

        this.type = type;
        this.rankingEntries = rankingEntries;
        this.rankingEntriesOf9Holes = rankingEntriesOf9Holes;
        this.myEntry = myEntry;
        this.myEntryOf9Holes = myEntryOf9Holes;

    }

    /**
     * Backend use only. Builds the leaderboard from a tournament leaderboard.
     */
    @Server
    public Leaderboard2(GetTournamentLeaderboard2ResponseData.TournamentLeaderboard leaderboard, UserId myId,
            UserId tournamentOwnerId, UserId entryOwnerId, boolean hideLocalPlayer) {
        checkNotNull(leaderboard);
        checkNotNull(myId);

        // The type is always derived from the tournament leaderboard type, and this path never
        // fills the 9-hole fields.
        this.type = Leaderboard2Type.fromTournamentLeaderboardType2(leaderboard.getType());
        if (!isEmpty(leaderboard.getEntries())) {
            // The converted list can still be null when every entry was a hidden local player;
            // getMyEntry then returns the default entry.
            this.rankingEntries = convertTournamentLeaderboardEntries(leaderboard.getEntries(), leaderboard.getType(),
                    hideLocalPlayer, myId, tournamentOwnerId, entryOwnerId);
            TournamentLeaderboardEntry leaderboardMyEntry = leaderboard.getMyEntry();
            if (leaderboardMyEntry != null) {
                // The lookup uses the player id when the tournament entry has one, and otherwise
                // the team id, which must then be present or checkState throws
                // IllegalStateException. Either way, a missing match falls back to a default entry
                // for that id.
                if (leaderboardMyEntry.getPlayerId() != null) {
                    this.myEntry = getMyEntry(rankingEntries, leaderboardMyEntry.getPlayerId(),
                            Leaderboard2RankingEntry.ofDefault(leaderboardMyEntry.getPlayerId()));
                } else {
                    // without a player id the entry is looked up by team id
                    TournamentTeamId tournamentTeamId = leaderboardMyEntry.getTournamentTeamId();
                    checkState(tournamentTeamId != null);
                    this.myEntry = getMyEntry(rankingEntries, tournamentTeamId,
                            Leaderboard2RankingEntry.ofDefault(tournamentTeamId));
                }
                checkNotNull(this.myEntry);
            } else {
                // Without an own entry from the tournament, the user gets a default entry for
                // myId.
                this.myEntry = Leaderboard2RankingEntry.ofDefault(myId);
            }
        } else {
            // A null or empty tournament list leaves both the rankings and myEntry null, and the
            // getters then return null.
            this.rankingEntries = null;
            this.myEntry = null;
        }
        this.rankingEntriesOf9Holes = null;
        this.myEntryOf9Holes = null;
    }

    /**
     * Appends an entry that still holds default values and no ranking.
     */
    public void appendDefaultEntry(Leaderboard2RankingEntry entry) {
        checkNotNull(entry);
        checkNotNull(entry.getPlayerId());
        // The value, extra value and ranking must equal these constants exactly (float equality),
        // so an entry already ranked by sortAndFillRanking is rejected.
        checkState(entry.getValue() == 9999.0F);
        checkState(entry.getExtraValue() == 9999.0F);
        checkState(entry.getRanking() == 0);

        // The list is created on first use, and the entry goes at the end without re-sorting or
        // re-ranking.
        if (rankingEntries == null) {
            rankingEntries = Lists.newArrayList();
        }
        rankingEntries.add(entry);
    }

    public Leaderboard2RankingEntry getMyEntry() {
        return myEntry;
    }

    public Leaderboard2RankingEntry getMyEntryOf9Holes() {
        return myEntryOf9Holes;
    }

    public List<Leaderboard2RankingEntry> getRankingEntries() {
        return rankingEntries;
    }

    public List<Leaderboard2RankingEntry> getRankingEntriesOf9Holes() {
        return rankingEntriesOf9Holes;
    }

    public Leaderboard2Type getType() {
        return type;
    }

    public boolean isTournamentLeaderboard() {
        return type.isTournamentLeaderboard();
    }

    public boolean isWithLeague2Points() {
        return withLeague2Points;
    }

    public void setMyEntry(Leaderboard2RankingEntry myEntry) {
        // Rejects null, so after construction myEntry can be replaced but not cleared.
        checkNotNull(myEntry);
        this.myEntry = myEntry;
    }

    /**
     * Backend use only. Rankings are not recalculated here; see {@link #sortAndFillRanking}.
     */
    @Server
    public void setRankingEntries(List<Leaderboard2RankingEntry> rankingEntries) {
        // myEntry is left unchanged, so after the list is replaced it may refer to an entry
        // outside the new list unless setMyEntry is also called.
        this.rankingEntries = rankingEntries;
    }

    /**
     * Backend use only.
     */
    @Server
    public void setWithLeague2Points(boolean withLeague2Points) {
        this.withLeague2Points = withLeague2Points;
    }

}
