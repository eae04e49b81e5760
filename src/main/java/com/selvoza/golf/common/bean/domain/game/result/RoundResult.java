/*
 * Accumulates per-player golf round totals (strokes, scores, net strokes after handicap strokes,
 * out and in splits, par-or-better counts and self-target tallies) together with betting game
 * results and the money transfers that settle them. of(round) only allocates zero-filled lists and
 * fresh game results, so nothing is computed until update(round, tournament, untilHoleIndex) runs;
 * ofUpdated does both in one call. update refreshes the ResultContext and resets the totals. It
 * then spreads each player's handicap strokes over holes in the context's hole order, recounts
 * self targets, reconciles and sums game results, and settles the summed money into payouts. Last,
 * it walks holes 0 through untilHoleIndex adding strokes. Payouts come from splitting net money
 * into payees and payers, greedily matching them in a recursion, then ordering the transfers by
 * payer debt.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.TargetType;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ErrorHandler;
import app.util2.ListUtils;
import app.util2.Pair2;

/**
 * Mutable result holder tied to one round by localRoundId; list fields are indexed by player, and
 * by player then hole for the two grids, and update reassigns most of them on every call.
 */
public class RoundResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One money transfer between two player indexes; the constructor rejects a non-positive amount
     * or a player paying themselves with IllegalArgumentException, so every instance holds a real
     * transfer.
     */
    public static class BettingGamePayout implements Serializable {

        /**
         * Player indexes into the per-player lists; payer hands money to payee.
         */
        public final int payer;
        public final int payee;
        public final int money;

        public BettingGamePayout(int payer, int payee, int money) {
            Preconditions.checkArgument(money > 0);
            Preconditions.checkArgument(payee != payer);
            this.payer = payer;
            this.payee = payee;
            this.money = money;
        }

        public int getMoney() {
            return money;
        }

        @Override
        public int hashCode() {
            // Hash and equality both cover payer, payee and money, so two transfers of the same
            // amount between the same pair in the same direction compare equal.
            return Objects.hash(payee, payer, money);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            BettingGamePayout other = (BettingGamePayout) obj;
            if (payee != other.payee)
                return false;
            if (payer != other.payer)
                return false;
            if (money != other.money)
                return false;
            return true;
        }

    }

    /**
     * Outcome of settling game money; a fresh instance has both fields null, which is what update
     * stores when the round has no betting games.
     */
    public static class BettingGamePayoutResult implements Serializable {

        /**
         * Transfers in the order produced by sortPayouts; null when no player won or lost money.
         */
        public List<BettingGamePayout> payouts;
        /**
         * Players whose net money is exactly zero and who appear in the set passed to
         * computeBettingGamePayoutResult, so they neither pay nor receive.
         */
        public Set<Integer> noPayoutPlayerIndexes;

    }

    /**
     * Working entry for the settlement recursion: a player index with the amount still to receive
     * or pay, held as a positive magnitude and reduced in place by settledWith.
     */
    private static class PlayerIndexAndMoney implements Serializable {

        private int playerIndex;
        private int money;

        public PlayerIndexAndMoney(int playerIndex, int money) {
            this.playerIndex = playerIndex;
            this.money = money;
        }

        /**
         * Linear search for the first entry holding exactly this amount; the recursion uses it to
         * pair a payer and payee whose balances cancel in one transfer, and gets null when none
         * matches.
         */
        public PlayerIndexAndMoney searchForMoneyMatched(List<PlayerIndexAndMoney> playerIndexAndMoneyList) {
            for (PlayerIndexAndMoney x : playerIndexAndMoneyList) {
                if (x.getMoney() == this.money) {
                    return x;
                }
            }
            return null;
        }

        int settledWith(PlayerIndexAndMoney other) {
            // Both balances drop by the smaller one, so at least one reaches zero. Example: 100
            // and 30 become 70 and 0, and 30 is returned.
            int max = Math.min(this.money, other.money);

            this.money -= max;
            other.money -= max;
            return max;
        }

        public int getMoney() {
            return money;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }
    }

    /**
     * Per self-target tallies for one player: how many holes inside the target reached birdie,
     * par, green in regulation and fairway hit, plus a stroke total; filled by
     * updateSelfTargetResults.
     */
    public static class SelfTargetResult implements Serializable {

        private int par;
        private int birdie;
        private int gir;
        private int fairwayHit;
        /**
         * Set from the manual total when nonzero, else from the computed total once the player has
         * completed; otherwise left at 0.
         */
        @Since(clientVersion = ClientVersion.VERSION_13_15)
        private int stroke;

        void clear() {
            // Resets every count so updateSelfTargetResults can recount a reused object from
            // scratch.
            par = birdie = gir = fairwayHit = stroke = 0;
        }

        public int getValueByTargetType(TargetType targetType) {
            // Maps the four countable target types to their counters; any other type, the stroke
            // total included, goes to ErrorHandler.throwError.
            switch (targetType) {
            case BIRDIE:
                return birdie;
            case PAR:
                return par;
            case GIR:
                return gir;
            case FAIRWAY_HIT:
                return fairwayHit;
            default:
                ErrorHandler.throwError(new RuntimeException("invalid targetType: " + targetType));
                // throwError is an ordinary method call, so the compiler still requires a return
                // value here.
                return 0;
            }
        }

        public int getBirdie() {
            return birdie;
        }

        public int getFairwayHit() {
            return fairwayHit;
        }

        public int getGir() {
            return gir;
        }

        public int getPar() {
            return par;
        }

        public int getStroke() {
            return stroke;
        }

    }

    /**
     * Per-round helper data created from the round and refreshed at the start of update; it
     * supplies the sorted men's and ladies' hole orders used to place handicap strokes and is
     * handed to each game result's update.
     */
    @Client
    @Server
    @WebServer
    ResultContext resultContext;

    /**
     * Identity of the round this result belongs to; update refuses a round with a different local
     * id.
     */
    LocalRoundId localRoundId;

    /**
     * Sum of recorded strokes per player over holes 0 through untilHoleIndex.
     */
    List<Integer> totalStrokesOfPlayers;
    /**
     * Sum of per-hole scores from round.getScore; getTotalPar derives par as strokes minus this
     * sum.
     */
    List<Integer> totalScoresOfPlayers;

    /**
     * In-split totals, allocated only when round.needIn() is true; otherwise of leaves them null
     * and their getters throw NullPointerException.
     */
    List<Integer> inStrokesOfPlayers;
    /**
     * Out-split totals, allocated only when round.needOut() is true; otherwise of leaves them
     * null.
     */
    List<Integer> outStrokesOfPlayers;

    List<Integer> inScoresOfPlayers;
    List<Integer> outScoresOfPlayers;

    /**
     * Count of played holes whose score is 0 or less.
     */
    List<Integer> totalParOrBetterOfPlayers;
    /**
     * Count of played holes whose score is 1 or more.
     */
    List<Integer> totalBogeyOrWorseOfPlayers;

    /**
     * Points and money come only from summing game results, never from the hole walk.
     */
    List<Integer> totalPointsOfPlayers;
    List<Integer> inPointsOfPlayers;
    List<Integer> outPointsOfPlayers;

    /**
     * Net money per player across all games; positives are winnings, negatives debts, and
     * computeBettingGamePayouts requires them to sum to zero.
     */
    List<Integer> totalMoneysOfPlayers;
    List<Integer> inMoneysOfPlayers;
    List<Integer> outMoneysOfPlayers;

    /**
     * Strokes minus the handicap strokes given on each played hole.
     */
    List<Integer> totalNetStrokesOfPlayers;
    List<Integer> inNetStrokesOfPlayers;
    List<Integer> outNetStrokesOfPlayers;

    /**
     * Player by hole grid of net strokes; holes without a recorded stroke stay 0.
     */
    List<List<Integer>> playerNetStrokesOfHoles;
    /**
     * Player by hole grid of handicap strokes given on each hole, negative for plus handicaps,
     * filled by updateHandicapGivingStrokes.
     */
    List<List<Integer>> playerHandicapGivingStrokesOfHoles;
    /**
     * Total handicap strokes per player before spreading over holes, computed without the game
     * adjustment.
     */
    List<Integer> totalGivingStrokesOfPlayers;

    /**
     * Copied from the round per player at the end of update.
     */
    List<Integer> totalSolidShotsOfPlayers;

    /**
     * Copied from the round; a positive manual stroke total makes the getFixed getters use the
     * manual figures instead of the computed ones.
     */
    List<Integer> manualTotalStrokesOfPlayers;
    List<Integer> manualTotalScoreOfPlayers;

    // null when the round has no self targets
    List<List<SelfTargetResult>> selfTargetResultsOfPlayers;

    /**
     * One result per betting game in the round, matched by local id; null when the round has no
     * betting games.
     */
    List<GameResult> gameResults;
    /**
     * Result of computeBettingGamePayoutResult stored by the last update.
     */
    RoundResult.BettingGamePayoutResult bettingGamePayoutResult;

    /**
     * Instances come only from of or ofUpdated, so every list starts sized for the round's player
     * count.
     */
    private RoundResult() {
    }

    // adjust so that the ones with minimum value of 0
    public static List<Integer> adjustHandicapValuesForGame(List<Integer> playerHandicaps) {
        // Rejects a null or empty list. Subtracts the lowest non-null handicap from every non-null
        // entry so the best player plays off 0. Example: [12, 5, null, 20] becomes [7, 0, null,
        // 15]; [-2, 10] becomes [0, 12].
        Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(playerHandicaps));

        // Works on a copy, so the caller's list is left as it was.
        List<Integer> newPlayerHandicaps = Lists.newArrayList(playerHandicaps);

        // get min
        int min = Integer.MAX_VALUE;
        for (Integer handicap : playerHandicaps) {
            if (handicap != null && handicap < min) {
                min = handicap;
            }
        }

        // deduct from all
        if (min != 0 && min != Integer.MAX_VALUE) {
            // Skipped when the lowest value is already 0 or when every entry is null, which leaves
            // min at Integer.MAX_VALUE; null entries stay null either way.
            for (int i = 0; i < newPlayerHandicaps.size(); i++) {
                Integer handicap = newPlayerHandicaps.get(i);
                if (handicap != null) {
                    newPlayerHandicaps.set(i, handicap - min);
                }
            }
        }

        return newPlayerHandicaps;
    }

    /**
     * Index i of the input is player i and the value is that player's net money. Returns null when
     * no player has a nonzero balance, otherwise transfers that settle every balance, ordered by
     * sortPayouts.
     */
    public static List<BettingGamePayout> computeBettingGamePayouts(List<Integer> playerIndexPlayerMoneyList) {
        int playerCount = playerIndexPlayerMoneyList.size();

        // Both lists store positive amounts: payers' debts are negated on the way in, and players
        // at exactly zero go into neither list.
        List<PlayerIndexAndMoney> payeePlayerIndexAndMoneyList = Lists.newArrayList();
        List<PlayerIndexAndMoney> payerPlayerIndexAndMoneyList = Lists.newArrayList();

        // first split the players into payees and payers
        int payeeTotalMoney = 0;
        int payerTotalMoney = 0;
        for (int i = 0; i < playerCount; ++i) {
            int money = playerIndexPlayerMoneyList.get(i);
            if (money > 0) {
                payeeTotalMoney += money;
                payeePlayerIndexAndMoneyList.add(new PlayerIndexAndMoney(i, money));
            } else if (money < 0) {
                money = -money;
                payerTotalMoney += money;
                payerPlayerIndexAndMoneyList.add(new PlayerIndexAndMoney(i, money));
            }
        }

        // Winnings and debts must balance, otherwise IllegalStateException is thrown before any
        // transfer is built.
        Preconditions.checkState(payeeTotalMoney == payerTotalMoney);

        // With equal totals, no payees implies no payers, so every player is even.
        if (payeePlayerIndexAndMoneyList.isEmpty()) {
            Preconditions.checkState(payerPlayerIndexAndMoneyList.isEmpty());
            return null;
        }

        // then recursively compute transfers
        List<BettingGamePayout> bettingGamePayouts = Lists.newArrayList();
        // The recursion consumes and mutates both working lists.
        computeBettingGamePayouts(bettingGamePayouts, payeePlayerIndexAndMoneyList, payerPlayerIndexAndMoneyList);
        if (bettingGamePayouts.isEmpty()) {
            return null;
        }

        // Example: balances [100, -30, 50, -120] end as player 3 pays 100 to player 0, player 3
        // pays 20 to player 2, then player 1 pays 30 to player 2.
        return sortPayouts(bettingGamePayouts, playerIndexPlayerMoneyList);
    }

    /**
     * For each player the handicap value comes from the tournament rules when a tournament is
     * given, else from a course handicap built from the player's handicap string, tee slope,
     * course rating and par. Scramble rounds and blank handicaps get none. Values are rounded,
     * optionally made relative to the lowest, and converted to stroke totals for the round's hole
     * count.
     */
    public static List<Integer> computeTotalGivingStrokes(Round round, Tournament tournament, boolean adjustForGame) {
        List<Integer> playerHandicaps = Lists.newArrayListWithCapacity(round.getPlayerCount());
        for (int i = 0; i < round.getPlayerCount(); ++i) {
            String handicap = round.getHandicaps().get(i);
            double slope = round.getTeeSlopeRatings().get(i);
            double rating = round.getTeeCourseRating(i);
            int par = round.getCoursePar(i);

            Float handicapValue = null;
            // With a tournament, the player's own handicap string is not used for the value.
            if (tournament != null) {
                handicapValue = PlayUtil.getTournamentHandicapValueWithPeoriaAndScramble(tournament, round, i);
            } else {
                if (!round.isTypeScramble() && !Strings.isNullOrEmpty(handicap)) {
                    handicapValue = PlayUtil.getCourseHandicapValue(handicap, slope, rating, par);
                }
            }
            // A missing handicap stays null here so adjustHandicapValuesForGame ignores it when
            // finding the lowest.
            playerHandicaps.add(handicapValue == null ? null : PlayUtil.roundHandicap(handicapValue));
        }

        List<Integer> newPlayerHandicaps = adjustForGame ? adjustHandicapValuesForGame(playerHandicaps) : playerHandicaps;

        List<Integer> totalGivingStrokes = Lists.newArrayListWithCapacity(round.getPlayerCount());
        for (Integer handicap : newPlayerHandicaps) {
            // A missing handicap is converted as handicap 0.
            totalGivingStrokes.add(handicap == null ? PlayUtil.getStrokeTotalByHandicap(0.0F, round.getHoleCount()) : PlayUtil
                    .getStrokeTotalByHandicap(handicap, round.getHoleCount()));
        }
        return totalGivingStrokes;
    }

    /**
     * Maps the bet's Game to its result class, each built from the round and the bet.
     */
    private static GameResult createGameResult(Round round, BettingGame bettingGame) {
        GameResult gameResult = null;
        Game game = bettingGame.getGame();
        switch (game) {
        case DOTS:
            gameResult = new DotsResult(round, bettingGame);
            break;
        case NASSAU:
            gameResult = new NassauResult(round, bettingGame);
            break;
        case POINTERS:
            gameResult = new PointersResult(round, bettingGame);
            break;
        case ROLLING_STROKE:
            gameResult = new RollingStrokeResult(round, bettingGame);
            break;
        case SKINS:
            gameResult = new SkinsResult(round, bettingGame);
            break;
        case VEGAS:
            gameResult = new VegasResult(round, bettingGame);
            break;
        case MANUAL_POINTS:
            gameResult = new ManualPointsResult(round, bettingGame);
            break;
        case TARGETS:
            gameResult = new TargetsResult(round, bettingGame);
            break;
        case WOLF:
            gameResult = new WolfResult(round, bettingGame);
            break;
        case SIXES:
            gameResult = new SixesResult(round, bettingGame);
            break;
        default:
            // Unlisted games go to ErrorHandler.throwError; if that call returns, null is returned
            // and both callers skip it.
            ErrorHandler.throwError(new RuntimeException("unsupported game: " + game));
        }

        return gameResult;
    }

    /**
     * Builds one list per player with one SelfTargetResult per target; players without targets get
     * a null entry, and a round with no targets gives null overall.
     */
    private static List<List<SelfTargetResult>> newSelfTargetResultsOfPlayers(Round round) {
        List<List<SelfTargetResult>> selfTargetResultsOfPlayers;
        if (!CollectionUtils.isNullOrEmpty(round.getSelfTargets())) {
            selfTargetResultsOfPlayers = Lists.newArrayListWithCapacity(round.getPlayerCount());
            for (List<SelfTarget> selfTargets : round.getSelfTargets()) {
                if (!CollectionUtils.isNullOrEmpty(selfTargets)) {
                    selfTargetResultsOfPlayers.add(ListUtils.repeatedCopies(new SelfTargetResult(), selfTargets.size()));
                } else {
                    selfTargetResultsOfPlayers.add(null);
                }
            }
        } else {
            selfTargetResultsOfPlayers = null;
        }
        return selfTargetResultsOfPlayers;
    }

    /**
     * Only allocates: every total starts at zero and game results are created but not updated, so
     * figures stay zero until update or ofUpdated runs.
     */
    public static RoundResult of(Round round) {
        int playerCount = round.getPlayerCount();
        int holeCount = round.getHoleCount();

        RoundResult roundResult = new RoundResult();
        roundResult.localRoundId = round.getLocalId();
        roundResult.totalStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
        roundResult.totalScoresOfPlayers = CollectionUtils.filledList(0, playerCount);
        roundResult.totalPointsOfPlayers = CollectionUtils.filledList(0, playerCount);
        roundResult.totalMoneysOfPlayers = CollectionUtils.filledList(0, playerCount);

        roundResult.manualTotalStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
        roundResult.manualTotalScoreOfPlayers = CollectionUtils.filledList(0, playerCount);

        // Each grid is playerCount rows of holeCount zeros.
        roundResult.playerNetStrokesOfHoles = ListUtils.repeatedGrid(0, playerCount, holeCount);
        roundResult.totalNetStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);

        roundResult.playerHandicapGivingStrokesOfHoles = ListUtils.repeatedGrid(0, playerCount, holeCount);

        roundResult.totalSolidShotsOfPlayers = CollectionUtils.filledList(0, playerCount);

        // Out and in lists exist only when the round needs that split.
        if (round.needOut()) {
            roundResult.outStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
            roundResult.outScoresOfPlayers = CollectionUtils.filledList(0, playerCount);
            roundResult.outNetStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
            // points and moneys are filled from games
            roundResult.outPointsOfPlayers = CollectionUtils.filledList(0, playerCount);
            roundResult.outMoneysOfPlayers = CollectionUtils.filledList(0, playerCount);
        }

        if (round.needIn()) {
            roundResult.inStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
            roundResult.inScoresOfPlayers = CollectionUtils.filledList(0, playerCount);
            roundResult.inNetStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
            // points and moneys are filled from games
            roundResult.inPointsOfPlayers = CollectionUtils.filledList(0, playerCount);
            roundResult.inMoneysOfPlayers = CollectionUtils.filledList(0, playerCount);
        }

        roundResult.totalParOrBetterOfPlayers = CollectionUtils.filledList(0, playerCount);
        roundResult.totalBogeyOrWorseOfPlayers = CollectionUtils.filledList(0, playerCount);
        roundResult.selfTargetResultsOfPlayers = newSelfTargetResultsOfPlayers(round);

        roundResult.totalGivingStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);

        if (round.getBettingGames() != null) {
            // Capacity 8 is only the starting size; more games simply grow the list.
            roundResult.gameResults = Lists.newArrayListWithCapacity(8);
            for (BettingGame bettingGame : round.getBettingGames()) {
                GameResult gameResult = createGameResult(round, bettingGame);
                if (gameResult != null) {
                    roundResult.gameResults.add(gameResult);
                }
            }
        }

        // Payout result with null fields until update computes one.
        roundResult.bettingGamePayoutResult = new BettingGamePayoutResult();

        roundResult.resultContext = new ResultContext(round);

        return roundResult;
    }

    public static RoundResult ofUpdated(Round round) {
        // Builds and updates over all holes with no tournament.
        return ofUpdated(round, null);
    }

    /**
     * Orders transfers by payer: the payer with the largest debt first, equal debts in player
     * index order because the list is built by index and the sort is stable, and within each payer
     * the larger transfers first.
     */
    private static List<BettingGamePayout> sortPayouts(
            List<BettingGamePayout> bettingGamePayouts,
            List<Integer> playerIndexPlayerMoneyList) {
        List<Pair2<Integer, Integer>> negativePlayerIndexTotalMoneys = Lists.newArrayList();
        for (int i = 0; i < playerIndexPlayerMoneyList.size(); ++i) {
            if (playerIndexPlayerMoneyList.get(i) < 0) {
                negativePlayerIndexTotalMoneys.add(Pair2.of(i, playerIndexPlayerMoneyList.get(i)));
            }
        }
        // Ascending by balance puts the most negative balance first.
        negativePlayerIndexTotalMoneys.sort(Comparator.comparingInt(pair -> pair.second));

        // Groups transfers by payer index.
        Map<Integer, List<BettingGamePayout>> tempHash = Maps.newHashMap();
        for (BettingGamePayout payout : bettingGamePayouts) {
            List<BettingGamePayout> subList = tempHash.get(payout.payer);
            if (subList == null) {
                subList = Lists.newArrayList();
                tempHash.put(payout.payer, subList);
            }

            subList.add(payout);
        }

        List<BettingGamePayout> finalPayouts = Lists.newArrayListWithCapacity(bettingGamePayouts.size());
        // Every payer has at least one transfer, since the recursion only removes a payer after a
        // positive transfer brings it to zero, so each lookup finds a list.
        for (Pair2<Integer, Integer> pair2 : negativePlayerIndexTotalMoneys) {
            int playerIndex = pair2.first;
            List<BettingGamePayout> subList = tempHash.get(playerIndex);
            subList.sort(Comparator.comparingInt(BettingGamePayout::getMoney).reversed());

            finalPayouts.addAll(subList);
        }

        return finalPayouts;
    }

    /**
     * Writes into totalGivingStrokesOfPlayers and playerHandicapGivingStrokesOfHoles by adding to
     * the existing per-hole values, so it needs the zeroed grid that update assigns just before
     * calling it.
     */
    private void updateHandicapGivingStrokes(ResultContext resultContext, Round round, Tournament tournament) {
        List<Integer> totalGivingStrokes = computeTotalGivingStrokes(round, tournament, false);

        for (int i = 0; i < round.getPlayerCount(); ++i) {
            Integer nTotalStrokes = totalGivingStrokes.get(i);
            totalGivingStrokesOfPlayers.set(i, nTotalStrokes);

            List<Integer> holeIndexes = null;
            // Female tees use the ladies' hole order; any other gender uses the men's.
            if ((round.getTeeGenders().get(i)) == Gender.FEMALE) {
                holeIndexes = resultContext.sortedLadiesHoleIndexes;
            } else {
                holeIndexes = resultContext.sortedManHoleIndexes;
            }

            List<Integer> handicapGivingStrokesOfHoles = playerHandicapGivingStrokesOfHoles.get(i);
            // temp counts the strokes still to place.
            int temp = Math.abs(nTotalStrokes);
            int n = holeIndexes.size();

            if (nTotalStrokes > 0) {
                // At most 4 strokes per hole: one per pass over the hole order, wrapping after the
                // last entry. Example: 22 strokes over 18 holes give every hole 1, then the first
                // 4 holes in the order a second.
                temp = temp > n * 4 ? n * 4 : temp;

                int j = 0;
                while (temp > 0) {
                    if (j == holeIndexes.size()) {
                        j = 0;
                    }

                    int k = holeIndexes.get(j++);
                    handicapGivingStrokesOfHoles.set(k, handicapGivingStrokesOfHoles.get(k) + 1);
                    temp--;
                }
            } else {
                // Negative totals from plus handicaps take at most one stroke per hole, starting
                // from the end of the order. Example: -3 takes one from each of the last three
                // holes in the order. A total of 0 lands here with nothing to place.
                temp = temp > n ? n : temp;

                int j = holeIndexes.size() - 1;
                while (temp > 0) {
                    if (j == -1) {
                        j = holeIndexes.size() - 1;
                    }

                    int k = holeIndexes.get(j--);
                    handicapGivingStrokesOfHoles.set(k, handicapGivingStrokesOfHoles.get(k) - 1);
                    temp--;
                }
            }
        }
    }

    /**
     * Settles the current totalMoneysOfPlayers, so it must run after game money has been summed.
     * Throws NullPointerException for a null set, returns a result with null fields when there are
     * no game results, and passes on IllegalStateException when the money does not net to zero.
     */
    public BettingGamePayoutResult computeBettingGamePayoutResult(Set<Integer> substitutePounderPlayerIndexes) {
        Preconditions.checkNotNull(substitutePounderPlayerIndexes);

        BettingGamePayoutResult result = new BettingGamePayoutResult();
        if (CollectionUtils.isNullOrEmpty(gameResults)) {
            return result;
        }

        List<BettingGamePayout> bettingGamePayouts = computeBettingGamePayouts(totalMoneysOfPlayers);
        result.payouts = bettingGamePayouts;

        Set<Integer> noPayoutPlayerIndexes = Sets.newHashSet();
        for (int i = 0; i < totalMoneysOfPlayers.size(); ++i) {
            // A player counts as no-payout only with a net of exactly zero and membership in the
            // given set; update passes the union of every game's setting player indexes.
            if (totalMoneysOfPlayers.get(i) == 0 && substitutePounderPlayerIndexes.contains(i)) {
                noPayoutPlayerIndexes.add(i);
            }
        }
        result.noPayoutPlayerIndexes = noPayoutPlayerIndexes;

        return result;
    }

    public BettingGamePayoutResult getBettingGamePayoutResult() {
        return bettingGamePayoutResult;
    }

    /**
     * when manual fixup applied, fixed score == manual score - total given strokes.
     */
    public int getFixedTotalNetScore(int playerIndex) {
        // Example: with a manual stroke total entered, a manual score of 5 and 10 giving strokes
        // return -5; with a manual total of 0 the computed net score is returned.
        Preconditions.checkArgument(playerIndex >= 0, playerIndex < totalScoresOfPlayers.size());

        if (getManualTotalStroke(playerIndex) > 0) {
            return getManualTotalScore(playerIndex) - getTotalGivingStroke(playerIndex);
        }

        return getTotalNetScore(playerIndex);
    }

    /**
     * when manual fixup applied, fixed net stroke == manual stroke - total given strokes.
     */
    public int getFixedTotalNetStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0, playerIndex < totalNetStrokesOfPlayers.size());

        // Example: a manual total of 90 with 14 giving strokes returns 76.
        int totalStroke = getManualTotalStroke(playerIndex);
        if (totalStroke > 0) {
            return totalStroke - getTotalGivingStroke(playerIndex);
        }

        return getTotalNetStroke(playerIndex);
    }

    /**
     * when manual fixup applied, fixed score is the manual input
     */
    public int getFixedTotalScore(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalScoresOfPlayers.size());

        // The manual score is used only when a manual stroke total is positive, even if a manual
        // score was stored on its own.
        if (getManualTotalStroke(playerIndex) > 0) {
            return getManualTotalScore(playerIndex);
        }

        return getTotalScore(playerIndex);
    }

    /**
     * when manual fixup applied, fixed strokes are manual input
     */
    public int getFixedTotalStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalStrokesOfPlayers.size());

        int totalStroke = getManualTotalStroke(playerIndex);
        // A manual total of 0 means none was entered, so the computed total is used.
        if (totalStroke > 0) {
            return totalStroke;
        }

        return getTotalStroke(playerIndex);
    }

    @SuppressWarnings("unchecked")
    public <T extends GameResult> T getGameResult(LocalBettingGameId localBettingGameId) {
        // Returns null when there are no games or no result has this id; the cast is unchecked, so
        // asking for the wrong subtype fails with ClassCastException where the caller assigns it.
        if (gameResults != null) {
            for (GameResult gameResult : gameResults) {
                if (gameResult.getLocalId().equals(localBettingGameId)) {
                    return (T) gameResult;
                }
            }
        }
        return null;
    }

    public int getGameTotalMoneysOfPlayers(Game game, int player) {
        Preconditions.checkNotNull(game);
        // Throws NullPointerException for null and IllegalStateException for UNKNOWN; ONER always
        // gives 0. Otherwise the loop adds the player's money from every result of that game type.
        Preconditions.checkState(game != null && game != Game.UNKNOWN);
        if (game == Game.ONER) {
            return 0;
        }
        int total = 0;
        if (gameResults != null) {
            for (GameResult gameResult : gameResults) {
                if (gameResult.getGame() == game) {
                    total += gameResult.getTotalMoney(player);
                }
            }
        }

        return total;
    }

    public int getHandicapGivingStroke(int playerIndex, int holeIndex) {
        // Both indexes are checked before reading, so out-of-range values throw
        // IllegalArgumentException.
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerHandicapGivingStrokesOfHoles.size());

        List<Integer> handicapGivingStrokes = playerHandicapGivingStrokesOfHoles.get(playerIndex);
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < handicapGivingStrokes.size());

        return handicapGivingStrokes.get(holeIndex);
    }

    public int getInMoney(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < inMoneysOfPlayers.size());

        return inMoneysOfPlayers.get(playerIndex);
    }

    public int getInNetStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < inNetStrokesOfPlayers.size());

        return inNetStrokesOfPlayers.get(playerIndex);
    }

    public int getInPoint(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < inPointsOfPlayers.size());

        return inPointsOfPlayers.get(playerIndex);
    }

    public int getInScore(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < inScoresOfPlayers.size());

        return inScoresOfPlayers.get(playerIndex);
    }

    public int getInStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < inStrokesOfPlayers.size());

        return inStrokesOfPlayers.get(playerIndex);
    }

    public int getManualTotalScore(int player) {
        Preconditions.checkArgument(player >= 0 && player < manualTotalScoreOfPlayers.size());

        return manualTotalScoreOfPlayers.get(player);
    }

    public int getManualTotalStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < manualTotalStrokesOfPlayers.size());

        return manualTotalStrokesOfPlayers.get(playerIndex);
    }

    public int getNetStroke(int playerIndex, int holeIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerNetStrokesOfHoles.size());

        List<Integer> netStrokes = playerNetStrokesOfHoles.get(playerIndex);
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < netStrokes.size());

        return netStrokes.get(holeIndex);
    }

    public int getOutMoney(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < outMoneysOfPlayers.size());

        return outMoneysOfPlayers.get(playerIndex);
    }

    public int getOutNetStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < outNetStrokesOfPlayers.size());

        return outNetStrokesOfPlayers.get(playerIndex);
    }

    public int getOutPoint(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < outPointsOfPlayers.size());

        return outPointsOfPlayers.get(playerIndex);
    }

    public int getOutScore(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < outScoresOfPlayers.size());

        return outScoresOfPlayers.get(playerIndex);
    }

    public int getOutStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < outStrokesOfPlayers.size());

        return outStrokesOfPlayers.get(playerIndex);
    }

    public int getPlayerCount() {
        // Player count is taken from the stroke totals list, which update resizes to the round's
        // count.
        return totalStrokesOfPlayers.size();
    }

    public SelfTargetResult getSelfTargetResult(int player) {
        // Only the player's first self-target result is returned; null when the round has no self
        // targets or the player has none.
        if (selfTargetResultsOfPlayers != null) {
            Preconditions.checkArgument(player >= 0);
            Preconditions.checkArgument(player < selfTargetResultsOfPlayers.size());

            List<SelfTargetResult> stResults = selfTargetResultsOfPlayers.get(player);
            if (!CollectionUtils.isNullOrEmpty(stResults)) {
                return stResults.get(0);
            }
        }
        return null;
    }

    public int getTotalBogeyOrWorse(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalBogeyOrWorseOfPlayers.size());

        return totalBogeyOrWorseOfPlayers.get(playerIndex);
    }

    public int getTotalGivingStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalGivingStrokesOfPlayers.size());

        return totalGivingStrokesOfPlayers.get(playerIndex);
    }

    public int getTotalMoney(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalMoneysOfPlayers.size());

        return totalMoneysOfPlayers.get(playerIndex);
    }

    public List<Integer> getTotalMoneysOfPlayers() {
        return totalMoneysOfPlayers;
    }

    /**
     * totalNetStroke - totalPar
     */
    public int getTotalNetScore(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0, playerIndex < totalScoresOfPlayers.size());

        // Example: net strokes 70 with a derived par of 72 give -2.
        return totalNetStrokesOfPlayers.get(playerIndex) - getTotalPar(playerIndex);
    }

    public int getTotalNetStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalNetStrokesOfPlayers.size());

        return totalNetStrokesOfPlayers.get(playerIndex);
    }

    /**
     * totalStroke - totalScore
     */
    public int getTotalPar(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0, playerIndex < totalScoresOfPlayers.size());

        // Par here covers only holes with a recorded stroke, since update adds strokes and scores
        // only for those. Example: 80 strokes and a score of 8 give 72.
        return totalStrokesOfPlayers.get(playerIndex) - totalScoresOfPlayers.get(playerIndex);
    }

    public int getTotalParOrBetter(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalParOrBetterOfPlayers.size());

        return totalParOrBetterOfPlayers.get(playerIndex);
    }

    public int getTotalPoint(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalPointsOfPlayers.size());

        return totalPointsOfPlayers.get(playerIndex);
    }

    public int getTotalScore(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalScoresOfPlayers.size());

        return totalScoresOfPlayers.get(playerIndex);
    }

    public int getTotalSolidShots(int player) {
        Preconditions.checkArgument(player >= 0 && player < totalSolidShotsOfPlayers.size());

        return totalSolidShotsOfPlayers.get(player);
    }

    public int getTotalStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < totalStrokesOfPlayers.size());

        return totalStrokesOfPlayers.get(playerIndex);
    }

    public boolean isIn(int holeIndex) {
        // Applied in update to the course hole index: 9 and above count toward the in split.
        return holeIndex >= 9;
    }

    public boolean isOut(int holeIndex) {
        // Course hole indexes 0 to 8 count toward the out split.
        return holeIndex < 9;
    }

    public void update(Round round) {
        // Updates through the last hole with no tournament.
        update(round, null);
    }

    /**
     * Recounts every player's self-target tallies over all of the round's holes, regardless of
     * untilHoleIndex. The shape follows round.getSelfTargets(): one outer entry per listed player,
     * each inner list created, trimmed from the end or extended to match the target count, and
     * null for players without targets.
     */
    public void updateSelfTargetResults(Round round) {
        if (!CollectionUtils.isNullOrEmpty(round.getSelfTargets())) {
            // No stored tallies yet, so the whole structure is built fresh.
            if (selfTargetResultsOfPlayers == null) {
                selfTargetResultsOfPlayers = newSelfTargetResultsOfPlayers(round);
            } else if (selfTargetResultsOfPlayers.size() != round.getSelfTargets().size()) {
                selfTargetResultsOfPlayers = ListUtils.copyWithDefault(selfTargetResultsOfPlayers, null,
                        round.getSelfTargets().size());
            }

            for (int i = 0; i < round.getSelfTargets().size(); ++i) {
                List<SelfTarget> selfTargets = round.getSelfTargets().get(i);

                List<SelfTargetResult> selfTargetResults = selfTargetResultsOfPlayers.get(i);
                if (!CollectionUtils.isNullOrEmpty(selfTargets)) {
                    if (selfTargetResults == null) {
                        selfTargetResults = ListUtils.repeatedCopies(new SelfTargetResult(), selfTargets.size());
                    }

                    // Example: 3 stored results and 1 target give delta 2, so the last two are
                    // removed; 1 stored and 3 targets give delta -2, so two fresh results are
                    // appended.
                    if (selfTargetResults.size() != selfTargets.size()) {
                        int delta = selfTargetResults.size() - selfTargets.size();
                        if (delta > 0) {
                            for (int j = 0; j < delta; ++j) {
                                selfTargetResults.remove(selfTargetResults.size() - 1);
                            }
                        } else {
                            for (int j = 0; j > delta; --j) {
                                selfTargetResults.add(new SelfTargetResult());
                            }
                        }
                    }

                    for (int j = 0; j < selfTargets.size(); ++j) {
                        SelfTarget selfTarget = selfTargets.get(j);

                        SelfTargetResult selfTargetResult = selfTargetResults.get(j);
                        // Reset first because the result may be reused from an earlier update.
                        selfTargetResult.clear();

                        // Only holes the target covers are counted, and one hole can add to
                        // several counters.
                        for (int hole = 0; hole < round.getHoleCount(); ++hole) {
                            if (selfTarget.isHoleIndexInTarget(hole)) {
                                // Any positive value from isAchieved counts the hole once.
                                if (TargetsResult.isAchieved(i, hole, TargetType.BIRDIE, round) > 0) {
                                    selfTargetResult.birdie++;
                                }

                                if (TargetsResult.isAchieved(i, hole, TargetType.PAR, round) > 0) {
                                    selfTargetResult.par++;
                                }

                                if (TargetsResult.isAchieved(i, hole, TargetType.GIR, round) > 0) {
                                    selfTargetResult.gir++;
                                }

                                if (TargetsResult.isAchieved(i, hole, TargetType.FAIRWAY_HIT, round) > 0) {
                                    selfTargetResult.fairwayHit++;
                                }
                            }
                        }

                        // Manual total first; a completed player gets the computed total;
                        // otherwise stroke stays 0 from clear.
                        if (round.getManualTotalStrokes(i) != 0) {
                            selfTargetResult.stroke = round.getManualTotalStrokes(i);
                        } else if (round.isPlayerCompleted(i)) {
                            selfTargetResult.stroke = round.getTotalStrokes(i);
                        }
                    }
                } else {
                    if (selfTargetResults != null) {
                        selfTargetResults = null;
                    }
                }

                // Written back because the inner list may be new or now null.
                selfTargetResultsOfPlayers.set(i, selfTargetResults);
            }
        } else {
            // A round without self targets drops all tallies.
            if (selfTargetResultsOfPlayers != null) {
                selfTargetResultsOfPlayers = null;
            }
        }
    }

    public static RoundResult ofUpdated(Round round, Tournament tournament, int untilHoleIndex) {
        // Checked before any allocation; a round with zero holes always fails it.
        Preconditions.checkArgument(untilHoleIndex >= 0 && untilHoleIndex < round.getHoleCount());

        // of allocates, then update computes up to untilHoleIndex.
        RoundResult roundResult = RoundResult.of(round);
        roundResult.update(round, tournament, untilHoleIndex);
        return roundResult;
    }

    public void update(Round round, Tournament tournament) {
        // Covers the whole round.
        update(round, tournament, round.getHoleCount() - 1);
    }

    public void update(Round round, Tournament tournament, int untilHoleIndex) {
        // Recomputes everything for holes 0 through untilHoleIndex. Order matters: the grids are
        // zeroed before handicap strokes are spread, handicap strokes are placed before the hole
        // walk reads them, and game money is summed before payouts are settled.
        Preconditions.checkNotNull(round);
        // Throws IllegalArgumentException when the round is not the one this result was made for,
        // or when the tournament id differs from the round's.
        Preconditions.checkArgument(localRoundId.equals(round.getLocalId()));
        if (tournament != null) {
            Preconditions.checkArgument(tournament.getId().equals(round.getTournamentId()));
        }
        Preconditions.checkArgument(untilHoleIndex >= 0 && untilHoleIndex < round.getHoleCount());

        //
        // Init
        //

        if (resultContext == null) {
            // A result without a context gets a new one; otherwise the existing context is
            // refreshed from the round.
            resultContext = new ResultContext(round);
        } else {
            resultContext.update(round);
        }

        int playerCount = round.getPlayerCount();
        int holeCount = round.getHoleCount();

        // Fresh lists on each call, so totals never carry over from an earlier update.
        totalStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
        totalScoresOfPlayers = CollectionUtils.filledList(0, playerCount);
        totalPointsOfPlayers = CollectionUtils.filledList(0, playerCount);
        totalMoneysOfPlayers = CollectionUtils.filledList(0, playerCount);

        manualTotalStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);
        manualTotalScoreOfPlayers = CollectionUtils.filledList(0, playerCount);

        playerNetStrokesOfHoles = ListUtils.repeatedGrid(0, playerCount, holeCount);
        totalNetStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);

        playerHandicapGivingStrokesOfHoles = ListUtils.repeatedGrid(0, playerCount, holeCount);
        totalGivingStrokesOfPlayers = CollectionUtils.filledList(0, playerCount);

        totalSolidShotsOfPlayers = CollectionUtils.filledList(0, playerCount);

        // Needs the zeroed grid and total list assigned just above.
        updateHandicapGivingStrokes(resultContext, round, tournament);

        // When a split is not needed its lists are not reassigned and keep whatever they held.
        boolean needOut = round.needOut();
        if (needOut) {
            outStrokesOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            outScoresOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            outNetStrokesOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            outPointsOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            outMoneysOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);

        }

        boolean needIn = round.needIn();
        if (needIn) {
            inStrokesOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            inScoresOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            inNetStrokesOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            inPointsOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
            inMoneysOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
        }

        // Both counters restart at zero before the hole walk.
        totalParOrBetterOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);
        totalBogeyOrWorseOfPlayers = ListUtils.copyWithDefault(null, 0, playerCount);

        // Self targets are recounted before the game results.
        updateSelfTargetResults(round);

        // Existing result objects are reused for bets still in the round; only results for bets no
        // longer in the round are dropped.
        if (round.getBettingGames() != null) {
            if (gameResults == null) {
                gameResults = Lists.newArrayListWithCapacity(8);
            }

            // keep all game results for given games
            Map<LocalBettingGameId, GameResult> localBettingGameIdGameResultMap = CollectionUtils.mapByLocalId(gameResults);

            // Collects every player index named in any game's setting, for the no-payout check.
            Set<Integer> substitutePounderPlayerIndexes = Sets.newHashSet();
            for (BettingGame bettingGame : round.getBettingGames()) {
                boolean found = true;
                // Removing matched entries leaves only results whose bet has left the round.
                GameResult gameResult = localBettingGameIdGameResultMap.remove(bettingGame.getLocalId());
                if (gameResult == null) {
                    found = false;
                    // A bet with no stored result gets a new one; found is false only for a result
                    // created in this call.
                    gameResult = createGameResult(round, bettingGame);
                    if (gameResult == null) {
                        continue;
                    }

                    gameResults.add(gameResult);
                }

                // Each game result recomputes itself up to untilHoleIndex before its totals are
                // read below.
                gameResult.update(resultContext, round, tournament, bettingGame, found, untilHoleIndex);

                // prepare for validating whether we have no-payout players
                substitutePounderPlayerIndexes
                        .addAll(bettingGame.getBettingGameSetting().getPlayerIndexes());

                // Game points and money add up across all games per player, and into the out and
                // in splits when those exist.
                for (int i = 0; i < round.getPlayerCount(); ++i) {
                    totalPointsOfPlayers.set(i, totalPointsOfPlayers.get(i) + gameResult.getTotalPoint(i));
                    totalMoneysOfPlayers.set(i, totalMoneysOfPlayers.get(i) + gameResult.getTotalMoney(i));

                    if (needOut) {
                        outPointsOfPlayers.set(i, outPointsOfPlayers.get(i) + gameResult.getOutPoint(i));
                        outMoneysOfPlayers.set(i, outMoneysOfPlayers.get(i) + gameResult.getOutMoney(i));
                    }

                    if (needIn) {
                        inPointsOfPlayers.set(i, inPointsOfPlayers.get(i) + gameResult.getInPoint(i));
                        inMoneysOfPlayers.set(i, inMoneysOfPlayers.get(i) + gameResult.getInMoney(i));
                    }
                }
            }

            // Drops results for bets that were removed from the round.
            if (!localBettingGameIdGameResultMap.isEmpty()) {
                Iterator<GameResult> it = gameResults.iterator();
                while (it.hasNext()) {
                    GameResult gameResult = it.next();

                    if (localBettingGameIdGameResultMap.containsKey(gameResult.getLocalId())) {
                        it.remove();
                    }
                }
            }

            // Runs only after all game money has been summed.
            bettingGamePayoutResult = computeBettingGamePayoutResult(substitutePounderPlayerIndexes);
        } else {
            // No bets means no results and a payout result with null fields.
            if (gameResults != null) {
                gameResults = null;
            }
            bettingGamePayoutResult = new BettingGamePayoutResult();
        }

        //
        // Iterate
        //

        for (int hole = 0; hole <= untilHoleIndex; ++hole) {
            // hole2 is the course hole index, used only to choose the out or in split; when
            // neither split is needed its value is not read.
            int hole2;
            if (needOut || needIn) {
                hole2 = round.getCourseHoleIndexByHoleIndex(hole);
            } else {
                hole2 = 0;
            }

            for (int i = 0; i < round.getPlayerCount(); ++i) {
                int stroke = round.getStroke(hole, i);
                // Strokes of 0 or less mean nothing is recorded: the hole adds to no total and its
                // net stroke stays 0.
                if (stroke > 0) {
                    totalStrokesOfPlayers.set(i, totalStrokesOfPlayers.get(i) + stroke);

                    int score = round.getScore(stroke, hole, i);
                    totalScoresOfPlayers.set(i, totalScoresOfPlayers.get(i) + score);

                    int handicapStroke = playerHandicapGivingStrokesOfHoles.get(i).get(hole);
                    // Example: 6 strokes with 1 handicap stroke give a net 5; a plus handicap's -1
                    // gives 7.
                    int netStroke = stroke - handicapStroke;
                    playerNetStrokesOfHoles.get(i).set(hole, netStroke);
                    totalNetStrokesOfPlayers.set(i, totalNetStrokesOfPlayers.get(i) + netStroke);

                    if (needOut && isOut(hole2)) {
                        outStrokesOfPlayers.set(i, outStrokesOfPlayers.get(i) + stroke);
                        outScoresOfPlayers.set(i, outScoresOfPlayers.get(i) + score);
                        outNetStrokesOfPlayers.set(i, outNetStrokesOfPlayers.get(i) + netStroke);
                    }

                    if (needIn && isIn(hole2)) {
                        inStrokesOfPlayers.set(i, inStrokesOfPlayers.get(i) + stroke);
                        inScoresOfPlayers.set(i, inScoresOfPlayers.get(i) + score);
                        inNetStrokesOfPlayers.set(i, inNetStrokesOfPlayers.get(i) + netStroke);
                    }

                    // Every played hole adds to exactly one of the two counters.
                    if (score <= 0) {
                        totalParOrBetterOfPlayers.set(i, totalParOrBetterOfPlayers.get(i) + 1);
                    } else if (score >= 1) {
                        totalBogeyOrWorseOfPlayers.set(i, totalBogeyOrWorseOfPlayers.get(i) + 1);
                    }
                }
            }
        }

        // Copied for every player regardless of untilHoleIndex.
        for (int i = 0; i < round.getPlayerCount(); ++i) {
            manualTotalStrokesOfPlayers.set(i, round.getManualTotalStrokes(i));
            manualTotalScoreOfPlayers.set(i, round.getManualTotalScore(i));
            totalSolidShotsOfPlayers.set(i, round.getPlayerTotalSolidShots(i));
        }
    }

    public static RoundResult ofUpdated(Round round, Tournament tournament) {
        return ofUpdated(round, tournament, round.getHoleCount() - 1);
    }

    /**
     * playerList1 holds payees and playerList2 payers, both as positive amounts that this method
     * reduces and removes as they settle. Each call adds one transfer and zeroes at least one
     * entry, so the recursion is at most as deep as the two lists' combined size.
     */
    private static void computeBettingGamePayouts(
            List<BettingGamePayout> bettingGamePayouts,
            List<PlayerIndexAndMoney> playerList1,
            List<PlayerIndexAndMoney> playerList2) {
        // Empty payees end the recursion; payers must be empty too, otherwise
        // IllegalStateException.
        if (playerList1.isEmpty()) {
            Preconditions.checkState(playerList2.isEmpty(), "payers should be empty when payee is empty");
            return;
        }

        // 100 + 50 <=> 20 + 100 + 70
        // 1. max <=> max, done
        // 2. list1.max < list2.max
        //      find in list2 one with exactly list1.max. Or max
        // 3. list1.max > list2.max
        //      find in list1 one with exactly list2.max. Or max

        // pick max
        playerList1.sort(Comparator.comparingInt(PlayerIndexAndMoney::getMoney).reversed());
        // Both lists are sorted largest first so index 0 is each side's largest balance.
        playerList2.sort(Comparator.comparingInt(PlayerIndexAndMoney::getMoney).reversed());

        // The transfer is the smaller of the two maxima; the pairing below keeps the settled
        // amount equal to it.
        final int money = Math.min(playerList1.get(0).getMoney(), playerList2.get(0).getMoney());

        PlayerIndexAndMoney lhs = null;
        PlayerIndexAndMoney rhs = null;
        // Payee maximum larger: the largest payer settles in full, preferably against a payee owed
        // exactly that much so both clear at once, else against the largest payee.
        if (playerList1.get(0).getMoney() > playerList2.get(0).getMoney()) {
            lhs = playerList2.get(0);
            rhs = lhs.searchForMoneyMatched(playerList1);
            if (rhs == null) {
                rhs = playerList1.get(0);
            }
        } else {
            // Payer maximum larger: the mirror case, pairing the largest payee with a payer owing
            // exactly that much, else with the largest payer.
            if (playerList2.get(0).getMoney() > playerList1.get(0).getMoney()) {
                rhs = playerList1.get(0);
                lhs = rhs.searchForMoneyMatched(playerList2);
                if (lhs == null) {
                    lhs = playerList2.get(0);
                }
            } else {
                // equal, but max
                lhs = playerList2.get(0);
                // Equal maxima clear each other in one transfer.
                rhs = playerList1.get(0);
            }
        }

        // lhs always comes from the payer list and rhs from the payee list.
        lhs.settledWith(rhs);
        bettingGamePayouts.add(new BettingGamePayout(lhs.getPlayerIndex(), rhs.getPlayerIndex(), money));

        // Entries at zero leave their lists so the next call's maxima are live balances.
        if (lhs.getMoney() == 0) {
            playerList2.remove(lhs);
        }
        if (rhs.getMoney() == 0) {
            playerList1.remove(rhs);
        }

        // Example: payees at 100 and 50 against payers at 120 and 30. First the 120 payer pays
        // 100, since no payer owes exactly 100. Next the 30 payer pays 30 to the 50 payee, and the
        // remaining 20 pays 20.
        computeBettingGamePayouts(bettingGamePayouts, playerList1, playerList2);
    }
}
