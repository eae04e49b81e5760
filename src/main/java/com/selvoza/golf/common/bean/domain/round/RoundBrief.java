/*
 * Holds a serializable summary of one golf round, built once from a RoundBriefBuilder whose values
 * the constructor copies field by field. Lists such as scoresOfPlayers, strokesOfPlayers,
 * completedHoleCountOfPlayers, visibilities and invisibleUserIds are read by position, using the
 * same player index as playerIds. The helper methods work out the shown totals, preferring manual
 * entries when present. They also find the caller's scramble team and that team's score or
 * strokes, and decide whether a player is hidden from a given user. A few fields stay mutable
 * after construction: thru, roundMedias, shots, type, roundCardUpdate, roundStoryContent and
 * scoringMode.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.feed.PlayingRoundHoleInfo;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.play.RoundCardUpdate;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(4)
public class RoundBrief implements PageEntity<LocalRoundId>, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Not copied by the constructor, so it stays null until setRoundStoryContent is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private RoundStoryContent roundStoryContent;
    public final RoundId roundId;
    /**
     * Returned by getPageEntityId, so paging identifies a brief by this id rather than by roundId.
     */
    public final LocalRoundId localRoundId;
    public final ClubId clubId;
    @Since(11)
    public final CourseId courseId;
    /**
     * Compared in isRoundOwner, which dereferences it whenever the round is not owned by the
     * tournament owner, so it must be non-null for such rounds.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_5)
    public final UserId ownerId;
    /**
     * The position of each player here is the player index used by the per-player lists, by
     * getMyPlayerIndex and by the scramble team lookups.
     */
    public final List<PlayerId> playerIds;
    /**
     * Introduced since 15.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_4)
    public final List<Visibility> visibilities;
    /**
     * Introduced since 15.31.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_31)
    public final List<List<UserId>> invisibleUserIds;
    /**
     * Introduced since 16.20.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_20)
    public final List<String> greenNames;
    /**
     * Also returned by getTimestamp, so it serves as the sort key when the brief is paged in a
     * feed.
     */
    public final long startTimestamp;
    public final boolean canceled;
    /**
     * Whether a round is marked as deleted. Introduced since 8.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_4)
    public final boolean deleted;
    /**
     * Introduced since 5.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    public final int holeCount;
    /**
     * Introduced since 5.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    public final long finishTimestamp;
    /**
     * Introduced since 5.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    public final boolean confirmed;

    /**
     * Reported by getFixedTotalStrokes only when manualTotalStrokes is not positive.
     */
    public final int totalStrokes;
    /**
     * Introduced since 5.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    public int thru;
    /**
     * Introduced since 5.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    public final int totalScore;
    /**
     * Introduced since 5.4.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_0)
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    public final boolean hasGameBets;
    /**
     * Introduced since 5.4.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_0)
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    public final int totalGameBets;
    /**
     * Introduced since 6.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    public final long qualifiedTimestamp;
    /**
     * Introduced since 6.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    public List<RoundMedia> roundMedias;
    /**
     * Introduced since 13.7.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    public List<Shot> shots;
    /**
     * A flag indicating whether the round is imported. Introduced since 6.4.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    public final boolean imported;
    /**
     * The version of this round. Introduced since 13.5.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_5)
    public final int version;
    /**
     * Introduced since 8.1.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_1)
    public Round.RoundType type;
    /**
     * Introduced since 13.5.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_5)
    public final boolean ownedByTournamentOwner;
    /**
     * A positive value switches both getFixedTotalStrokes and getFixedTotalScore to the manual
     * pair; zero or a negative value means the computed totals are used.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_12)
    public final int manualTotalStrokes;
    /**
     * Introduced since 8.12.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_12)
    public final int manualTotalScore;
    /**
     * Introduced since 8.13.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_13)
    public final boolean completed;
    /**
     * Introduced since 8.13.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_13)
    public final boolean roundCompleted;
    /**
     * The total number of solid shots. Introduced since 8.25.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_25)
    public final int totalSolidShots;
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    public final RoundHandicap2 roundHandicap;
    @Since(clientVersion = ClientVersion.VERSION_11_0)
    public final boolean front9Completed;
    @Since(clientVersion = ClientVersion.VERSION_11_0)
    public final boolean back9Completed;
    @Since(clientVersion = ClientVersion.VERSION_11_0)
    public final int startingHoleIndex;
    /**
     * Introduced since 12.8.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_8)
    public final boolean play9Holes;
    /**
     * Introduced since 12.8.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_8)
    public final RoundBriefStats roundBriefStats;
    /**
     * Introduced since 12.8.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_8)
    public final List<Integer> scoresOfPlayers;
    /**
     * Introduced since 16.9.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    public final List<Integer> strokesOfPlayers;
    /**
     * Introduced since 12.8.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_8)
    public final List<Integer> completedHoleCountOfPlayers;
    /**
     * Introduced since 13.6.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_6)
    public final boolean noStats;
    /**
     * Introduced since 13.6.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_6)
    public final TournamentId tournamentId;
    /**
     * Introduced since 13.10.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    public final TournamentBrief tournamentBrief;
    /**
     * Introduced since 13.10.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    public final WeatherCondition weatherCondition;
    /**
     * Introduced since 14.20.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_20)
    private RoundCardUpdate roundCardUpdate;
    /**
     * Introduced since 15.19.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_19)
    public final boolean strokeGainReviewNotCompleted;
    /**
     * Introduced since 16.9.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    public final ScrambleSetting scrambleSetting;
    /**
     * Introduced since 16.10.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private Round.ScoringMode scoringMode;

    /**
     * Throws NullPointerException on a null builder but checks no individual field. Lists and
     * objects are stored as the same references the builder holds, without copying.
     * roundStoryContent is the one field not taken from the builder.
     */
    public RoundBrief(RoundBriefBuilder builder) {
        Preconditions.checkNotNull(builder);
        this.roundId = builder.roundId;
        this.localRoundId = builder.localRoundId;
        this.clubId = builder.clubId;
        this.courseId = builder.courseId;
        this.ownerId = builder.ownerId;
        this.playerIds = builder.playerIds;
        this.visibilities = builder.visibilities;
        this.invisibleUserIds = builder.invisibleUserIds;
        this.greenNames = builder.greenNames;
        this.startTimestamp = builder.startTimestamp;
        this.canceled = builder.canceled;
        this.deleted = builder.deleted;
        this.holeCount = builder.holeCount;
        this.finishTimestamp = builder.finishTimestamp;
        this.confirmed = builder.confirmed;
        this.totalStrokes = builder.totalStrokes;
        this.thru = builder.thru;
        this.totalScore = builder.totalScore;
        this.hasGameBets = builder.hasGameBets;
        this.totalGameBets = builder.totalGameBets;
        this.qualifiedTimestamp = builder.qualifiedTimestamp;
        this.roundMedias = builder.roundMedias;
        this.shots = builder.shots;
        this.imported = builder.imported;
        this.version = builder.version;
        this.type = builder.type;
        this.ownedByTournamentOwner = builder.ownedByTournamentOwner;
        this.manualTotalStrokes = builder.manualTotalStrokes;
        this.manualTotalScore = builder.manualTotalScore;
        this.completed = builder.completed;
        this.roundCompleted = builder.roundCompleted;
        this.totalSolidShots = builder.totalSolidShots;
        this.roundHandicap = builder.roundHandicap;
        this.front9Completed = builder.front9Completed;
        this.back9Completed = builder.back9Completed;
        this.startingHoleIndex = builder.startingHoleIndex;
        this.play9Holes = builder.play9Holes;
        this.roundBriefStats = builder.roundBriefStats;
        this.scoresOfPlayers = builder.scoresOfPlayers;
        this.strokesOfPlayers = builder.strokesOfPlayers;
        this.completedHoleCountOfPlayers = builder.completedHoleCountOfPlayers;
        this.noStats = builder.noStats;
        this.tournamentId = builder.tournamentId;
        this.tournamentBrief = builder.tournamentBrief;
        this.weatherCondition = builder.weatherCondition;
        this.roundCardUpdate = builder.roundCardUpdate;
        this.strokeGainReviewNotCompleted = builder.strokeGainReviewNotCompleted;
        this.scrambleSetting = builder.scrambleSetting;
        this.scoringMode = builder.scoringMode;
    }

    /**
     * Small serializable summary of the tournament a round belongs to, plus the optional league it
     * is part of.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    public static class TournamentBrief implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Client version 13.10.
         */
        private TournamentId id;

        /**
         * Client version 13.10.
         */
        private String name;

        /**
         * Client version 13.10.
         */
        private TournamentSetting.Format format;

        /**
         * Client version 13.10.
         */
        private int numberOfRounds;

        /**
         * Client version 13.16.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        private League2Id league2Id;

        /**
         * Client version 13.16.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        private String league2Name;

        /**
         * The tournament must be non-null. Id and name come straight from it, and format and round
         * count from its tournament setting. When league2 is null, league2Id and league2Name stay
         * null.
         */
        @Server
        public TournamentBrief(Tournament tournament, League2 league2) {
            Preconditions.checkNotNull(tournament);

            this.id = tournament.getId();
            this.name = tournament.getName();

            this.format = tournament.getTournamentSetting().getFormat();
            this.numberOfRounds = tournament.getTournamentSetting().getNumberOfRounds();

            if (league2 != null) {
                this.league2Id = league2.getId();
                this.league2Name = league2.getName();
            }
        }

        public TournamentSetting.Format getFormat() {
            return format;
        }

        public TournamentId getId() {
            return id;
        }

        public League2Id getLeague2Id() {
            return league2Id;
        }

        public String getLeague2Name() {
            return league2Name;
        }

        public String getName() {
            return name;
        }

        public int getNumberOfRounds() {
            return numberOfRounds;
        }

    }

    /**
     * Returns -1 when playerIds is empty; otherwise it returns indexOf, which is -1 for an absent
     * id and the first match if the id appears more than once.
     */
    private int getMyPlayerIndex(UserId userId) {
        return CollectionUtils.isEmptyCollection(this.playerIds) ? -1 : this.playerIds.indexOf(userId);
    }

    /**
     * Throws NullPointerException if playerIds is null, unlike getMyPlayerIndex, which guards that
     * case first.
     */
    private int getPlayerCount() {
        return this.playerIds.size();
    }

    public ClubId getClubId() {
        return clubId;
    }

    /**
     * Get the total score used in RoundBrief. If manual total strokes were entered, return the manual total score. Otherwise, return the total score.
     *
     * @return the total score
     */
    @Client
    public int getFixedTotalScore() {
        // The switch tests manualTotalStrokes, not the score. For example, manualTotalStrokes 88,
        // manualTotalScore 16 and totalScore 14 give 16; with manualTotalStrokes 0 the result is
        // 14, even if a manual score was stored.
        return (manualTotalStrokes > 0) ? manualTotalScore : totalScore;
    }

    /**
     * Get the total strokes used in RoundBrief. If manual total strokes were entered, return them. Otherwise, return the total strokes.
     *
     * @return the total strokes
     */
    @Client
    public int getFixedTotalStrokes() {
        // With manualTotalStrokes 92 and totalStrokes 90 this returns 92; with manualTotalStrokes
        // 0 it returns 90.
        return manualTotalStrokes > 0 ? manualTotalStrokes : totalStrokes;
    }

    /**
     * Returns null when no round card update has been attached, either through the builder or
     * through setRoundCardUpdate.
     */
    public PlayingRoundHoleInfo getLastPlayingRoundHoleInfo() {
        if (roundCardUpdate != null) {
            return roundCardUpdate.getLastPlayingRoundHoleInfo();
        }
        return null;
    }

    /**
     * return 0-based team index if myself is playing, and this is a scramble round,
     * else return -1.
     */
    public int getMyTeamIndex(UserId myUserId) {
        // Without a scramble setting every player counts as team 0. For example, in a scramble
        // round where the user sits at index 2 of playerIds and there is no setting, the result is
        // 0. A non-scramble round, or a user not in playerIds, gives -1.
        int myTeamIndex = -1;
        if (type == Round.RoundType.SCRAMBLE) {
            int myPlayerIndex = getMyPlayerIndex(myUserId);
            if (myPlayerIndex >= 0) {
                myTeamIndex = scrambleSetting != null ? scrambleSetting.getTeamIndex(myPlayerIndex) : 0;
            }
        }
        return myTeamIndex;
    }

    /**
     * Get team (including me) player ids, if this is a scramble round.
     */
    public List<PlayerId> getMyTeamPlayerIds(UserId myUserId) {
        // Returns null for non-scramble rounds. In a scramble round, if the user is not a player
        // (team index -1) or there is no scramble setting, the whole playerIds list is returned as
        // one team.
        if (type == Round.RoundType.SCRAMBLE) {
            int myTeamIndex = getMyTeamIndex(myUserId);
            if (myTeamIndex >= 0 && scrambleSetting != null) {
                return scrambleSetting.getTeamPlayerIdsFromRoundPlayerIds(myTeamIndex, playerIds);
            }
            return playerIds;
        }
        return null;
    }

    @Client
    public RoundCardUpdate getRoundCardUpdate() {
        return roundCardUpdate;
    }

    public RoundStoryContent getRoundStoryContent() {
        return roundStoryContent;
    }

    public Round.ScoringMode getScoringMode() {
        return scoringMode;
    }

    @Client
    public int getScrambleTeamScore(int teamIndex) {
        // Throws IllegalStateException unless the round is a scramble and IllegalArgumentException
        // for a negative team index. The team score is read from the scoresOfPlayers entry of the
        // team's first player. With no setting, index 0 is used, matching getMyTeamIndex treating
        // everyone as team 0. A negative first-player index gives 0.
        Preconditions.checkState(type == Round.RoundType.SCRAMBLE);
        Preconditions.checkArgument(teamIndex >= 0);
        if (scrambleSetting != null) {
            int firstTeamPlayerIndex = scrambleSetting.getFirstTeamPlayerIndex(teamIndex);
            if (firstTeamPlayerIndex >= 0) {
                return scoresOfPlayers.get(firstTeamPlayerIndex);
            } else {
                return 0;
            }
        } else {
            return scoresOfPlayers.get(0);
        }
    }

    @Client
    public int getScrambleTeamStrokes(int teamIndex) {
        // Same lookup as getScrambleTeamScore, reading strokesOfPlayers instead; it has the same
        // preconditions and the same fallbacks to index 0 and to 0.
        Preconditions.checkState(type == Round.RoundType.SCRAMBLE);
        Preconditions.checkArgument(teamIndex >= 0);
        if (scrambleSetting != null) {
            int firstTeamPlayerIndex = scrambleSetting.getFirstTeamPlayerIndex(teamIndex);
            if (firstTeamPlayerIndex >= 0) {
                return strokesOfPlayers.get(firstTeamPlayerIndex);
            } else {
                return 0;
            }
        } else {
            return strokesOfPlayers.get(0);
        }
    }

    @Override
    public long getTimestamp() {
        // Paging and ordering use the round's start time, not its finish time.
        return this.startTimestamp;
    }

    @Client
    public boolean hasStrokeAtPlayerIndex(int playerIndex) {
        // False when the completed-hole list is empty. Otherwise the index must be within that
        // list or List.get throws. A player counts as having strokes once at least one hole is
        // completed.
        return !CollectionUtils.isEmptyCollection(completedHoleCountOfPlayers) && completedHoleCountOfPlayers.get(playerIndex) > 0;
    }

    /**
     * @param playerIndex player index    valid value: [0, player count - 1]
     */
    @Client
    public boolean isInvisible(int playerIndex, UserId userId) {
        // Both checks throw IllegalStateException, not IllegalArgumentException, for an empty
        // player list or an index outside 0 to playerIds.size() - 1. Per-player visibility and
        // hidden-user entries are fetched with a null default, and Visibility.isInvisibleUser
        // decides from them and userId.
        Preconditions.checkState(!CollectionUtils.isEmptyCollection(playerIds));
        Preconditions.checkState(playerIndex >= 0 && playerIndex < playerIds.size());
        Visibility visibility = CollectionUtils.getOrDefault(visibilities, playerIndex, null);
        List<UserId> invisibleUserIds_ = CollectionUtils.getOrDefault(invisibleUserIds, playerIndex, null);
        return Visibility.isInvisibleUser(visibility, invisibleUserIds_, userId);
    }

    @Client
    public boolean isOwnedByTournamentOwner() {
        return ownedByTournamentOwner;
    }

    /**
     * @throws NullPointerException the {@code userId} is {@code null}.
     */
    @Client
    public boolean isRoundOwner(UserId userId) {
        Preconditions.checkNotNull(userId);
        // A tournament-owned round yields false for every user, and the short circuit means
        // ownerId is not read in that case.
        return !isOwnedByTournamentOwner() && ownerId.equals(userId);
    }

    @Client
    public boolean isV0Round() {
        // True only for rounds whose version number is exactly 0.
        return version == 0;
    }

    /**
     * roundCardUpdate can be replaced after construction, which changes what
     * getLastPlayingRoundHoleInfo returns.
     */
    public void setRoundCardUpdate(RoundCardUpdate roundCardUpdate) {
        this.roundCardUpdate = roundCardUpdate;
    }

    /**
     * The only way roundStoryContent ever gets a value.
     */
    public void setRoundStoryContent(RoundStoryContent roundStoryContent) {
        this.roundStoryContent = roundStoryContent;
    }

    @Override
    public String toString() {
        // Lists only a subset of fields; lists such as shots, roundMedias and the per-player
        // scores are left out, as are the tournament brief and the card update.
        return MoreObjects.toStringHelper(this)
                .add("roundId", roundId)
                .add("clubId", clubId)
                .add("courseId", courseId)
                .add("playerIds", playerIds)
                .add("startTimestamp", startTimestamp)
                .add("canceled", canceled)
                .add("holeCount", holeCount)
                .add("finishTimestamp", finishTimestamp)
                .add("confirmed", confirmed)
                .add("totalStrokes", totalStrokes)
                .add("thru", thru)
                .add("totalScore", totalScore)
                .add("hasGameBets", hasGameBets)
                .add("totalGameBets", totalGameBets)
                .add("qualifiedTimestamp", qualifiedTimestamp)
                .add("imported", imported)
                .add("type", type)
                .add("manualTotalScore", manualTotalScore)
                .add("completed", completed)
                .add("roundCompleted", roundCompleted)
                .add("totalSolidShots", totalSolidShots)
                .add("roundHandicap", roundHandicap)
                .add("front9Completed", front9Completed)
                .add("back9Completed", back9Completed)
                .add("startingHoleIndex", startingHoleIndex)
                .add("play9Holes", play9Holes)
                .add("noStats", noStats)
                .add("tournamentId", tournamentId)
                .toString();
    }

    @Override
    public LocalRoundId getPageEntityId() {
        // Uses localRoundId rather than roundId as the entity's page id.
        return localRoundId;
    }
}
