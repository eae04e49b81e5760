/*
 * Holds computed per-round game state for all players: stroke and score totals, point and money
 * totals, per-game GameDetail tables, and two grids of per-hole giving strokes. onRoundUpdated
 * must run first for a round; it rebuilds the giving-stroke grid from the round's setting and each
 * player's own-handicap strokes, and resets the stroke and score arrays. Game details are then
 * added through addGameDetail, which sizes the point and money arrays on first need and records at
 * most one regroup game, whose detail answers the regroup queries. clearGameDetails drops only the
 * game data, keeping everything derived from the round.
 */
package com.raldalin.i8birdies.game.result;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting.TeamScoreOfTheHole;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.game.WithTeam.WithTeamScoreOfTheHole;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleInfo.HoleHandicapComparator;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.util.AppUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameResult implements Serializable {

    /**
     * Bounds for a giving-stroke value; only MAX_GIVING_STROKE is used here, capping the strokes
     * given on one hole at 4.
     */
    public static final int MIN_GIVING_STROKE = -1;
    public static final int MAX_GIVING_STROKE = 4;

    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    private int[] totalStrokes;
    private int[] totalPoints;
    private int[] totalScores;
    private int[] totalMoneys;
    /**
     * Insertion-ordered, so iteration follows the order in which games were first added.
     */
    private LinkedHashMap<Game, GameDetail> gameDetails;
    /**
     * The one game whose detail answers regroup queries; null when no regroup detail has been
     * added.
     */
    private Game withRegroupGame;
    /**
     * Strokes each player receives per hole from their own handicap, independent of the round's
     * giving-stroke setting.
     */
    private int[][] handicapGivingStrokes;
    /**
     * Holes before this index get no game giving strokes and fall outside the continuity range.
     */
    private int gameStartingHoleIndex;
    /**
     * Starts at -1 so that isContinutyGameHole is false for every hole until a value is set.
     */
    private int lastContinutyGameHoleIndex;
    /**
     * Null when giving strokes are disabled for the round; the getters then report 0 or the raw
     * stroke.
     */
    private int[][] givingStrokes;

    public GameResult() {
        lastContinutyGameHoleIndex = -1;
    }

    public int[] getTotalStrokes() {
        return totalStrokes;
    }

    public int[] getTotalScores() {
        return totalScores;
    }

    public int getTotalStroke(int playerIndex) {
        return totalStrokes[playerIndex];
    }

    public int getTotalScore(int playerIndex) {
        return totalScores[playerIndex];
    }

    /**
     * If gameDetails is cleared or has never been filled, it will return null.
     */
    public int[] getTotalPoints() {
        return totalPoints;
    }

    public int getTotalPoint(int playerIndex) {
        return totalPoints[playerIndex];
    }

    public int[] getTotalMoneys() {
        return totalMoneys;
    }

    public int getTotalMoney(int playerIndex) {
        return totalMoneys[playerIndex];
    }
    
    /**
     * Money totals exist only once a detail with gambling has been added.
     */
    public boolean hasGamble() {
    	return totalMoneys != null;
    }

    public LinkedHashMap<Game, GameDetail> getGameDetails() {
        return gameDetails;
    }

    public GameDetail getGameDetail(Game game) {
        return gameDetails != null ? gameDetails.get(game) : null;
    }

    /**
     * While gameDetails is null no point or money totals can exist, so the guard loses nothing;
     * stroke, score and giving-stroke data survive the clear.
     */
    public void clearGameDetails() {
        if(gameDetails != null) {
            gameDetails.clear();
            gameDetails = null;

            withRegroupGame = null;

            totalPoints = null;
            totalMoneys = null;
        }
    }

    public void onRoundUpdated(Round round, Tournament tournament) {
        Preconditions.checkNotNull(round);
        // Giving strokes are computed before gameStartingHoleIndex is stored, so
        // computeGivingStrokes reads the starting hole from the round itself.
        givingStrokes = computeGivingStrokes(round);

        gameStartingHoleIndex = round.getGameStartingHoleIndex();

        int playerCount = round.getPlayerCount();
        totalStrokes = new int[playerCount];
        totalScores = new int[playerCount];
        // This allocation is replaced inside computeSelfHandicapStrokes, which builds one row per
        // player.
        handicapGivingStrokes = new int[playerCount][round.getHoleCount()];
        computeSelfHandicapStrokes(round, tournament);
    }


    public void addGameDetail(Game game, GameDetail gameDetail) {
        Preconditions.checkNotNull(gameDetail);
        // Totals are sized by the first detail added; later details are not checked for a matching
        // player count.
        int playerCount = gameDetail.getPlayerCount();

        if (gameDetails == null) {
            gameDetails = new LinkedHashMap<Game, GameDetail>();
        }
        // At most one regroup game per result; a new detail for the same game may replace it.
        if (gameDetail instanceof RegroupGameDetail) {
            Preconditions.checkArgument(withRegroupGame == null || withRegroupGame.equals(game),
                    "regroup conflict.");
        }
        // put replaces any earlier detail for the same game and keeps that game's original
        // position in the LinkedHashMap.
        gameDetails.put(game, gameDetail);

        if (totalPoints == null) {
            totalPoints = new int[playerCount];
        }
        
        // Money totals appear as soon as any added detail gambles, so a non-gambling first detail
        // doesn't block a later gambling one.
        if (totalMoneys == null && gameDetail.hasGamble()) {
            totalMoneys = new int[playerCount];
        }

        // for regroup game
        if (gameDetail instanceof RegroupGameDetail) {
            // At most one regroup game per result. The check runs before the detail is stored in
            // the map.
            withRegroupGame = game;
        }
    }

    // ************regroup game**********
    private RegroupGameDetail getRegroupDetail(Game game) {
        Preconditions.checkNotNull(game);
        // Only called with withRegroupGame, which addGameDetail sets only when storing a
        // RegroupGameDetail.
        return (RegroupGameDetail) gameDetails.get(game);
    }
    public boolean isNeedRegroup() {
        return withRegroupGame != null ? getRegroupDetail(withRegroupGame).needRegroup() : false;
    }

    public List<Integer> getGroup1AtHole(final int holeIndex) {
        // Throws IllegalStateException unless a regroup game has been added; the same holds for
        // getOrdersAtHole.
        Preconditions.checkState(withRegroupGame != null);
        return getRegroupDetail(withRegroupGame).getGroup1AtHole(holeIndex);
    }

    public List<Integer> getOrdersAtHole(final int holeIndex) {
        Preconditions.checkState(withRegroupGame != null);
        return getRegroupDetail(withRegroupGame).getOrdersAtHole(holeIndex);
    }

    /** get giving stroke of a player */
    public int getGivingStroke(int playerIndex, int holeIndex) {
        // 0 when giving strokes are off for the round or before onRoundUpdated has run.
        return givingStrokes != null ? givingStrokes[playerIndex][holeIndex] : 0;
    }

    /** get giving stroke array */
    public int[][] getGivingStrokes() {
        return givingStrokes;
    }

    /** get stroke that has been given value */
    public float getStrokeWithGivingValue(int holeIndex, int playerIndex, int stroke) {
        // Subtracts the strokes received: a stroke of 5 with 1 giving stroke on that hole gives 4.
        return givingStrokes != null ? (stroke - givingStrokes[playerIndex][holeIndex]) : stroke;
    }

    /** get team score of some players: the sum or the best of their strokes with giving value */
    public float getGroupScoreWithGivingValue(
            WithTeamScoreOfTheHole teamScoreInTheHole, int holeIndex, 
            HoleRecord holeRecord, List<Integer> indexes) {
        float toret;
        // ADD_SCORES_FROM_BOTH sums the players' net strokes and any other setting takes the
        // lowest; for net 4 and 5 that gives 9 or 4.
        if(teamScoreInTheHole.getTeamScoreOfTheHole() == TeamScoreOfTheHole.ADD_SCORES_FROM_BOTH) {
            toret = 0;
            for(Integer index : indexes) {
                toret += getStrokeWithGivingValue(holeIndex, index, holeRecord.getStroke(index));
            }
        } else {
            // An empty index list leaves Float.MAX_VALUE as the result here, and 0 in the sum
            // branch.
            toret = Float.MAX_VALUE;
            for(Integer index : indexes) {
                float nextToret = getStrokeWithGivingValue(holeIndex, index, holeRecord.getStroke(index));
                toret = nextToret < toret ? nextToret : toret;
            }
        }

        return toret;
    }

    /** get sorted hole information by player's gender tee */
    private List<HoleInfo> getSortedHoleInfos(Round round, Map<Gender, List<HoleInfo>> holeInfoMap, int playerIndex){
        // A missing gender falls back to MALE, and any gender other than FEMALE counts as MALE, so
        // at most two sorted lists are ever built.
        Gender teeGender = CollectionUtil.getOrDefault(round.getTeeGenders(), playerIndex, Gender.MALE);
        teeGender = teeGender == Gender.FEMALE ? Gender.FEMALE : Gender.MALE;
        List<HoleInfo> holeInfos = holeInfoMap.get(teeGender);
        // Sorted lists are cached per gender in the caller's map, so each gender's holes are
        // sorted once per computation.
        if (holeInfos == null) {
            holeInfos = Lists.newArrayList(round.getHoleInfos());
            Collections.sort(holeInfos, new HoleHandicapComparator(teeGender));
            holeInfoMap.put(teeGender, holeInfos);
        }

        return holeInfos;
    }

    /** compute the giving stroke by self handicap for a round */
    private void computeSelfHandicapStrokes(Round round, Tournament tournament) {
        List<HoleInfo> holeInfos = round.getHoleInfos();
        int playerCount = round.getPlayerCount();
        int holeCount = holeInfos.size();
        // Rows are built per player below; a null player id, or a missing or unparsable handicap,
        // gets an all-zero row.
        handicapGivingStrokes = new int[playerCount][];

        List<PlayerId> playerIds = round.getPlayerIds();
        Map<Gender, List<HoleInfo>> holeInfoMap = Maps.newHashMap();
        for(int i=0; i<playerCount; i++) {
            PlayerId playerId = playerIds.get(i);

            if(playerId == null) {
                handicapGivingStrokes[i] = new int[holeCount];
                continue;
            }

            // 1. get handicap
            String handicap = CollectionUtil.getOrDefault(round.getHandicaps(), i, null);

            if(!Strings.isNullOrEmpty(handicap)) {
                // 2. get slope rating
                double teeSlopeRatingValue = CollectionUtil.getOrDefault(round.getTeeSlopeRatings(), i,
                        Double.valueOf(113.0)).doubleValue();

                // 3. get handicap value
                if(tournament != null) {
                    // If findPlayer returns null, the raw handicap string is used as is, with no
                    // conversion.
                    Player player = AppUtil.findPlayer(playerId);
                    if(player != null) {
                        // use the tournament handicap for the player's gender, with the slope,
                        // rating and par of the tournament's tee for that gender
                        handicap = PlayUtil.getTournamentHandicap(tournament, 
                                player.getGender() == Gender.FEMALE ? Gender.FEMALE : Gender.MALE, 
                                handicap);
                    }
                } else {
                    // get value of course handicap
                    handicap = String.valueOf(PlayUtil.getCourseHandicapValue(handicap, teeSlopeRatingValue));
                }
            }

            // 4. compute giving stroke from handicap
            int[] handicapInts = null;
            if(!Strings.isNullOrEmpty(handicap)) {
                try{
                    // Parsing happens after either conversion, so a non-numeric result from the
                    // tournament path also ends in an all-zero row.
                    float handicapValue = Float.parseFloat(handicap);
                    List<HoleInfo> playerHoleInfos = getSortedHoleInfos(round, holeInfoMap, i);
                    handicapInts = PlayUtil.getGivingStrokesBySortedHoleInfosAndHandicap(
                            holeInfos, playerHoleInfos, handicapValue);
                }catch(NumberFormatException e){
                    // invalid handicap, falls back to no giving strokes
                }
            }

            // 5. set handicap
            if(handicapInts == null) {
                handicapInts = new int[holeCount];
            }
            handicapGivingStrokes[i] = handicapInts;
        }
    }

    public void setLastContinutyGameHoleIndex(int lastContinutyHoleIndex) {
        this.lastContinutyGameHoleIndex = lastContinutyHoleIndex;
    }

    public boolean isContinutyGameHole(int holeIndex) {
        // Inclusive range: with a start of 0 and a last index of 8, holes 0 to 8 count; while the
        // last index stays -1, no hole does.
        return holeIndex >= this.gameStartingHoleIndex && holeIndex <= this.lastContinutyGameHoleIndex;
    }

    public int getLastContinutyGameHoleIndex() {
        return lastContinutyGameHoleIndex;
    }

    public int getGivingStrokesBySelfHandicap(int playerIndex, int holeIndex) {
        // Throws NullPointerException if called before onRoundUpdated, since the grid is null
        // until then.
        return handicapGivingStrokes[playerIndex][holeIndex];
    }

    /**
     * Compute the giving stroke array of all players in the round, or null if giving strokes are not enabled.
     * @param round never be null.
     */
    private int[][] computeGivingStrokes(Round round) {
        Preconditions.checkNotNull(round);

        Map<Gender, List<HoleInfo>> holeInfoMap = Maps.newHashMap();

        int[][] resultStrokes = null;
        if(isGivingStrokeEnabled(round)) {
            // One count per player index, matched to players by position in the loop below.
            List<Integer> normalGivingStrokes = round.getGivingStrokeSetting().getNormalStrokes();

            List<HoleInfo> holeInfos = round.getHoleInfos();
            // Zero or negative counts give nothing, and the loop ends once no count is positive.
            int[] remainStrokes = new int[normalGivingStrokes.size()];
            int index = 0;
            for(Integer stroke : normalGivingStrokes) {
                remainStrokes[index++] = stroke;
            }

            int gameStartingHoleIndex = round.getGameStartingHoleIndex();
            resultStrokes = new int[round.getPlayerCount()][round.getHoleCount()];
            // walk the holes in handicap order, wrapping around, until every stroke is given
            for(int i=0; hasPositiveStrokes(remainStrokes); i = i == round.getHoleCount() - 1 ? 0 : i + 1) {
                for(int j=0; j<remainStrokes.length; j++) {
                    // holes sorted by handicap for this player's tee gender
                    List<HoleInfo> sortedHoleInfos = getSortedHoleInfos(round, holeInfoMap, j);
                    // i is a rank in this player's handicap-sorted list; the sorted list holds the
                    // same HoleInfo objects, so indexOf finds that hole's position in the round.
                    int holeIndex = holeInfos.indexOf(sortedHoleInfos.get(i));

                    // only holes from the game's starting hole on get strokes
                    if(holeIndex >= gameStartingHoleIndex && remainStrokes[j] > 0) {
                        // Once a hole holds MAX_GIVING_STROKE, further strokes landing there are
                        // consumed without being added, which still lets the loop end. For
                        // example, 2 strokes over 18 holes from hole 0 give 1 on each of the two
                        // hardest holes, 20 strokes give 2 there and 1 elsewhere, and 80 strokes
                        // give 4 everywhere with 8 consumed at the cap.
                        if(resultStrokes[j][holeIndex] < MAX_GIVING_STROKE) {
                            resultStrokes[j][holeIndex] += 1;
                        }
                        remainStrokes[j] -= 1;
                    }
                }
            }
        }

        return resultStrokes;
    }

    /** whether any value in the strokes array is positive */
    private boolean hasPositiveStrokes(int[] strokes) {
        boolean hasPositiveStroke = false;
        for(int stroke : strokes) {
            if(stroke > 0) {
                hasPositiveStroke = true;
                break;
            }
        }
        return hasPositiveStroke;
    }

    /** judge whether the round has enabled giving stroke */
    private boolean isGivingStrokeEnabled(Round round){
        GivingStrokeSetting givingStrokeSetting = round.getGivingStrokeSetting();
        GameSettings gameSettings = round.getGameSettings();

        // if data is null return false
        if(gameSettings == null || givingStrokeSetting == null 
                || !givingStrokeSetting.isEnableNormalGivingStroke()) {
            return false;
        }

        // Enabled if at least one game uses normal giving strokes; a Skins game counts only when
        // Skins giving strokes aren't disabled.
        for(GameSetting setting: gameSettings.asList()) {
            if(setting.hasNormalGivingStroke() && (!(setting instanceof SkinsSetting) 
                    || !givingStrokeSetting.isDisableSkinsGivingStroke())) {
                return true;
            }
        }

        return false;
    }
}
