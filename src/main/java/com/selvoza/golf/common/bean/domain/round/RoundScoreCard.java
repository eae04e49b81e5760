/*
 * Flattens a Round into a score card: per-hole par and handicap rows, each player's per-hole
 * scores, and per-tee slope, course rating and yardages, plus the round's identifiers, course,
 * revision and start time. The static factories ScoreCardHoleInfo.fromRound and
 * HoleScore.fromRoundPlayer walk the round's hole indexes from 0 to holeCount-1. They shift each
 * index by 9 through add9ToRawIndexIfPlayingBack9Hole when the round plays the back nine, so the
 * stored rawHoleIndex names the course hole. TeeInfo.getTeeInfos instead maps hole indexes through
 * the round's course-hole lookup into the club's data. The built lists go to the constructor, and
 * the round result and tournament team are attached later through setters.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.play.StrokeType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

/**
 * A de-normalized view of a round, built from a {@link Round} together with per-hole, per-player and
 * per-tee display information.
 */
public class RoundScoreCard implements Serializable, WithRevision {

    private static final long serialVersionUID = 1L;

    public static final String HOLE_SCORE_NAME_OUT = "Out";
    public static final String HOLE_SCORE_NAME_IN = "In";

    /**
     * Kind of a score card row. getHoleType only ever yields NORMAL_HOLE or STARTING_HOLE. IN, OUT
     * and TOTAL are the only types the par-only ScoreCardHoleInfo constructor accepts.
     */
    public static enum HoleType {
        UNKNOWN,
        NORMAL_HOLE,
        STARTING_HOLE,
        IN,
        OUT,
        TOTAL;

        /**
         * The two ScoreCardHoleInfo constructors use this test to keep real holes and summary rows
         * apart.
         */
        public boolean isAggregateHole() {
            return this == IN || this == OUT || this == TOTAL;
        }

        /**
         * @param round the round
         * @param rawHoleIndex must be within the span of the round's holes
         * @return the {@link HoleType} at {@code rawHoleIndex}
         */
        public static HoleType getHoleType(Round round, int rawHoleIndex) {
            // A back-nine round's own index restarts at 0, so it is shifted before the comparison
            // with the starting hole index. For example, index 0 of a back-nine round becomes 9,
            // which is STARTING_HOLE when getStartingHoleIndex returns 9. The shift also rejects
            // any index outside 0..holeCount-1.
            rawHoleIndex = add9ToRawIndexIfPlayingBack9Hole(round, rawHoleIndex);
            int startingHoleIndex = round.getStartingHoleIndex();
            if (startingHoleIndex == rawHoleIndex) {
                return STARTING_HOLE;
            }
            return NORMAL_HOLE;
        }
    }

    /**
     * A {@link Round} does not distinguish between normal holes and nine-hole-starting ones. The latter's holes'
     * index all start at 0, which makes it difficult to get the raw index of this hole in the course, or even find
     * out this is the starting hole of a back-9 round. This class provides those additional lookup information.
     */
    public static class ScoreCardHoleInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Builds one entry per hole of the round, in play order. A null round fails with
         * NullPointerException, and a round without hole infos fails with IllegalStateException.
         */
        public static List<ScoreCardHoleInfo> fromRound(Round round) {
            Preconditions.checkNotNull(round);
            List<ScoreCardHoleInfo> result = Lists.newArrayList();
            List<HoleInfo> holeInfos = round.getHoleInfos();
            Preconditions.checkState(!CollectionUtils.isEmpty(holeInfos));
            // The loop runs to the round's hole count rather than to the size of the hole info
            // list.
            for (int i = 0, n = round.getHoleCount(); i < n; ++i) {
                result.add(fromRoundHoleInfo(round, i));
            }
            return result;
        }

        private static ScoreCardHoleInfo fromRoundHoleInfo(Round round, int holeIndex) {
            // The hole info is looked up with the unshifted round index, while the stored
            // rawHoleIndex is the shifted course index.
            HoleInfo holeInfo = round.getHoleInfoByRawIndex(holeIndex);
            HoleType holeType = HoleType.getHoleType(round, holeIndex);
            ScoreCardHoleInfo result = new ScoreCardHoleInfo(holeInfo, holeType);
            result.setRawHoleIndex(add9ToRawIndexIfPlayingBack9Hole(round, holeIndex));
            return result;
        }

        private HoleType holeType;

        /**
         * Course-wide hole index, which is the round index plus 9 on back-nine rounds. Both
         * constructors leave it at 0 until setRawHoleIndex is called.
         */
        private int rawHoleIndex;

        private int ladiesPar;

        private int ladiesHandicap;

