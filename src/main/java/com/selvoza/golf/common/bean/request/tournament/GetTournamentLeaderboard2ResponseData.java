/*
 * Carries a tournament's leaderboard results to a client: an error code, the tournament, one or
 * more leaderboards, and the players, teams and flights they refer to. Each TournamentLeaderboard
 * holds TournamentLeaderboardEntry rows that store position, score and stroke as display text, and
 * the *AsInt methods parse that text back into numbers for ordering. The of factories turn a promo
 * leaderboard response into this shape: each promo entry becomes one entry, all of them go into a
 * single leaderboard, and the tournament's image id is copied. PositionAndTieSortWeightComparator
 * orders entries by numeric position and then by tieSortWeight.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentFlight;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentRanking;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.GeoMath;

@Since(8)
public class GetTournamentLeaderboard2ResponseData extends ApiResponseData {

    /**
     * One leaderboard row. Which constructor is used decides whether the row belongs to a player
     * or to a team. Position, score and stroke are kept as display strings, such as "T3", "+2" or
     * "(72)".
     */
    public static class TournamentLeaderboardEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        @Since(clientVersion = ClientVersion.VERSION_8_21)
        private boolean disqualified;

        @Server
        private boolean editedByOwner;

        @Server
        private List<LocalRoundId> localRoundIds;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_15_6)
        private List<Leaderboard2RankingEntry.ManualValueEntry> manualValueEntries;

        @Since(clientVersion = ClientVersion.VERSION_6_7)
        private String missedCutPositionText;

        private PlayerId playerId;

        private String position;

        @Since(11)
        private String stablefordScore;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_6_0)
        private int tieSortWeight;

        @Since(clientVersion = ClientVersion.VERSION_7_8)
        private TournamentRanking tournamentRanking;

        private TournamentTeamId tournamentTeamId;

        private String thru;

        /**
         * Display score
         */
        private String score;

        /**
         * Display stroke
         */
        private String stroke;

        @Since(clientVersion = ClientVersion.VERSION_5_6)
        private RoundId roundId;

        /**
         * Delegates to the full player constructor with a null roundId.
         */
        public TournamentLeaderboardEntry(String position, PlayerId playerId, String thru, String score, String stroke) {
            this(position, playerId, thru, score, stroke, null);
        }

        public TournamentLeaderboardEntry(String position, PlayerId playerId, String thru, String score,
                String stroke, RoundId roundId) {
            super();
            this.position = position;
            this.playerId = playerId;
            this.thru = thru;
            this.score = score;
            this.stroke = stroke;
            this.roundId = roundId;
        }

        /**
         * Team row: playerId and roundId stay null, so a row built here has a team id and no
         * player id.
         */
        public TournamentLeaderboardEntry(String position, TournamentTeamId tournamentTeamId, String thru,
                String score, String stroke) {
            super();
            this.position = position;
            this.tournamentTeamId = tournamentTeamId;
            this.thru = thru;
            this.score = score;
            this.stroke = stroke;
        }

        /**
         * Copies position, player id, thru, display score, display strokes and round id one to
         * one. A null entry throws NullPointerException.
         */
        public static TournamentLeaderboardEntry of(PromoTournamentLeaderboardPlayerEntry entry) {
            Preconditions.checkNotNull(entry);
            TournamentLeaderboardEntry leaderboardEntry = new TournamentLeaderboardEntry(entry.getPos(),
                    entry.getPlayerId(), entry.getThru(), entry.getDisplayScore(), entry.getDisplayStrokes(),
                    entry.getRoundId());
            return leaderboardEntry;
        }

        @Server
        public List<LocalRoundId> getLocalRoundIds() {
            return localRoundIds;
        }

        @Server
        public List<Leaderboard2RankingEntry.ManualValueEntry> getManualValueEntries() {
            return manualValueEntries;
        }

        public String getMissedCutPositionText() {
            return missedCutPositionText;
        }

        public PlayerId getPlayerId() {
            return playerId;
        }

        public String getPosition() {
            return position;
        }

        /**
         * Removes every "T" and then parses the rest: "T3" gives 3 and "12" gives 12. Null, empty
         * or unparseable text gives 0, because Ints.tryParse returns null instead of throwing. For
         * example, "CUT" becomes "CU", which does not parse, so the result is 0.
         */
        public int getPositionAsInt() {
            if (!Strings.isNullOrEmpty(position)) {
                Integer i = Ints.tryParse(position.replace("T", ""));
                if (i != null) {
                    return i;
                }
            }
            return 0;
        }

        public RoundId getRoundId() {
            return roundId;
        }

        public String getScore() {
            return score;
        }

        /**
         * Null or empty text throws IllegalArgumentException. "-" and "E" both map to 0. "+3"
         * becomes "3" and gives 3, and "-2" gives -2. Any other non-numeric text throws
         * NumberFormatException.
         */
        public int getScoreAsInt() {
            String score = this.score;
            Preconditions.checkArgument(!Strings.isNullOrEmpty(score));
            if (score.equals("-") || score.equals("E")) {
                return 0;
            } else {
                //remove all + so that it prevent parsing exception
                return Integer.parseInt(score.replace("+", ""));
            }
        }

        /**
         * Parses the same way as getPositionAsInt: "T" is removed, "36" gives 36, and null, empty
         * or unparseable text gives 0.
         */
        public int getStablefordAsInt() {
            if (!Strings.isNullOrEmpty(stablefordScore)) {
                Integer i = Ints.tryParse(stablefordScore.replace("T", ""));
                if (i != null) {
                    return i;
                }
            }
            return 0;
        }

        public String getStablefordScore() {
            return stablefordScore;
        }

        /**
         * Null or empty text throws IllegalArgumentException. Otherwise the first and last
         * characters are dropped before parsing, so "(72)" gives 72 and "(-)" gives 0.
         */
        public int getStrokeAsInt() {
            String stroke = this.stroke;
            Preconditions.checkArgument(!Strings.isNullOrEmpty(stroke));
            // strip the enclosing brackets, e.g. "(72)"
            String strokeAsInt = stroke.substring(1, stroke.length() - 1);
            if (strokeAsInt.equals("-")) {
                return 0;
            } else {
                return Integer.parseInt(strokeAsInt);
            }
        }

        public String getThru() {
            return thru;
        }

        /**
         * Only works when isTie is true
         */
        public int getTiePosition() {
            // Non-tied positions give 0. A tied position such as "T4" gives 4. Unlike
            // getPositionAsInt, a non-numeric remainder here throws NumberFormatException.
            if (Strings.isNullOrEmpty(position)) {
                return 0;
            } else if (!position.startsWith("T")) {
                return 0;
            }
            return Integer.valueOf(position.replace("T", ""));
        }

        public int getTieSortWeight() {
            return tieSortWeight;
        }

        public TournamentRanking getTournamentRanking() {
            return tournamentRanking;
        }

        public TournamentTeamId getTournamentTeamId() {
            return tournamentTeamId;
        }

        public boolean isDisqualified() {
            return disqualified;
        }

        @Server
        public boolean isEditedByOwner() {
            return editedByOwner;
        }

        /**
         * True only for the exact text "(-)", which getStrokeAsInt maps to 0.
         */
        public boolean isNullStroke() {
            return "(-)".equals(stroke);
        }

        /**
         * A tie is marked only by a leading "T", and the same test decides whether getTiePosition
         * returns a value other than 0.
         */
        public boolean isTie() {
            return !Strings.isNullOrEmpty(position) && position.startsWith("T");
        }

        public void setDisqualified(boolean disqualified) {
            this.disqualified = disqualified;
        }

        @Server
        public void setEditedByOwner(boolean editedByOwner) {
            this.editedByOwner = editedByOwner;
        }

        @Server
        public void setLocalRoundIds(List<LocalRoundId> localRoundIds) {
            // A null or empty list is stored as is. Any null element throws NullPointerException
            // before the field is changed.
            if (!CollectionUtils.isEmpty(localRoundIds)) {
                for (LocalRoundId id : localRoundIds) {
                    Preconditions.checkNotNull(id);
                }
            }
            this.localRoundIds = localRoundIds;
        }

        @Server
        public void setManualValueEntries(List<Leaderboard2RankingEntry.ManualValueEntry> manualValueEntries) {
            this.manualValueEntries = manualValueEntries;
        }

        public void setMissedCutPositionText(String missedCutPositionText) {
            this.missedCutPositionText = missedCutPositionText;
        }

        /**
         * The rank must be positive. It is stored as plain digits, so any "T" tie marker is
         * dropped: rank 5 gives "5".
         */
        public void setPosition(int rank) {
            Preconditions.checkArgument(rank > 0);
            position = String.valueOf(rank);
        }

        public void setPosition(String position) {
            // Null or empty text throws IllegalArgumentException, so a position set through this
            // method always parses past the emptiness checks in the *AsInt methods.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(position));
            this.position = position;
        }

        public void setStablefordScore(String stablefordScore) {
            this.stablefordScore = stablefordScore;
        }

        public void setTieSortWeight(int tieSortWeight) {
            this.tieSortWeight = tieSortWeight;
        }

        public void setTournamentRanking(TournamentRanking tournamentRanking) {
            this.tournamentRanking = tournamentRanking;
        }
    }

    /**
     * The entries of one leaderboard type, together with the rows that belong to the requesting
     * user.
     */
    public static class TournamentLeaderboard implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<TournamentLeaderboardEntry> entries;

        @Since(clientVersion = ClientVersion.VERSION_5_6)
        private List<TournamentLeaderboardEntry> myEntries;

        /**
         * Old API. DO NOT USE!
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_5_6)
        @Deprecated
        private TournamentLeaderboardEntry myEntry;

        private TournamentLeaderboardType2 type;

        public TournamentLeaderboard(TournamentLeaderboardType2 type) {
            super();
            this.type = type;
        }

        /**
         * The type is required. Null or empty promo lists give null entry lists, not empty ones.
         */
        public static TournamentLeaderboard of(TournamentLeaderboardType2 type,
                List<PromoTournamentLeaderboardPlayerEntry> myPromoEntries,
                List<PromoTournamentLeaderboardPlayerEntry> promoEntries) {
            Preconditions.checkNotNull(type);
            TournamentLeaderboard leaderboard = new TournamentLeaderboard(type);
            leaderboard.setEntries(of(promoEntries));
            leaderboard.setMyEntries(of(myPromoEntries));
            return leaderboard;
        }

        public List<TournamentLeaderboardEntry> getEntries() {
            return entries;
        }

        public List<TournamentLeaderboardEntry> getMyEntries() {
            return myEntries;
        }

        public TournamentLeaderboardEntry getMyEntry() {
            return myEntry;
        }

        public TournamentLeaderboardType2 getType() {
            return type;
        }

        public void setEntries(List<TournamentLeaderboardEntry> entries) {
            this.entries = entries;
        }

        public void setMyEntries(List<TournamentLeaderboardEntry> myEntries) {
            this.myEntries = myEntries;
        }

        /**
         * Also replaces myEntries with a one-element list, so code that reads only myEntries sees
         * the same row. A null argument clears myEntry and leaves myEntries unchanged.
         */
        public void setMyEntry(TournamentLeaderboardEntry myEntry) {
            this.myEntry = myEntry;
            if (myEntry != null) {
                this.myEntries = Lists.newArrayList(myEntry);
            }
        }

        /**
         * Returns null for null or empty input. Otherwise it returns a new list in input order.
         */
        private static List<TournamentLeaderboardEntry> of(List<PromoTournamentLeaderboardPlayerEntry> promoEntries) {
            if (CollectionUtils.isEmpty(promoEntries)) {
                return null;
            }

            List<TournamentLeaderboardEntry> result = Lists.newArrayList();
            for (PromoTournamentLeaderboardPlayerEntry entry : promoEntries) {
                result.add(TournamentLeaderboardEntry.of(entry));
            }
            return result;
        }
    }

    /**
     * Stateless comparator shared through one static instance. It compares positions through
     * getPositionAsInt, so "T2" and "2" rank equal, and null, empty or unparseable positions
     * compare as 0.
     */
    public static class PositionAndTieSortWeightComparator implements Comparator<TournamentLeaderboardEntry> {
        private static PositionAndTieSortWeightComparator instance = new PositionAndTieSortWeightComparator();

        public static PositionAndTieSortWeightComparator getInstance() {
            return instance;
        }

        @Override
        public int compare(TournamentLeaderboardEntry e1, TournamentLeaderboardEntry e2) {
            int result = GeoMath.compareInts(e1.getPositionAsInt(), e2.getPositionAsInt());
            if (result != 0) {
                return result;
            }

            // Used only when the numeric positions are equal: two "T2" rows are then ordered by
            // their tieSortWeight.
            result = GeoMath.compareInts(e1.getTieSortWeight(), e2.getTieSortWeight());
            return result;
        }
    }

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS,

        UNKNOWN,

        TOURNAMENT_NOT_EXISTS,

        @Since(clientVersion = ClientVersion.VERSION_5_6)
        LEADERBOARD_TYPE_NOT_ENABLED,

        @Since(clientVersion = ClientVersion.VERSION_7_3)
        FLIGHT_ID_INVALID;

        /**
         * Returns true for every code, SUCCESS included.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_7_3)
    private List<TournamentFlight> flights;

    private List<TournamentPlayer> tournamentPlayers;

    private List<TournamentTeam> tournamentTeams;

    private ErrorCode errorCode;

    /**
     * Only exists if errorCode == SUCCESS
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private Tournament tournament;

    private List<TournamentLeaderboard> tournamentLeaderboards;

    private ImageId leaderboardImageId;

    private int numberOfRounds;

    /**
     * Success constructor. errorCode is fixed to SUCCESS, while flights, players and teams are
     * left null until their setters are called.
     */
    public GetTournamentLeaderboard2ResponseData(Tournament tournament,
            List<TournamentLeaderboard> tournamentLeaderboards, ImageId leaderboardImageId, int numberOfRounds) {
        super();
        this.errorCode = ErrorCode.SUCCESS;
        this.tournament = tournament;
        this.tournamentLeaderboards = tournamentLeaderboards;
        this.leaderboardImageId = leaderboardImageId;
        this.numberOfRounds = numberOfRounds;
    }

    /**
     * Builds a one-leaderboard response with numberOfRounds set to 0. data.getTournament() must be
     * non-null because its image id is read here. Only tournamentPlayers is copied across; teams
     * and flights stay null.
     */
    public static GetTournamentLeaderboard2ResponseData of(GetPromoTournamentLeaderboardResponseData data) {
        GetTournamentLeaderboard2ResponseData responseData = new GetTournamentLeaderboard2ResponseData(
                data.getTournament(),
                Lists.newArrayList(TournamentLeaderboard.of(data.getLeaderboardType(), data.getMyEntries(),
                        data.getPlayerEntries())), data.getTournament().getLeaderboardImageId(), 0);
        responseData.setTournamentPlayers(data.getTournamentPlayers());
        return responseData;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<TournamentFlight> getFlights() {
        return flights;
    }

    public ImageId getLeaderboardImageId() {
        return leaderboardImageId;
    }

    public int getNumberOfRounds() {
        return numberOfRounds;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public List<TournamentLeaderboard> getTournamentLeaderboards() {
        return tournamentLeaderboards;
    }

    public List<TournamentPlayer> getTournamentPlayers() {
        return tournamentPlayers;
    }

    public List<TournamentTeam> getTournamentTeams() {
        return tournamentTeams;
    }

    public void setFlights(List<TournamentFlight> flights) {
        this.flights = flights;
    }

    public void setTournamentPlayers(List<TournamentPlayer> tournamentPlayers) {
        this.tournamentPlayers = tournamentPlayers;
    }

    public void setTournamentTeams(List<TournamentTeam> tournamentTeams) {
        this.tournamentTeams = tournamentTeams;
    }

    /**
     * Error constructor: every field apart from errorCode stays null or 0.
     */
    public GetTournamentLeaderboard2ResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
