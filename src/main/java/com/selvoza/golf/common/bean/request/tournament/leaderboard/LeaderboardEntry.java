/*
 * Holds one row of a tournament leaderboard: a position string, round progress, gross and net
 * scores with their display texts, skins, sort weights, missed-cut text, and the team or player
 * the row belongs to. Several numbers are set together with their display text through paired
 * setters, so the int and its text stay in step. The position is kept as text and parsed back to
 * an int by getPositionAsInt and getTiePosition. PositionAndTieSortWeightComparator orders rows by
 * that parsed position and then by tie sort weight. TournamentRanking is a separate serializable
 * holder of points and earnings.
 */
package com.selvoza.golf.common.bean.request.tournament.leaderboard;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import app.util2.GeoMath;

@Server
public class LeaderboardEntry {
    private String position; // position may be like 1, T2, etc

    /**
     * roundIndex and thru have no setters of their own; both are written only by setThru, together
     * with thruText.
     */
    private int roundIndex;
    private int thru;
    private String thruText;

    private int grossScore;
    private String grossScoreText;
    private String grossStroke;
    private int rawGrossStroke;
    private int grossSkins;
    private String grossSkinsText;

    private int netScore;
    private String netScoreText;
    private String netStroke;
    private String netScoreForSkins;
    private String netStrokeForSkins;
    private int netSkins;
    private String netSkinsText;
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private int originalSortWeight;
    /**
     * The second key of PositionAndTieSortWeightComparator: rows whose parsed positions are equal
     * are ordered by this value through GeoMath.compareInts.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private int tieSortWeight;
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private int originalTiePosition;
    private int playingHole;
    private String playingHoleText;

    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private String missedCutPositionText;

    /**
     * These three fields are set independently, so a caller may fill the team and its members, the
     * single player, or both.
     */
    private TournamentTeam tournamentTeam;
    private List<TournamentPlayer> tournamentTeamMembers;
    private TournamentPlayer tournamentPlayer;

    /**
     * Starts with only the position text; scores stay 0 and texts stay null until the setters run.
     * The text is not checked here, so a value that is not digits with optional T characters only
     * surfaces later, as a NumberFormatException from getPositionAsInt or getTiePosition.
     */
    public LeaderboardEntry(String position) {
        this.position = position;
    }

    public int getGrossScore() {
        return grossScore;
    }

    public String getGrossScoreText() {
        return grossScoreText;
    }

    public int getGrossSkins() {
        return grossSkins;
    }

    public String getGrossSkinsText() {
        return grossSkinsText;
    }

    public String getGrossStroke() {
        return grossStroke;
    }

    public String getMissedCutPositionText() {
        return missedCutPositionText;
    }

    public int getNetScore() {
        return netScore;
    }

    public String getNetScoreForSkins() {
        return netScoreForSkins;
    }

    public String getNetScoreText() {
        return netScoreText;
    }

    public int getNetSkins() {
        return netSkins;
    }

    public String getNetSkinsText() {
        return netSkinsText;
    }

    public String getNetStroke() {
        return netStroke;
    }

    public String getNetStrokeForSkins() {
        return netStrokeForSkins;
    }

    public int getOriginalSortWeight() {
        return originalSortWeight;
    }

    public int getOriginalTiePosition() {
        return originalTiePosition;
    }

    public int getPlayingHole() {
        return playingHole;
    }

    public String getPlayingHoleText() {
        return playingHoleText;
    }

    public String getPosition() {
        return position;
    }

    /*
     * Parse two digit tie position to two number, for example: return 21 if "T21"
     */
    public int getPositionAsInt() {
        // A null or empty position maps to 0, and the comparator compares that 0 like any other
        // position.
        if (Strings.isNullOrEmpty(position)) {
            return 0;
        }

        // Removes every T, not only a leading one, and then parses: "T21" gives 21 and "7" gives
        // 7. Any other non-digit text makes Integer.valueOf throw NumberFormatException; the
        // Integer result is unboxed to int.
        return Integer.valueOf(position.replace("T", ""));
    }

