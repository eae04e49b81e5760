/*
 * Builds and carries one player's leaderboard scores for one tournament round: the round identity
 * (club, course, local round id, round index, start time) plus a list of HoleScore rows ready for
 * display. The static factory of reads a RoundScoreCard for one player and leaderboard type, and
 * HoleScore.of turns each of that player's scorecard entries into a row of name, par, stroke and
 * stroke text. Team and Peoria handicaps and the per-player breakdown in PlayerHoleScore are not
 * part of construction and stay null until their setters are called. Lists are stored and returned
 * by reference, not copied.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.StrokeType;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundScoreCard;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.List;

@Since(8)
public class TournamentRoundScore implements Serializable {

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private ClubId clubId;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private CourseId courseId;

    private LocalRoundId localRoundId;

    /**
     * When built by HoleScore.of this can hold summary rows labelled TOT, In or Out alongside the
     * numbered holes, in the same order as the player's scorecard entries.
     */
    private List<HoleScore> holeScores;

    /**
     * Zero when built through the five-argument constructor or through of; only the six-argument
     * constructor sets any other value.
     */
    private int roundIndex;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private long roundStartTimestamp;

    @Since(11) private String teamHandicap;
    @Since(11) private String peoriaHandicap;
    /**
     * Optional per-player breakdown; null until setPlayerHoleScores is called.
     */
    private List<PlayerHoleScore> playerHoleScores;

    public TournamentRoundScore(LocalRoundId localRoundId, ClubId clubId,
            CourseId courseId, List<HoleScore> holeScores, long roundStartTimestamp) {
        // Delegates with roundIndex fixed at 0.
        this(localRoundId, clubId, courseId,
                0, // roundIndex
                holeScores, roundStartTimestamp);
    }

    public TournamentRoundScore(LocalRoundId localRoundId, ClubId clubId, CourseId courseId,
            int roundIndex, List<HoleScore> holeScores, long roundStartTimestamp) {
        this.localRoundId = localRoundId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.roundIndex = roundIndex;
        this.holeScores = holeScores;
        this.roundStartTimestamp = roundStartTimestamp;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this object.
     */
    public List<HoleScore> getHoleScores() {
        return holeScores;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public long getRoundStartTimestamp() {
        return roundStartTimestamp;
    }

    /**
     * Needs a non-null scoreCard; leaderboardType must also be non-null and playerId must match a
     * player on the card, or HoleScore.of throws. The result always has roundIndex 0 and no
     * handicaps or player breakdown.
     */
    public static TournamentRoundScore of(TournamentLeaderboardType2 leaderboardType,
            RoundScoreCard scoreCard, PlayerId playerId) {
        Preconditions.checkNotNull(scoreCard);
        return new TournamentRoundScore(scoreCard.getLocalRoundId(),
                scoreCard.getClubId(), scoreCard.getCourseId(),
                HoleScore.of(leaderboardType, scoreCard, playerId),
                scoreCard.getRoundStartTimestamp());
    }

    public String getTeamHandicap() {
        return teamHandicap;
    }

    public void setTeamHandicap(String teamHandicap) {
        this.teamHandicap = teamHandicap;
    }

    public String getPeoriaHandicap() {
        return peoriaHandicap;
    }
    
    public void setPeoriaHandicap(String peoriaHandicap) {
        this.peoriaHandicap = peoriaHandicap;
    }

    public List<PlayerHoleScore> getPlayerHoleScores() {
        return playerHoleScores;
    }
    
    public void setPlayerHoleScores(List<PlayerHoleScore> playerHoleScores) {
        this.playerHoleScores = playerHoleScores;
    }
    
    /**
     * Hole rows of one player paired with that player's id, plus a Peoria handicap string that
     * stays null until set.
     */
    public static class PlayerHoleScore implements Serializable {
        private static final long serialVersionUID = 1L;
        public final PlayerId playerId;
        public final List<HoleScore> holeScores;
        @Since(11) private String peoriaHandicap;
        public PlayerHoleScore(PlayerId playerId, List<HoleScore> holeScores) {
            this.playerId = playerId;
            this.holeScores = holeScores;
        }
        public String getPeoriaHandicap() {
            return peoriaHandicap;
        }
        public void setPeoriaHandicap(String peoriaHandicap) {
            this.peoriaHandicap = peoriaHandicap;
        }
    }

    /**
     * One leaderboard row that keeps numeric values next to their text forms, so a cell can carry
     * null text while its number stays 0.
     */
    public static class HoleScore implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;

        private int par;

        @Since(9)
        private String parText;

        private int stroke;

        @Since(9)
        private String strokeText;

        private int skins;
        @Since(9)
        private String skinsText;

        private StrokeType strokeType;

        private HighLightType highLightType;

        @Since(11) private String stablefordScoreText;
        @Since(11) private String stablefordSkinText;

        /**
         * The gross-stroke fields and givingStroke start at 0 or null and are only filled through
         * their setters; neither constructor touches them.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_7_3) private int grossStroke;
        @Since(clientVersion = ClientVersion.VERSION_13_7_3) private String grossStrokeText;
        @Since(clientVersion = ClientVersion.VERSION_13_7_3) private StrokeType grossStrokeType;

        @Since(11) private boolean peoriaHole;
        @Since(clientVersion = ClientVersion.VERSION_13_7_3) private int givingStroke;

        public HoleScore(String name, int par, String parText, int stroke, String strokeText,
                StrokeType strokeType) {
            // Skins default to 0 with null text and no highlight type.
            this(name, par, parText, stroke, strokeText,
                    0, null,
                    strokeType, null);
        }

        public HoleScore(String name, int par, String parText, int stroke, String strokeText,
                int skins, String skinsText,
                StrokeType strokeType, HighLightType highLightType) {
            this.name = name;
            this.par = par;
            this.parText = parText;
            this.stroke = stroke;
            this.strokeText = strokeText;
            this.skins = skins;
            this.skinsText = skinsText;
            this.strokeType = strokeType;
            this.highLightType = highLightType;
        }

        public String getName() {
            return name;
        }

        public int getPar() {
            return par;
        }

        public String getParText() {
            return parText;
        }

        public int getStroke() {
            return stroke;
        }

        public String getStrokeText() {
            return strokeText;
        }

        public StrokeType getStrokeType() {
            return strokeType;
        }

        public HighLightType getHighLightType() {
            return highLightType;
        }

        public int getSkins() {
            return skins;
        }

        public String getSkinsText() {
            return skinsText;
        }

        public void setStablefordScoreText(String stablefordScoreText) {
            this.stablefordScoreText = stablefordScoreText;
        }

        public String getStablefordScoreText() {
            return stablefordScoreText;
        }

        public void setStablefordSkinText(String stablefordSkinText) {
            this.stablefordSkinText = stablefordSkinText;
        }

        public String getStablefordSkinText() {
            return stablefordSkinText;
        }

        public int getGrossStroke() {
            return grossStroke;
        }

        public String getGrossStrokeText() {
            return grossStrokeText;
        }

        public StrokeType getGrossStrokeType() {
            return grossStrokeType;
        }

        public boolean isPeoriaHole() {
            return peoriaHole;
        }

        public int getGivingStroke() {
            return givingStroke;
        }

        public void setGrossStroke(int grossStroke) {
            this.grossStroke = grossStroke;
        }

        public void setGrossStrokeText(String grossStrokeText) {
            this.grossStrokeText = grossStrokeText;
        }

        public void setGrossStrokeType(StrokeType grossStrokeType) {
            this.grossStrokeType = grossStrokeType;
        }

        public void setPeoriaHole(boolean peoriaHole) {
            this.peoriaHole = peoriaHole;
        }

        public void setGivingStroke(int givingStroke) {
            this.givingStroke = givingStroke;
        }

        /**
         * Labels a row by its hole type: normal and starting holes get a 1-based number from the
         * raw index (raw index 8 gives "9"), the summary types get fixed labels, and any other
         * type falls back to its enum constant name. Both arguments must be non-null or
         * NullPointerException is thrown.
         */
        public static String getHoleScoreName(
                final RoundScoreCard.HoleScore scorePerHole,
                final RoundScoreCard.ScoreCardHoleInfo scorecardHole) {
            Preconditions.checkNotNull(scorePerHole);
            Preconditions.checkNotNull(scorecardHole);
            RoundScoreCard.HoleType holeType = scorecardHole.getHoleType();
            if (holeType == RoundScoreCard.HoleType.NORMAL_HOLE ||
                    holeType == RoundScoreCard.HoleType.STARTING_HOLE) {
                return String.valueOf(scorePerHole.getRawHoleIndex() + 1); // 1-based
            } else if (holeType == RoundScoreCard.HoleType.TOTAL) {
                return "TOT";
            } else if (holeType == RoundScoreCard.HoleType.IN) {
                return "In";
            } else if (holeType == RoundScoreCard.HoleType.OUT) {
                return "Out";
            } else {
                return holeType.name();
            }
        }

        /**
         * A FEMALE tee gender picks the ladies' par; every other value, null included, picks the
         * men's par.
         */
        public static int getHoleScorePar(RoundScoreCard.PlayerInfo playerInfo,
                RoundScoreCard.ScoreCardHoleInfo scorecardHole) {
            Preconditions.checkNotNull(playerInfo);
            Preconditions.checkNotNull(scorecardHole);
            Gender gender = playerInfo.getTeeGender();
            return gender == Gender.FEMALE ? scorecardHole.getLadiesPar() : scorecardHole.getMenPar();
        }

        /**
         * Only INDIVIDUAL_STROKE_GROSS reads the gross stroke; every other leaderboard type uses
         * the net stroke.
         */
        public static int getHoleScoreStroke(TournamentLeaderboardType2 leaderboardType,
                RoundScoreCard.HoleScore scorePerHole) {
            Preconditions.checkNotNull(leaderboardType);
            Preconditions.checkNotNull(scorePerHole);
            if (leaderboardType == TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS) {
                return scorePerHole.getGrossStroke();
            } else {
                return scorePerHole.getNetStroke();
            }
        }

        /**
         * Gives null text in two cases: a gross leaderboard with a stroke of 0 or less, or a card
         * entry whose gross stroke is 0 for any leaderboard type. Example: net leaderboard, gross
         * 5, net 4 gives "4"; net leaderboard with gross 0 gives null whatever the net value.
         */
        public static String getStrokeText(RoundScoreCard.HoleScore scorePerHole,
                int stroke, TournamentLeaderboardType2 leaderboardType) {
            Preconditions.checkNotNull(leaderboardType);
            Preconditions.checkNotNull(scorePerHole);
            if (leaderboardType == TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS &&
                    stroke <= 0) {
                return null;
            }
            // The net value comes from the same entry, so a gross of 0 blanks the text for net
            // leaderboards too.
            if (scorePerHole.getGrossStroke() == 0) {
                return null;
            }
            return String.valueOf(stroke);
        }

        /**
         * Walks the player's entries in order and pairs the n-th with the card's n-th hole info,
         * so both must line up by position. Throws IllegalStateException when the card has no
         * player for playerId.
         */
        public static List<HoleScore> of(TournamentLeaderboardType2 leaderboardType,
                RoundScoreCard scoreCard, PlayerId playerId) {
            Preconditions.checkNotNull(leaderboardType);
            Preconditions.checkNotNull(scoreCard);

            RoundScoreCard.PlayerInfo playerInfo = scoreCard.findPlayerInfo(playerId);
            Preconditions.checkState(playerInfo != null);
            List<HoleScore> holeScores = Lists.newArrayList();
            int holeIndex = 0;
            for (RoundScoreCard.HoleScore scorePerHole : playerInfo.getHoleScores()) {
                // holeIndex advances once per entry, summary rows included, so it tracks the
                // position in the list rather than a hole number.
                RoundScoreCard.ScoreCardHoleInfo scorecardHole =
                        scoreCard.getScoreCardHoleInfo(holeIndex++);
                String holeScoreName = HoleScore.getHoleScoreName(scorePerHole, scorecardHole);
                int holeParScore = HoleScore.getHoleScorePar(playerInfo, scorecardHole);
                int strokeScore = HoleScore.getHoleScoreStroke(leaderboardType, scorePerHole);
                // The par text is just the number; skins and highlight stay unset because the
                // six-argument constructor is used.
                holeScores.add(new HoleScore(
                        holeScoreName,
                        holeParScore,
                        String.valueOf(holeParScore),
                        strokeScore,
                        HoleScore.getStrokeText(scorePerHole, strokeScore, leaderboardType),
                        scorePerHole.getStrokeType()));
            }
            return holeScores;
        }
    }

}
