/*
 * Static helpers for scorecard screens. They link the horizontal scrolling of every visible
 * scorecard under a root view, build per-hole and summary rows for one player, and read strokes,
 * points, money and par totals from a scoring context. linkScorecardScrolling pairs a
 * ScorecardScrollSync with a HorizontalScrollWatcher delegate that hides and shows the first
 * ScoringPanelView during scrolling. Most helpers pick their source by the betting game info: null
 * or TOTAL select round-level values or zero, depending on the helper, and any other entry reads
 * its own game result, cast to that game's result class.
 */
package app.scoring.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenRes;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.result.DotsResult;
import com.selvoza.golf.common.bean.domain.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.game.result.ManualPointsResult;
import com.selvoza.golf.common.bean.domain.game.result.NassauResult;
import com.selvoza.golf.common.bean.domain.game.result.RollingStrokeResult;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.game.result.SkinsResult;
import com.selvoza.golf.common.bean.domain.game.result.TargetsResult;
import com.selvoza.golf.common.bean.domain.game.result.WolfResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scorecard.HorizontalRecyclerView;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyRecyclerView;

import app.util.ViewUtils;
import app.util2.CollectionUtils;

import java.util.List;

/**
 * Helpers for building scorecard rows and linking scorecard views.
 */
public class ScoringUtil {

    /**
     * Computed on the first getRowHeight call and reused afterwards; zero means not yet computed.
     */
    private static int cachedRowHeight;

    /**
     * Read once when the class loads, not on each call.
     */
    private static final int bannerOffset = AppUtil.getDimensionOffset(DimenRes.BANNER_OFFSET);

    static int getBannerOffset() {
        return bannerOffset;
    }

    public static void linkActivityScrolling(Activity activity) {
        // Uses the root of the content view, so the whole window hierarchy is searched.
        View root = activity.findViewById(android.R.id.content).getRootView();
        linkScorecardScrolling(root);
    }