    /*
     * the raw score for gross stroke.
     */
    public int getRawGrossStroke() {
        return rawGrossStroke;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public int getThru() {
        return thru;
    }

    public String getThruText() {
        return thruText;
    }

    /*
     * Parse two digit position to two number, for example: return 21 if "T21"
     */
    public int getTiePosition() {
        if (Strings.isNullOrEmpty(position)) {
            return 0;
        }

        // Unlike getPositionAsInt, an untied position such as "7" yields 0 here, so only a
        // position that starts with T can give a non-zero result.
        if (!position.startsWith("T")) {
            return 0;
        }

        return Integer.valueOf(position.replace("T", ""));
    }

    public int getTieSortWeight() {
        return tieSortWeight;
    }

    public TournamentPlayer getTournamentPlayer() {
        return tournamentPlayer;
    }

    public TournamentTeam getTournamentTeam() {
        return tournamentTeam;
    }

    public List<TournamentPlayer> getTournamentTeamMembers() {
        return tournamentTeamMembers;
    }

    public boolean isMissedCut() {
        return missedCutPositionText != null;
    }

    public void setGrossScore(int grossScore, String grossScoreText) {
        this.grossScore = grossScore;
        this.grossScoreText = grossScoreText;
    }

    public void setGrossSkins(int grossSkins, String grossSkinsText) {
        this.grossSkins = grossSkins;
        this.grossSkinsText = grossSkinsText;
    }

    public void setGrossStroke(String grossStroke) {
        this.grossStroke = grossStroke;
    }

    public void setMissedCutPositionText(String missedCutPositionText) {
        this.missedCutPositionText = missedCutPositionText;
    }

    public void setNetScore(int netScore, String netScoreText) {
        this.netScore = netScore;
        this.netScoreText = netScoreText;
    }

    public void setNetScoreForSkins(String netScoreForSkins) {
        this.netScoreForSkins = netScoreForSkins;
    }

    public void setNetSkins(int netSkins, String netSkinsText) {
        this.netSkins = netSkins;
        this.netSkinsText = netSkinsText;
    }

    public void setNetStroke(String netStroke) {
        this.netStroke = netStroke;
    }

    public void setNetStrokeForSkins(String netStrokeForSkins) {
        this.netStrokeForSkins = netStrokeForSkins;
    }

    public void setOriginalSortWeight(int originalSortWeight) {
        this.originalSortWeight = originalSortWeight;
    }

    public void setOriginalTiePosition(int originalTiePosition) {
        this.originalTiePosition = originalTiePosition;
    }

    public void setPlayingHole(int hole, String holeText) {
        this.playingHole = hole;
        this.playingHoleText = holeText;
    }

    /**
     * Only positive numbers are accepted; Preconditions throws IllegalArgumentException otherwise.
     * The number is stored without a T, so a tie prefix given through the constructor is lost:
     * setPosition(3) stores "3", and getTiePosition then returns 0.
     */
    public void setPosition(int position) {
        Preconditions.checkArgument(position > 0);
        this.position = String.valueOf(position);
    }

    public void setRawGrossStroke(int rawGrossStroke) {
        this.rawGrossStroke = rawGrossStroke;
    }

    public void setThru(int roundIndex, int thru, String thruText) {
        this.roundIndex = roundIndex;
        this.thru = thru;
        this.thruText = thruText;
    }

    public void setTieSortWeight(int tieSortWeight) {
        this.tieSortWeight = tieSortWeight;
    }

    public void setTournamentPlayer(TournamentPlayer tournamentPlayer) {
        this.tournamentPlayer = tournamentPlayer;
    }

    public void setTournamentTeam(TournamentTeam tournamentTeam) {
        this.tournamentTeam = tournamentTeam;
    }

    public void setTournamentTeamMembers(List<TournamentPlayer> tournamentTeamMembers) {
        this.tournamentTeamMembers = tournamentTeamMembers;
    }

    /**
     * No field of LeaderboardEntry refers to this nested holder. It keeps points and a Money
     * earnings value and offers a no-argument constructor alongside the full one.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    public static class TournamentRanking implements Serializable {
        private static final long serialVersionUID = 1L;
        private int points;
        private Money earnings;

        public TournamentRanking() {}

        public Money getEarnings() {
            return earnings;
        }

        public int getPoints() {
            return points;
        }

        public void setEarnings(Money earnings) {
            this.earnings = earnings;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public TournamentRanking(int points, Money earnings) {
            this.points = points;
            this.earnings = earnings;
        }
    }
    public static class PositionAndTieSortWeightComparator implements Comparator<LeaderboardEntry> {
        /**
         * Created eagerly and shared; the comparator keeps no state, so this one object serves
         * every sort.
         */
        private static PositionAndTieSortWeightComparator instance = new PositionAndTieSortWeightComparator();
        public static PositionAndTieSortWeightComparator getInstance() {
            return instance;
        }

        @Override
        public int compare(LeaderboardEntry entry1, LeaderboardEntry entry2) {
            // sort by position
            int positionResult = GeoMath.compareInts(entry1.getPositionAsInt(), entry2.getPositionAsInt());
            // Parsed positions decide first. "T2" and "2" both parse to 2, compare equal here and
            // fall through to the tie weight; an entry with no position counts as 0.
            if (positionResult != 0) {
                return positionResult;
            }

            // Entries with equal positions are ordered by tieSortWeight, and entries equal on both
            // keys compare as 0.
            return GeoMath.compareInts(entry1.getTieSortWeight(), entry2.getTieSortWeight());
        }
    }
}