        private int menHandicap;

        private int menPar;

        /**
         * For real holes only: copies par and handicap for both genders from the round's HoleInfo,
         * and rejects a null info or an aggregate type.
         */
        public ScoreCardHoleInfo(HoleInfo holeInfo, HoleType holeType) {
            Preconditions.checkArgument(holeInfo != null && holeType != null && !holeType.isAggregateHole());
            this.holeType = holeType;
            this.menPar = holeInfo.getMenPar();
            this.menHandicap = holeInfo.getMenHandicap();
            this.ladiesPar = holeInfo.getLadiesPar();
            this.ladiesHandicap = holeInfo.getLadiesHandicap();
        }

        /**
         * For IN, OUT or TOTAL rows, which carry only pars, so both handicaps and rawHoleIndex
         * stay 0.
         */
        public ScoreCardHoleInfo(HoleType holeType, int menPar, int ladiesPar) {
            Preconditions.checkArgument(holeType != null && holeType.isAggregateHole());
            this.holeType = holeType;
            this.menPar = menPar;
            this.ladiesPar = ladiesPar;
        }

        public HoleType getHoleType() {
            return holeType;
        }

        public int getLadiesHandicap() {
            return ladiesHandicap;
        }

        public int getLadiesPar() {
            return ladiesPar;
        }

        public int getMenHandicap() {
            return menHandicap;
        }

        public int getMenPar() {
            return menPar;
        }

        public int getRawHoleIndex() {
            return rawHoleIndex;
        }