    /**
     * Links scrolling and gesture forwarding together between all recycler instances found
     * inside the view hierarchy of {@code root}.
     * <p>
     * Scrolling is based on event notifications, changes are forwarded to all other scorecards.
     * Touch events are forwarded through onTouch.
     */
    public static void linkScorecardScrolling(final View root) {
        List<HorizontalRecyclerView> scorecards = ViewUtils.findViewsInView(root, HorizontalRecyclerView.class);
        if (CollectionUtils.isEmpty(scorecards)) {
            return;
        }
        // Only the first panel view found is hidden and shown; with none, bannerView is null and
        // the watcher's overrides skip the edge and direction callbacks entirely.
        ScoringPanelView bannerHost = CollectionUtils.getOrDefault(ViewUtils.findViewsInView(root, ScoringPanelView.class), 0, null);
        final View bannerView = bannerHost != null ? bannerHost.getView() : null;
        HorizontalScrollWatcher scrollWatcher = new HorizontalScrollWatcher() {
            // Set once the banner has been toggled in the current gesture, so each gesture toggles
            // it at most once; cleared at either edge and on idle.
            boolean bannerHidden;

            @Override
            public void onScrollBack() {
                // The gesture's accumulated dx must reach minus the banner offset; with an offset
                // of 40 px, dx values of -15, -15 and -12 sum to -42 and show the banner.
                if (!bannerHidden && scrollOffset <= -getBannerOffset()) {
                    bannerHidden = true;
                    bannerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReachStart() {
                bannerView.setVisibility(View.VISIBLE);
                bannerHidden = false;
            }

            @Override
            public void onScrollForward() {
                // Mirror case: a forward gesture totalling at least the banner offset hides the
                // banner, and INVISIBLE keeps its layout space.
                if (!bannerHidden && scrollOffset >= getBannerOffset()) {
                    bannerView.setVisibility(View.INVISIBLE);
                    bannerHidden = true;
                }
            }

            @Override
            public void onReachEnd() {
                bannerView.setVisibility(View.VISIBLE);
                bannerHidden = false;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (bannerView != null) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                // Runs even with no banner, so the flag is cleared on every idle state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    bannerHidden = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (bannerView != null) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            }
        };
        ScorecardScrollSync scrollSync = new ScorecardScrollSync();
        scrollSync.setDelegate(scrollWatcher);

        // Only scorecards visible at link time take part, but every scorecard, visible or not,
        // loses its earlier scroll listeners, including any added by a previous link.
        List<MyRecyclerView> scrollables = Lists.newArrayList();
        for (HorizontalRecyclerView scorecard : scorecards) {
            scorecard.recyclerView.clearOnScrollListeners();
            if (scorecard.getVisibility() == View.VISIBLE) {
                scrollables.add(scorecard.recyclerView);
                scorecard.recyclerView.addOnScrollListener(scrollSync);
            }
        }
        scrollSync.setScrollables(scrollables);

        // The root and each ScoringHostView view share one listener that hands touches to the
        // sync, so drags outside a scorecard still move the scorecards; returning true consumes
        // every touch.
        List<View> touchTargets = Lists.newArrayList(root);
        for (ScoringHostView host : ViewUtils.findViewsInView(root, ScoringHostView.class)) {
            touchTargets.add(host.getView());
        }
        View.OnTouchListener touchForwarder = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollSync.forwardTouch(v, event);
                return true;
            }
        };

        for (View touchTarget : touchTargets) {
            touchTarget.setOnTouchListener(touchForwarder);
        }
    }

    public static List<HoleInfo> getPlayedHoles(Round round) {
        return ScoringContextKt.getSortedHoleInfos(round);
    }

    /**
     * Vegas, Pointers and Rolling Stroke show positive points with a leading plus sign; zero,
     * negative points or other games keep RoundUtil's text as is. For example, 3 in Vegas gets a
     * plus before the formatted 3.
     */
    public static String formatPoints(int points, Game game) {
        String pointsStr = RoundUtil.formatPoints(points);
        List<Game> showPlusPointGames = Lists.newArrayList(Game.VEGAS, Game.POINTERS, Game.ROLLING_STROKE);
        if (points > 0 && game != null && showPlusPointGames.contains(game)) {
            pointsStr = "+" + pointsStr;
        }
        return pointsStr;
    }

    /**
     * Null or TOTAL read the round's handicap giving stroke, or 0 without a round result. Other
     * games give 0 unless the game supports giving strokes, its setting enables them and a game
     * result exists.
     */
    public static int getGivingStrokeAt(ScoringContext context, BettingGameInfo gameInfo, int playerIndex, int holeIndexInRound) {
        if (gameInfo == null || gameInfo == BettingGameInfo.TOTAL) {
            return context.roundResult == null ? 0 : context.roundResult.getHandicapGivingStroke(playerIndex, holeIndexInRound);
        }

        if (!gameInfo.game.supportGivingStroke || !gameInfo.bettingGame.getBettingGameSetting().isEnableGivingStroke()) {
            return 0;
        }

        if (gameInfo.gameResult == null) {
            return 0;
        }
        return gameInfo.gameResult.getGivingStrokeAtHole(playerIndex, holeIndexInRound);
    }

    public static HoleRecord getHoleRecordAt(List<HoleRecord> holeRecords, int indexInRound) {
        // Negative indexes give null without reaching the lookup.
        return indexInRound >= 0 ? CollectionUtils.getOrDefault(holeRecords, indexInRound, null) : null;
    }

    /**
     * Index in the round of the last played hole, after which the summary row is rendered;
     * -1 unless the round is 18 holes or back nine only.
     */
    public static int getLastHoleIndex(Round round, List<HoleInfo> playedHoles, List<HoleInfo> allHoles) {
        // When the round is 18 holes or back nine only, playedHoles must not be empty, since its
        // last element is read. The result is that hole's position in allHoles, or -1 if allHoles
        // lacks it.
        return isEighteenHoles(round) || isBackNineOnly(round)
                ? allHoles.indexOf(playedHoles.get(playedHoles.size() - 1)) : -1;
    }

    /**
     * Index of the hole after which the out summary row is rendered.
     */
    public static int getOutEndIndex(Round round) {
        return ScoringContextKt.getOutEndHoleIndex(round);
    }

    /** The par of a hole or section as shown for the tees in play (see formatScorePair). */
    public static String getPar(int menPar, int ladiesPar, boolean hasMenTees, boolean hasLadiesTees) {
        return formatScorePair(menPar, ladiesPar, hasMenTees, hasLadiesTees);
    }

    public static String formatScorePair(int menValue, int ladiesValue, boolean useMen, boolean useLadies) {
        String mainText;
        if (useMen && useLadies) {
            // With both tee sets, equal values print once; otherwise men's and ladies' values are
            // joined by a slash, so 72 and 74 give 72/74. With neither set, the ladies' value is
            // shown.
            mainText = menValue == ladiesValue ? String.valueOf(menValue) : menValue + "/" + ladiesValue;
        } else if (useMen) {
            mainText = String.valueOf(menValue);
        } else {
            mainText = String.valueOf(ladiesValue);
        }
        return mainText;
    }

    public static int getGamePoints(Game game, GameResult gameResult, int playerIndex, int holeIndex) {
        // Each listed game casts gameResult to its own result class and reads that game's per-hole
        // count. A wolf player without a type-and-points entry scores 0, and unlisted games use
        // the generic point.
        switch (game) {
            case DOTS:
                DotsResult dotsResult = (DotsResult) gameResult;
                return dotsResult.getDots(playerIndex, holeIndex);
            case NASSAU:
                NassauResult nassauResult = (NassauResult) gameResult;
                return nassauResult.getMatches(playerIndex, holeIndex);
            case SKINS:
                SkinsResult skinsResult = (SkinsResult) gameResult;
                return skinsResult.getSkins(playerIndex, holeIndex);
            case WOLF:
                WolfResult wolfResult = (WolfResult) gameResult;
                WolfResult.WolfTypeAndPoints wtap = wolfResult.getPlayerWolfTypeAndPoints(playerIndex, holeIndex);
                return wtap == null ? 0 : wtap.getPoints();
            case MANUAL_POINTS:
                ManualPointsResult manualPointsResult = (ManualPointsResult) gameResult;
                return manualPointsResult.getManualPoint(playerIndex, holeIndex);
            case TARGETS:
                TargetsResult targetsResult = (TargetsResult) gameResult;
                return targetsResult.getAchievedCount(playerIndex, holeIndex);
            default:
                return gameResult.getPoint(playerIndex, holeIndex);
        }
    }

    public static int getHoleGameValue(ScoringContext context, BettingGameInfo gameInfo, int playerIndex, int holeIndex) {
        // Gives no value for a hole without a record or for TOTAL; null game info gives the
        // round's net stroke, or 0 without a round result.
        HoleRecord holeRecord = CollectionUtils.getOrDefault(context.round.getHoleRecords(), holeIndex, null);
        if (holeRecord == null || BettingGameInfo.TOTAL == gameInfo) {
            return 0;
        }

        if (gameInfo == null) {
            return context.roundResult == null ? 0 : context.roundResult.getNetStroke(playerIndex, holeIndex);
        }
        return getGamePoints(gameInfo.game, gameInfo.gameResult, playerIndex, holeIndex);
    }

    /**
     * Walks the played holes in the order getPlayedHoles returns, adding one row per hole plus a
     * summary row after the out-end hole and after the last hole. Running totals restart after
     * each summary, so a summary covers only the holes since the previous one.
     */
    public static List<HoleRow> buildScorecardRows(ScoringContext context, BettingGameInfo gameInfo, int playerIndex) {
        Round round = context.round;
        Game game = RoundUtil.getGame(gameInfo);
        List<HoleRow> rows = Lists.newArrayList();

        List<HoleInfo> playedHoles = getPlayedHoles(round);
        List<HoleInfo> allHoles = round.getHoleInfos();
        int outEndIndex = getOutEndIndex(round);
        int lastHoleIndex = getLastHoleIndex(round, playedHoles, allHoles);

        // Rolling stroke starts with a row holding the points carried in before play.
        if (Game.ROLLING_STROKE == game) {
            RollingStrokeResult rollingStrokeResult = (RollingStrokeResult) gameInfo.gameResult;
            int pointBeforePlay = rollingStrokeResult.getPointBeforePlay(playerIndex);
            // The leading row has hole index 0 and the carried-in points, and it adds nothing to
            // the running totals.
            HoleRow holeRow = new HoleRow(0, pointBeforePlay);
            rows.add(0, holeRow);
        }

        int totalStrokes = 0, totalPoints = 0;
        for (HoleInfo holeInfo : playedHoles) {
            // Position in the round's full hole list; this index keys the records, giving strokes
            // and game values.
            int holeIndexInRound = allHoles.indexOf(holeInfo);

            HoleRecord holeRecord = CollectionUtils.getOrDefault(round.getHoleRecords(), holeIndexInRound, null);
            float givingStroke = getGivingStrokeAt(context, gameInfo, playerIndex, holeIndexInRound);

            if (!hasStrokes(holeRecord)) {
                // game can still have value even w/o strokes record ... (dots/manualPoints) ...
                if (game == Game.DOTS || game == Game.MANUAL_POINTS) {
                    int holePoints = getHoleGameValue(context, gameInfo, playerIndex, holeIndexInRound);
                    // These points still count toward the next summary, while the stroke total is
                    // unchanged.
                    totalPoints += holePoints;
                    HoleRow holeRow = new HoleRow(0, holePoints);
                    holeRow.holeIndex = holeIndexInRound;
                    holeRow.givingStroke = givingStroke;
                    rows.add(holeRow);
                } else {
                    // empty row
                    HoleRow delayInjectHole = HoleRow.forHole(holeIndexInRound);
                    delayInjectHole.givingStroke = givingStroke;
                    rows.add(delayInjectHole);
                }
            } else {
                int holeStrokes = holeRecord.getStroke(playerIndex);
                int holePoints = getHoleGameValue(context, gameInfo, playerIndex, holeIndexInRound);

                totalStrokes += holeStrokes;
                totalPoints += holePoints;

                int holePar;
                // The MALE default covers players missing from the tee gender list; only FEMALE
                // switches to ladies' par.
                Gender gender = CollectionUtils.getOrDefault(round.getTeeGenders(), playerIndex, Gender.MALE);
                if (gender == Gender.FEMALE) {
                    holePar = holeInfo.getLadiesPar();
                } else {
                    holePar = holeInfo.getMenPar();
                }

                HoleRow holeRow = new HoleRow(holeIndexInRound, holeStrokes, holePoints, givingStroke, holePar);
                holeRow.current = RoundUtil.isCurrentHole(context.round, holeIndexInRound, playerIndex);

                rows.add(holeRow);
            }

            // One hole can be both the out end and the last hole; a single summary is still added,
            // flagged as both.
            if (holeIndexInRound == outEndIndex || holeIndexInRound == lastHoleIndex) {
                // Nassau and targets summaries are taken from the game result instead of the running sum.
                if (game == Game.NASSAU) {
                    NassauResult nassauResult = (NassauResult) gameInfo.gameResult;
                    int continuousHoleIndex;
                    if (holeIndexInRound == outEndIndex) {
                        continuousHoleIndex = nassauResult.getLastOutContinuousHoleIndex();
                    } else {
                        continuousHoleIndex = nassauResult.getLastInContinuousHoleIndex();
                    }
                    // Uses the match standing at that nine's last continuous hole; -1 from the
                    // result means there is none, and the summary shows 0.
                    totalPoints = continuousHoleIndex != -1 ? nassauResult.getMatches(playerIndex, continuousHoleIndex) : 0;
                }
                if (game == Game.TARGETS) {
                    TargetsResult targetsResult = (TargetsResult) gameInfo.gameResult;
                    totalPoints = holeIndexInRound == outEndIndex ?
                            targetsResult.getOutAchievedCountOfPlayers(playerIndex) : targetsResult.getInAchievedCountOfPlayers(playerIndex);
                }

                // Built with the two-argument constructor, so hole index and par are 0 and only
                // the totals and end flags set it apart.
                HoleRow summaryRow = new HoleRow(totalStrokes, totalPoints);
                summaryRow.setRoundEnd(holeIndexInRound == lastHoleIndex);
                summaryRow.setOutEnd(holeIndexInRound == outEndIndex);
                rows.add(summaryRow);

                // Reset so the in summary excludes out holes: out strokes of 40 and in strokes of
                // 38 show 40 and 38, not 78.
                totalStrokes = 0;
                totalPoints = 0;
            }
        }

        return rows;
    }

    public static int getRowHeight(Context context) {
        // One fifth of the screen height left after the header, an 88 dp band, footer, status bar
        // and bottom offset. For example, (2000 - 150 - 264 - 180 - 72 - 34) / 5 = 260 px, and the
        // first context's values are kept for later calls.
        if (cachedRowHeight == 0) {
            int itemHeight = (AppUtil.displayMetrics.heightPixels
                    - context.getResources().getDimensionPixelOffset(DimenRes.HEADER_HEIGHT)
                    - AppUtil.dpToPx(88F)
                    - context.getResources().getDimensionPixelOffset(DimenRes.FOOTER_HEIGHT)
                    - ViewUtils.getStatusBarHeight(context)
                    - AppUtil.getDimensionOffset(DimenRes.BOTTOM_OFFSET)) / 5;
            cachedRowHeight = itemHeight;
        }
        return cachedRowHeight;
    }

    public static List<Integer> getTotalMoneyList(ScoringContext context, BettingGameInfo gameInfo) {
        List<Integer> result = Lists.newArrayList();

        int playerCount = context.round.getPlayerCount();
        // One entry per player: 0 when gameInfo is null, round money for TOTAL (0 without a round
        // result), and otherwise the game result's money.
        for (int i = 0; i < playerCount; i++) {
            int totalMoney = 0;
            if (gameInfo != null) {
                if (gameInfo == BettingGameInfo.TOTAL) {
                    totalMoney = context.roundResult != null ? context.roundResult.getTotalMoney(i) : 0;
                } else {
                    totalMoney = gameInfo.gameResult.getTotalMoney(i);
                }
            }
            result.add(totalMoney);
        }
        return result;
    }

    public static String formatParSummary(ScoringContext context, boolean groupedByGender) {
        boolean hasMenTees, hasLadiesTees;

        // A grouped view with gender tees shows only the par for the current user's tee gender;
        // the user's index comes from UserManager, and a missing gender entry defaults to men.
        if (groupedByGender && RoundUtil.hasGenderTees(context.round)) {
            int playerIndex = context.round.getPlayerIndex(UserManager.instance.getPlayerId());
            Gender gender = CollectionUtils.getOrDefault(context.round.getTeeGenders(), playerIndex, Gender.MALE);
            hasMenTees = gender == Gender.MALE;
            hasLadiesTees = gender == Gender.FEMALE;
        } else {
            hasMenTees = RoundUtil.hasMenTees(context.round);
            hasLadiesTees = RoundUtil.hasLadiesTees(context.round);
            // with a single tee gender, only the men's par is shown
            if (hasMenTees && hasLadiesTees && RoundUtil.isSingleTeeGender(context.round)) {
                hasLadiesTees = false;
            }
        }
        int menPar = 0, ladiesPar = 0;

        // Sums par over every hole of the round, not only the played holes.
        for (HoleInfo holeInfo : context.round.getHoleInfos()) {
            menPar += holeInfo.getMenPar();
            ladiesPar += holeInfo.getLadiesPar();
        }

        return formatScorePair(menPar, ladiesPar, hasMenTees, hasLadiesTees);
    }

    public static int getGameTotal(BettingGameInfo gameInfo, int playerIndex) {
        // Starts from the generic total point, which stays for unlisted games; each listed game
        // replaces it with its own total.
        int ret = gameInfo.gameResult.getTotalPoint(playerIndex);

        switch (gameInfo.game) {
            case SKINS:
                SkinsResult skinsResult = (SkinsResult) gameInfo.gameResult;
                ret = skinsResult.getTotalSkins(playerIndex);
                break;
            case NASSAU:
                NassauResult nassauResult = (NassauResult) gameInfo.gameResult;
                ret = nassauResult.getTotalMatches(playerIndex);
                break;
            case MANUAL_POINTS:
                ManualPointsResult manualPointsResult = (ManualPointsResult) gameInfo.gameResult;
                ret = manualPointsResult.getTotalManualPoints(playerIndex);
                break;
            case DOTS:
                DotsResult dotsResult = (DotsResult) gameInfo.gameResult;
                ret = dotsResult.getTotalDots(playerIndex);
                break;
            case TARGETS:
                TargetsResult targetsResult = (TargetsResult) gameInfo.gameResult;
                ret = targetsResult.getTotalAchievedCount(playerIndex);
                break;
            case WOLF:
                WolfResult wolfResult = (WolfResult) gameInfo.gameResult;
                ret = wolfResult.getTotalWolfPoints(playerIndex);
                break;
        }

        return ret;
    }

    public static List<Integer> getFixedTotalNetStrokes(ScoringContext scoringContext, BettingGameInfo activeGame) {
        List<Integer> result = Lists.newArrayList();

        int playerCount = scoringContext.round.getPlayerCount();
        for (int i = 0; i < playerCount; i++) {
            // Null gives the round's fixed net strokes (0 without a round result), TOTAL gives 0,
            // and any other game gives getGameTotal.
            int totalStroke = 0;
            if (activeGame == null) {
                totalStroke = scoringContext.roundResult != null ? scoringContext.roundResult.getFixedTotalNetStroke(i) : 0;
            } else if (activeGame != BettingGameInfo.TOTAL) {
                totalStroke = getGameTotal(activeGame, i);
            }
            result.add(totalStroke);
        }

        return result;
    }

    public static List<Integer> getFixedTotalStrokes(ScoringContext context) {
        List<Integer> result = Lists.newArrayList();
        // Without a round result the list is empty rather than filled with zeros, unlike the other
        // per-player lists.
        if (context.roundResult != null) {
            int playerCount = context.round.getPlayerCount();
            for (int i = 0; i < playerCount; i++) {
                result.add(context.roundResult.getFixedTotalStroke(i));
            }
        }
        return result;
    }

    /**
     * A nine-hole round starting at index 9 or later; isFrontNineOnly covers the other nine-hole
     * rounds.
     */
    public static boolean isBackNineOnly(Round round) {
        return round.isPlay9Holes() && round.getStartingHoleIndex() >= 9;
    }

    public static boolean isFrontNineOnly(Round round) {
        return round.isPlay9Holes() && round.getStartingHoleIndex() < 9;
    }

    public static boolean isEighteenHoles(Round round) {
        return !round.isPlay9Holes() && round.getHoleCount() > 9;
    }

    public static boolean hasStrokes(HoleRecord hr) {
        if (hr == null) {
            return false;
        }
        // Any positive stroke by any player counts; all-zero or empty stroke lists give false.
        for (Integer stroke : hr.getStrokes()) {
            if (stroke > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAutoPressGame(BettingGame bg) {
        if (bg == null) {
            return false;
        }
        Game game = bg.getGame();
        // Nassau and Vegas always auto-press, Pointers only when its setting's press type is AUTO,
        // and every other game gives false.
        boolean result = game == Game.NASSAU || game == Game.VEGAS;
        if (game == Game.POINTERS) {
            PointersSetting pointersSetting = (PointersSetting) bg.getBettingGameSetting().getGameSetting();
            result = pointersSetting.getPressType() == GameSetting.PressType.AUTO;
        }
        return result;
    }

    public static void setPointsText(TextView pointsTv, int points, Game game) {
        String pointsStr = formatPoints(points, game);
        pointsTv.setText(pointsStr);
    }
}