        public void setRawHoleIndex(int rawHoleIndex) {
            this.rawHoleIndex = rawHoleIndex;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("holeType", holeType)
                    .add("rawHoleIndex", rawHoleIndex)
                    .add("ladiesPar", ladiesPar)
                    .add("ladiesHandicap", ladiesHandicap)
                    .add("menHandicap", menHandicap)
                    .add("menPar", menPar)
                    .toString();
        }
    }

    public static class HoleScore implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Produces the player's gross strokes for every hole of the round, in play order, and
         * playerIndex must lie in 0..playerCount-1. Net strokes, giving strokes and stroke types
         * stay unset until they are filled in through the setters.
         */
        public static List<HoleScore> fromRoundPlayer(Round round, int playerIndex) {
            Preconditions.checkNotNull(round);
            Preconditions.checkArgument(playerIndex >= 0 && playerIndex < round.getPlayerCount());
            List<HoleScore> result = Lists.newArrayList();
            for (int i = 0, n = round.getHoleCount(); i < n; ++i) {
                result.add(fromRoundPlayer(round, playerIndex, i));
            }
            return result;
        }

        private static HoleScore fromRoundPlayer(Round round, int playerIndex, int holeIndex) {
            HoleRecord holeRecord = round.getHoleRecordByRawIndex(holeIndex);
            // Every hole index must have a record, and a missing one fails with
            // IllegalStateException.
            Preconditions.checkState(holeRecord != null);
            int strokes = holeRecord.getStroke(playerIndex);
            HoleScore result = new HoleScore(HoleType.getHoleType(round, holeIndex), strokes);
            result.setRawHoleIndex(add9ToRawIndexIfPlayingBack9Hole(round, holeIndex));
            return result;
        }

        /**
         * Classifies a hole by strokes minus par, where both must be positive. Any difference of
         * -2 or less maps to EAGLE and 2 or more to DOUBLE_BOGEY: 3 on a par 5 (diff -2) is EAGLE,
         * and 7 on a par 4 (diff 3) is DOUBLE_BOGEY. Differences of -1, 0 and 1 give BIRDIE,
         * NORMAL and BOGEY.
         */
        public static StrokeType getStrokeType(int strokes, int par) {
            Preconditions.checkArgument(strokes > 0);
            Preconditions.checkArgument(par > 0);
            int diff = strokes - par;
            if (diff <= -2) {
                return StrokeType.EAGLE;
            } else if (diff >= 2) {
                return StrokeType.DOUBLE_BOGEY;
            } else if (diff == -1) {
                return StrokeType.BIRDIE;
            } else if (diff == 0) {
                return StrokeType.NORMAL;
            } else if (diff == 1) {
                return StrokeType.BOGEY;
            } else {
                Preconditions.checkState(false);
                return null;
            }
        }

        private HoleType holeType;

        private int grossStroke;

        /**
         * Holds gross minus giving strokes once setGivingStroke runs on a positive gross score.
         * Otherwise it holds whatever a constructor or setNetStroke stored.
         */
        private int netStroke;

        private int givingStroke;

        private int rawHoleIndex;

        private StrokeType strokeType;

        /**
         * Leaves netStroke, givingStroke and rawHoleIndex at 0 and strokeType null.
         */
        public HoleScore(HoleType holeType, int grossStroke) {
            this.holeType = holeType;
            this.grossStroke = grossStroke;
        }

        public HoleScore(HoleType holeType, int grossStroke, int netStroke) {
            this.holeType = holeType;
            this.grossStroke = grossStroke;
            this.netStroke = netStroke;
        }

        public HoleScore(HoleType holeType,
                int rawHoleIndex,
                int grossStroke,
                int netStroke,
                int givingStroke,
                StrokeType strokeType) {
            this.holeType = holeType;
            this.rawHoleIndex = rawHoleIndex;
            this.grossStroke = grossStroke;
            this.netStroke = netStroke;
            this.givingStroke = givingStroke;
            this.strokeType = strokeType;
        }

        public int getGivingStroke() {
            return givingStroke;
        }

        public int getGrossStroke() {
            return grossStroke;
        }

        public HoleType getHoleType() {
            return holeType;
        }

        public int getNetStroke() {
            return netStroke;
        }

        public int getRawHoleIndex() {
            return rawHoleIndex;
        }

        public StrokeType getStrokeType() {
            return strokeType;
        }

        /**
         * Also recomputes netStroke, but only for a positive gross score: gross 6 with 1 giving
         * stroke gives net 5. A gross of 0 leaves netStroke unchanged, and a later setNetStroke
         * call overrides the derived value.
         */
        public void setGivingStroke(int givingStroke) {
            this.givingStroke = givingStroke;
            if (grossStroke > 0) {
                this.netStroke = grossStroke - givingStroke;
            }
        }

        public void setNetStroke(int netStroke) {
            this.netStroke = netStroke;
        }

        public void setRawHoleIndex(int rawHoleIndex) {
            this.rawHoleIndex = rawHoleIndex;
        }

        public void setStrokeType(StrokeType strokeType) {
            this.strokeType = strokeType;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("holeType", holeType)
                    .add("rawHoleIndex", rawHoleIndex)
                    .add("grossStroke", grossStroke)
                    .add("netStroke", netStroke)
                    .add("givingStroke", givingStroke)
                    .add("strokeType", strokeType)
                    .toString();
        }

    }

    /**
     * Yardage for one row of a tee's card. getTeeInfos creates these as NORMAL_HOLE entries at 0
     * and then writes the yardage field directly.
     */
    public static class HoleYardage implements Serializable {

        private static final long serialVersionUID = 1L;

        private HoleType holeType;

        private double yardage;

        public HoleYardage(HoleType holeType, double yardage) {
            this.holeType = holeType;
            this.yardage = yardage;
        }

        public HoleType getHoleType() {
            return holeType;
        }

        public double getYardage() {
            return yardage;
        }

        public void setYardage(double yardage) {
            this.yardage = yardage;
        }
    }

    public static class TeeInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Builds one TeeInfo for each distinct tee name and gender among the round's players, in
         * the order players first use them. The round's tee name, tee gender and slope rating
         * lists are read by player index, so each needs an entry for every player. Returns null
         * rather than an empty list when no player has a tee name.
         */
        public static List<TeeInfo> getTeeInfos(Round round, Club2 club) {
            Preconditions.checkNotNull(round);
            Preconditions.checkNotNull(club);
            List<TeeInfo> result = Lists.newArrayListWithCapacity(round.getPlayerCount());
            for (int i = 0; i < round.getPlayerCount(); ++i) {
                String teeName = round.getTeeNames().get(i);
                // A player without a tee name adds no tee.
                if (Strings.isNullOrEmpty(teeName)) {
                    continue;
                }
                Gender teeGender = round.getTeeGenders().get(i);
                // Any gender other than FEMALE, including null, counts as MALE, so tee matching
                // and de-duplication see only two genders.
                teeGender = (teeGender == Gender.FEMALE) ? teeGender : Gender.MALE;
                Double rawSlopeRating = round.getTeeSlopeRatings().get(i);
                // A tee already seen is skipped, so its slope rating and the green used for its
                // yardages come from the first player on that tee.
                if (teeInfoExisting(teeName, teeGender, result)) {
                    continue;
                }
                // A missing slope rating is stored as 0.
                TeeInfo teeInfo = new TeeInfo(teeName, teeGender,
                        (rawSlopeRating == null) ? 0 : rawSlopeRating.doubleValue());

                // fill in hole info
                List<HoleYardage> holeYardages = ListUtils.repeatedCopies(new HoleYardage(HoleType.NORMAL_HOLE,
                        0d), round.getHoleCount());
                // The list is attached before it is filled, so the yardages written below are
                // reached through teeInfo.
                teeInfo.setHoleYardages(holeYardages);

                // If the club has no course for the round, the tee keeps course rating 72 and
                // every yardage stays 0.
                Course2 course = club.getCourse(round.getCourseId());
                if (course != null) {
                    // The tee's position in the club's tee list indexes both the course's rating
                    // list and each hole's yardage list. A tee that is not found (-1) keeps the
                    // defaults.
                    int teeIndex = getTeeIndex(teeName, teeGender, club.getTees());
                    if (teeIndex >= 0) {
                        // Passed as the fallback when the course's rating list gives nothing at
                        // this tee position.
                        double defaultTcr = 72.0d;
                        teeInfo.setCourseRating(CollectionUtils.getOrDefault(course.getTcrs(), teeIndex, defaultTcr)
                                .doubleValue());

                        for (int holeIndex = 0, holeCount = round.getHoleCount(); holeIndex < holeCount; ++holeIndex) {
                            // Maps the round's hole index to the course's own hole position, which
                            // indexes the club's hole list for this course.
                            int clubHoleIndex = round.getCourseHoleIndexByHoleIndex(holeIndex);
                            Hole2 hole = CollectionUtils.getOrDefault(club.getCourseHoles(round.getCourseId()),
                                    clubHoleIndex, null);
                            if (hole != null) {
                                // Yardages are looked up per green, using the green recorded for
                                // this player in the round.
                                String greenName = round.getGreenName(i);
                                holeYardages.get(holeIndex).yardage = CollectionUtils.getOrDefault(hole
                                        .getTeeYardages(greenName), teeIndex, 0d).doubleValue();
                            }
                        }
                    }
                }
                result.add(teeInfo);
            }
            // Callers must handle null here when no player named a tee.
            return result.isEmpty() ? null : result;
        }

        /**
         * Returns the position of the first club tee with this exact name and gender, or -1 when
         * none matches or the list is null or empty.
         */
        private static int getTeeIndex(String teeName, Gender teeGender, List<Tee2> tees) {
            if (!CollectionUtils.isEmpty(tees)) {
                for (int i = 0; i < tees.size(); ++i) {
                    Tee2 tee = tees.get(i);
                    if (teeName.equals(tee.getName()) && teeGender == tee.getGender()) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Linear scan over tees built so far, on the same name-and-gender key that getTeeIndex
         * uses.
         */
        private static boolean teeInfoExisting(String teeName, Gender teeGender, List<TeeInfo> teeInfos) {
            for (TeeInfo teeInfo : teeInfos) {
                if (teeInfo.name.equals(teeName) && teeInfo.gender == teeGender) {
                    return true;
                }
            }
            return false;
        }

        private String name;

        private Gender gender;

        private double slopRating;

        private double courseRating;

        private List<HoleYardage> holeYardages;

        public TeeInfo(String name, Gender gender, double slopRating) {
            this.name = name;
            this.gender = gender;
            this.slopRating = slopRating;
            // Course rating defaults to 72, and getTeeInfos overwrites it only when the tee is
            // found in the club.
            this.courseRating = 72d;
        }

        public double getCourseRating() {
            return courseRating;
        }

        public Gender getGender() {
            return gender;
        }

        public List<HoleYardage> getHoleYardages() {
            return holeYardages;
        }

        public String getName() {
            return name;
        }

        public double getSlopRating() {
            return slopRating;
        }

        public void setCourseRating(double courseRating) {
            this.courseRating = courseRating;
        }

        public void setHoleYardages(List<HoleYardage> holeYardages) {
            this.holeYardages = holeYardages;
        }

    }

    /**
     * One player's row: the player, the tee they play from and their per-hole scores.
     * RoundScoreCard.setPlayerScores replaces the scores by player position.
     */
    public static class PlayerInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Player player;

        private String teeName;

        private Gender teeGender;

        private List<HoleScore> holeScores;

        public PlayerInfo(Player player, String teeName, Gender teeGender, List<HoleScore> holeScores) {
            this.player = player;
            this.teeName = teeName;
            this.teeGender = teeGender;
            this.holeScores = holeScores;
        }

        public List<HoleScore> getHoleScores() {
            return holeScores;
        }

        public Player getPlayer() {
            return player;
        }

        public Gender getTeeGender() {
            return teeGender;
        }

        public String getTeeName() {
            return teeName;
        }

        public void setHoleScores(List<HoleScore> holeScores) {
            this.holeScores = holeScores;
        }

        public void setPlayer(Player player) {
            this.player = player;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("player", player)
                    .add("holeScores", holeScores)
                    .toString();
        }
    }

    private LocalRoundId localRoundId;

    private RoundId roundId;

    private ClubId clubId;

    private CourseId courseId;

    /**
     * Mirrors the round's revision and serves as this card's WithRevision value through
     * getRevision and setRevision.
     */
    private int roundRevision;

    /**
     * Not filled by the constructor, so it stays null until setRoundResult is called.
     */
    private RoundResult roundResult;

    /**
     * The tournament team to which the round belongs.
     */
    private TournamentTeam tournamentTeam;

    private long roundStartTimestamp;

    private List<ScoreCardHoleInfo> holeInfos;

    private List<PlayerInfo> playerInfos;

    private List<TeeInfo> teeInfos;

    /**
     * Copies the round's identifiers, course, revision and start time, and stores the three lists
     * as given. The round itself is not kept.
     */
    public RoundScoreCard(Round round,
                          List<ScoreCardHoleInfo> holeInfos,
                          List<PlayerInfo> playerInfos,
                          List<TeeInfo> teeInfos) {
        Preconditions.checkNotNull(round);
        this.localRoundId = round.getLocalId();
        this.roundId = round.getId();
        this.clubId = round.getClubId();
        this.courseId = round.getCourseId();
        this.roundRevision = round.getRevision();
        this.roundStartTimestamp = round.getStartTimestamp();
        this.holeInfos = holeInfos;
        this.playerInfos = playerInfos;
        this.teeInfos = teeInfos;
    }

    /**
     * Returns {@code rawIndex + 9} if {@code round.isPlayingBack9Hole()} is true. Returns
     * {@code rawIndex} otherwise.
     */
    public static int add9ToRawIndexIfPlayingBack9Hole(Round round, int rawIndex) {
        Preconditions.checkNotNull(round);
        // The range is checked on the unshifted index, so a 9-hole back-nine round accepts 0..8
        // and returns 9..17.
        Preconditions.checkArgument(rawIndex >= 0 && rawIndex < round.getHoleCount());
        return round.isPlayingBack9Hole() ? (rawIndex + 9) : rawIndex;
    }

    /**
     * Returns the first PlayerInfo whose player id equals playerId, skipping entries that have no
     * player. Returns null when nothing matches or there are no player infos.
     */
    public PlayerInfo findPlayerInfo(PlayerId playerId) {
        Preconditions.checkNotNull(playerId);
        if (CollectionUtils.isEmpty(playerInfos)) {
            return null;
        }
        for (PlayerInfo playerInfo : playerInfos) {
            Player player = playerInfo.player;
            if (player != null && playerId.equals(player.getId())) {
                return playerInfo;
            }
        }
        return null;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public List<ScoreCardHoleInfo> getHoleInfos() {
        return holeInfos;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public List<PlayerInfo> getPlayerInfos() {
        return playerInfos;
    }

    @Override
    public int getRevision() {
        return roundRevision;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public RoundResult getRoundResult() {
        return roundResult;
    }

    public long getRoundStartTimestamp() {
        return roundStartTimestamp;
    }

    /**
     * Indexed by list position, which is the round's play-order index rather than rawHoleIndex.
     * Returns null when no hole infos are set, and otherwise throws for an out-of-range index.
     */
    public ScoreCardHoleInfo getScoreCardHoleInfo(int holeIndex) {
        if (CollectionUtils.isEmpty(holeInfos)) {
            return null;
        }
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < holeInfos.size());
        return holeInfos.get(holeIndex);
    }

    public List<TeeInfo> getTeeInfos() {
        return teeInfos;
    }

    public TournamentTeam getTournamentTeam() {
        return tournamentTeam;
    }

    public void setHoleInfos(List<ScoreCardHoleInfo> holeInfos) {
        this.holeInfos = holeInfos;
    }

    public void setPlayerScores(int playerIndex, List<HoleScore> scores) {
        // playerIndex is a position in playerInfos, which must already be set for the size check
        // to run.
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerInfos.size());
        playerInfos.get(playerIndex).setHoleScores(scores);
    }

    @Override
    public void setRevision(int revision) {
        this.roundRevision = revision;
    }

    public void setRoundResult(RoundResult roundResult) {
        this.roundResult = roundResult;
    }

    public void setTeeInfos(List<TeeInfo> teeInfos) {
        this.teeInfos = teeInfos;
    }

    public void setTournamentTeam(TournamentTeam tournamentTeam) {
        this.tournamentTeam = tournamentTeam;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("roundId", roundId)
                .add("roundRevision", roundRevision)
                .add("holeInfos", holeInfos)
                .add("playerInfos", playerInfos)
                .toString();
    }
}
