/*
 * Static helpers for golf rounds and the betting games played in them. They read each seat's tee
 * gender, tee name, par, handicap and strokes out of a Round. They decide what the signed-in user,
 * taken from UserManager, may see or change, and they format scores and money amounts. They also
 * open, leave, delete or disown rounds through the scoring screens and RoundManager. A player
 * index is a seat: the position of the player's id in round.getPlayerIds(), which also indexes the
 * round's parallel per-seat lists, and -1 means no seat. Many public methods just forward to one
 * core method, so several call names share one rule.
 */
package com.raldalin.i8birdies.round;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import functions.Callback2;

import app.event.EventBus2;

import app.lifecycle.ActivityTracker;

import app.resources.ResourceIds;

import app.resources.ResourceIds4;

import com.annimon.stream.Stream;

import app.util.ThreadUtils;

import app.util2.CollectionUtils;

import app.view.ViewExtensions;

import activityresult.RoundUtilKt;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.WolfSetting;
import com.selvoza.golf.common.bean.domain.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.game.result.WolfResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.WolfRecord;
import com.selvoza.golf.common.bean.domain.tournament.ScrambleHandicapSetting;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;
import com.raldalin.i8birdies.AppEventUtil;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.manager.ConfigManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.EntityCache;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask;
import com.raldalin.i8birdies.play.UnConfirmedRoundsActivity;
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.summary.SummaryActivity;
import com.raldalin.i8birdies.scoring.ScoringActivity;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

public class RoundUtil {
  private static Dialog dialog = null;

  /**
   * Resolved once, when the class is first loaded. getPlayerOrPlaceholder names empty-seat
   * placeholders with it, and the name lookups return it for a null player id.
   */
  public static final String REMOVED_PLAYER_NAME = AppUtil.getString(ResourceIds4.removed_player);
  /**
   * Returned by the name lookups when an id is given but no player is found for it.
   */
  public static final String UNKNOWN_PLAYER_NAME = AppUtil.getString(ResourceIds4.unknown_player);
  /** The placeholder texts under the names some callers use. */
  public static final String unknownPlayerName = UNKNOWN_PLAYER_NAME;
  public static final String missingPlayerName = REMOVED_PLAYER_NAME;

  /**
   * Orders betting games by game type, then by creation time.
   */
  public static final Comparator<BettingGame> bettingGameOrder =
    (o1, o2) -> {
      // Games compare by their position in GameResources.ALL_GAMES. A game missing from that list
      // gets -1 and so sorts before every listed game.
      List<Game> ordered = GameResources.ALL_GAMES;
      int i = ordered.indexOf(o1.getGame());
      int j = ordered.indexOf(o2.getGame());
      // Example: positions 2 and 5 give -1, so the first game comes first. Equal positions fall
      // through to the creation timestamps, older first.
      if (i != j)
        return i > j ? 1 : -1;
      else
        return Long.compare(o1.getCreateTimestamp(), o2.getCreateTimestamp());
    };

  public static final Comparator<BettingGame> BETTING_GAME_COMPARATOR = bettingGameOrder;

  /**
   * Works out the gender used for a player's handicap. The round's tee gender at the player's seat
   * wins, then the player's profile gender, and the result is always reduced to FEMALE or MALE.
   */
  public static Gender getPlayerGender(Round round, Player player) {
    Preconditions.checkArgument(round != null);
    Gender playerGender = null;
    if (round == null) {
      playerGender = player != null ? player.getGender() : null;
    }
    else {
      List<Gender> teeGenders = round.getTeeGenders();
      if (player == null) {
        // Without a player, the first seat's tee gender is used, or MALE when the round has no tee
        // genders.
        playerGender = CollectionUtils.getOrDefault(teeGenders, 0, Gender.MALE);
      }
      else {
        int index = round.getPlayerIndex(player.getId());
        // Guards the index: a player with no seat (-1), or a seat beyond the tee gender list,
        // leaves null here and falls back to the profile below.
        if (index >= 0 && !CollectionUtils.isEmpty(teeGenders) && teeGenders.size() > index)
          playerGender = teeGenders.get(index);

        // An UNKNOWN tee gender at the seat also defers to the profile gender.
        if (playerGender == null || playerGender == Gender.UNKNOWN)
          playerGender = player.getGender();
      }
    }

    // Anything but FEMALE, including null and UNKNOWN, becomes MALE, so callers never see those
    // values.
    playerGender = playerGender == Gender.FEMALE ? Gender.FEMALE : Gender.MALE;

    return playerGender;
  }

  /**
   * Editing needs a right to the game and also an open round; a null info gives false.
   */
  public static boolean canEditBettingGame(BettingGameInfo gameInfo) {
    if (gameInfo == null)
      return false;
    UserId userUserId = UserManager.instance.getUserId();
    // The seat is looked up from the user id and is -1 when the user has no seat.
    int userPlayerIndex = gameInfo.round.getPlayerIndex(UserManager.instance.getUserId());

    // Any one of three rights is enough: the user owns the round, sits at the game's owner seat,
    // or plays in the game.
    if (!gameInfo.round.getOwnerId().equals(userUserId)
        && gameInfo.bettingGame.getOwnerIndex() != userPlayerIndex
        && !isCurrentPlayerInGame(gameInfo))
      return false;

    // A finished round, or one this player has already confirmed, blocks editing even for the
    // round's owner.
    if (gameInfo.round.isFinished() || gameInfo.round.isPlayerConfirmed(UserManager.instance.getPlayerId()))
      return false;
    return true;
  }

  public static boolean isScrambleRound(final Round round) {
    // The scramble test lives in RoundUtilKt; a null round is never a scramble.
    return round != null && RoundUtilKt.isScramble(round);
  }

  /**
   * Compares one player's tee between two copies of a round. A missing copy counts as unchanged.
   */
  public static boolean isPlayerGenderOrTeeChanged(Round updatedRound, Round existingRound, PlayerId playerId) {
    if (updatedRound == null || existingRound == null)
      return false;

    // Genders are compared after getPlayerTeeGender reduces them to MALE or FEMALE, so a change
    // from UNKNOWN to MALE is not seen as a change.
    if (getPlayerTeeGender(updatedRound, playerId) != getPlayerTeeGender(existingRound, playerId))
      return true;

    // TextUtils.equals treats two null tee names as equal.
    return !TextUtils.equals(getPlayerTeeName(updatedRound, playerId), getPlayerTeeName(existingRound, playerId));
  }

  /**
   * Picks the handicap text by the tournament's handicap type. The slopeRating and handicapText
   * passed in are the seat's own values, used by the scramble fallback and by the default branch.
   */
  public static String getTournamentHandicapText(Round round, Tournament tournament, int playerIndex, double slopeRating, String handicapText) {
    if (tournament == null)
      return null;
    TournamentSetting.HandicapType handicapType = tournament.getTournamentSetting().getHandicapType();

    if (TournamentSetting.HandicapType.PEORIA == handicapType) {
      // The Peoria allowance comes from the tournament and round alone; the handicap text passed
      // in is not used.
      return PlayUtil.calculatePeoriaRoundAllowance(tournament, round, playerIndex);
    }
    else if (TournamentSetting.HandicapType.SCRAMBLE == handicapType) {
      ScrambleHandicapSetting scrambleHandicapSetting = tournament.getTournamentSetting().getScrambleHandicapSetting();
      // The scramble value is cut to an int. Without a scramble setting, the seat's own handicap
      // text is returned unchanged.
      return scrambleHandicapSetting != null ? String.valueOf(scrambleHandicapSetting.getTournamentHandicapValue(tournament, round).intValue()) : handicapText;
    }
    else if (TournamentSetting.HandicapType.NO_HANDICAP == handicapType) {
      return null;
    }
    else {
      // Any other handicap type: the seat's gender, course rating and par feed the tournament
      // formula. A seat index beyond the id list gives a null id here.
      PlayerId playerId = CollectionUtils.getOrDefault(round.getPlayerIds(), playerIndex, null);
      Player player = AppUtil.findPlayer(playerId);
      Gender gender = getPlayerGender(round, player);
      double roundCourseRating = round.getTeeCourseRating(playerIndex);
      int roundCoursePar = round.getCoursePar(playerIndex);

      return PlayUtil.getTournamentHandicap(tournament, gender, handicapText, slopeRating, roundCourseRating, roundCoursePar);
    }
  }

  public static int getParForGender(HoleInfo hole, Gender gender) {
    // Null and MALE read the men's par, while FEMALE and UNKNOWN both read the ladies' par.
    // Normalize first wherever UNKNOWN should count as male.
    return gender == null || gender == Gender.MALE ? hole.getMenPar() : hole.getLadiesPar();
  }

  private static int getWolfTypeLabelRes(WolfResult.WolfType wolfType) {
    // UNKNOWN and any other type give -1, which callers take as no label.
    switch (wolfType) {
      case LONE_WOLF:
        return ResourceIds.lone_wolf;
      case WOLF_PACK:
        return ResourceIds.wolf_pack;
      case BLIND_WOLF:
        return ResourceIds.blind_wolf;
      default:
        return -1;
    }
  }

  public static boolean hasNoStatsBrief(RoundBrief roundBrief) {
    if (roundBrief == null)
      return false;

    // A scramble brief has no stats whatever its noStats flag says.
    return roundBrief.type == Round.RoundType.SCRAMBLE || roundBrief.noStats;
  }

  public static boolean hasFemaleTee(Round round) {
    // A null or empty list means no ladies' tee. UNKNOWN entries do not count as ladies'.
    List<Gender> teeGenders = round.getTeeGenders();
    if (CollectionUtils.isEmpty(teeGenders))
      return false;
    return teeGenders.contains(Gender.FEMALE);
  }

  public static boolean isTeamModeGame(BettingGameInfo bettingGameInfo) {
    // The setting's team flag is read only for game types that support teams. For any other type,
    // or a missing game, the result is false.
    if (bettingGameInfo != null && bettingGameInfo.game != null && bettingGameInfo.game.supportTeam)
      return bettingGameInfo.bettingGame.getBettingGameSetting().isTeamMode();
    return false;
  }

  public static String formatPar(HoleInfo hole, Round round) {
    if (hole == null)
      return null;

    String parText;
    // The pair holds the men's tee flag first and the ladies' tee flag second.
    Pair<Boolean, Boolean> check = RoundUtilKt.getTeamGenderFlags(round, -1);
    boolean enableMeTee = check.getFirst();
    boolean enabledLadiesTee = check.getSecond();

    int menPar = hole.getMenPar();
    int ladiesPar = hole.getLadiesPar();
    // With both tees in use, one number is shown when the pars agree; otherwise men's then
    // ladies', so pars 4 and 5 give "4/5".
    if (enableMeTee && enabledLadiesTee) {
      if (menPar == ladiesPar) {
        parText = String.valueOf(menPar);
      }
      else {
        parText = menPar + "/" + ladiesPar;
      }
      return parText;
    }

    // When neither flag is set, the ladies' par is shown.
    if (enableMeTee)
      return String.valueOf(menPar);
    return String.valueOf(ladiesPar);
  }

  public static List<Player> getRoundPlayers(Round round) {
    // Every seat from 0 to playerCount-1 is covered, so empty seats become placeholders through
    // getPlayersAt. A null round gives a new empty list.
    return round == null ? Lists.newArrayList() : getPlayersAt(round, Stream.range(0, round.getPlayerCount()).toList());
  }

  public static String getHandicapText(HoleInfo hole, Round round) {
    if (hole == null || round == null)
      return null;

    // Uses the same tee flags as formatPar.
    Pair<Boolean, Boolean> genders = RoundUtilKt.getTeamGenderFlags(round, -1);
    return formatHandicap(hole, genders.getFirst(), genders.getSecond());
  }

  public static boolean isHandicapDisabled(Tournament tournament) {
    if (tournament == null)
      return false;

    TournamentSetting tournamentSetting = tournament.getTournamentSetting();
    TournamentSetting.HandicapType handicapType = tournamentSetting.getHandicapType();
    // Handicaps are off for Peoria and no-handicap tournaments, and for scramble-format ones that
    // do not use handicaps. Because && binds tighter than ||, the scramble test forms a single
    // clause.
    return handicapType == TournamentSetting.HandicapType.PEORIA
      || handicapType == TournamentSetting.HandicapType.NO_HANDICAP
      || tournamentSetting.getFormat() == TournamentSetting.Format.SCRAMBLE && !tournamentSetting.isScrambleUseHandicap();
  }

  public static String formatHandicap(HoleInfo hole, boolean enableMeTee, boolean annableLadiesTee) {
    if (hole == null)
      return null;

    final int menHandicap = hole.getMenHandicap();
    final int ladiesHandicap = hole.getLadiesHandicap();
    // Follows the same rule as formatPar: equal values give one number, and 7 and 11 give "7/11".
    // With neither flag set, the ladies' value is returned.
    if (enableMeTee && annableLadiesTee) {
      return menHandicap == ladiesHandicap ? String.valueOf(menHandicap)
          : menHandicap + "/" + ladiesHandicap;
    }

    if (enableMeTee)
      return String.valueOf(menHandicap);
    return String.valueOf(ladiesHandicap);
  }

  public static boolean isVersionZero(Round round) {
    // Version 0 rounds get stricter edit rules in isRoundEditable.
    return round.getVersion() == 0;
  }

  /** The tee of the round's owner (or creator). */
  public static String getTeeName(Round round) {
    // Round decides which seat this is: the owner's, or the creator's.
    return round.getTeeNameForScore(round.getOwnerOrCreatorPlayerIndex());
  }

  public static Gender getTeeGender(Round round) {
    // MALE is the default Round applies when that seat has no tee gender.
    return round.getTeeGenderForScore(round.getOwnerOrCreatorPlayerIndex(), Gender.MALE);
  }

  /** The tee of the player with [playerId]; the owner's (or creator's) tee when the player is not in the round. */
  public static String getTeeName(Round round, PlayerId playerId) {
    // A null id, or a player with no seat, falls back to the owner's or creator's tee.
    int playerIndex = playerId == null ? -1 : round.getPlayerIndex(playerId);
    return playerIndex < 0 ? getTeeName(round) : round.getTeeNameForScore(playerIndex);
  }

  /** The tee gender of the player with [playerId]; the owner's (or creator's) when the player is not in the round. */
  public static Gender getTeeGender(Round round, PlayerId playerId) {
    int playerIndex = playerId == null ? -1 : round.getPlayerIndex(playerId);
    return playerIndex < 0 ? getTeeGender(round) : round.getTeeGenderForScore(playerIndex, Gender.MALE);
  }

  /** The number the course gives the hole at this index of the round, as getHoleNumberAt. */
  public static int getHoleNumber(Round round, int holeIndex) {
    return getHoleNumberAt(round, holeIndex);
  }

  public static int getHoleNumberAt(Round round, int holeIndex) {
    if (round == null)
      return -1;

    // Clamps the index into the round. With 18 holes, -3 becomes 0 and 25 becomes 17; with no
    // holes the index becomes -1.
    holeIndex = Math.min(round.getHoleCount() - 1, Math.max(0, holeIndex));
    return PlayUtil.getHoleNumber(round, holeIndex);
  }

  public static boolean isPlayerInAnyGame(ScoringContext context, int playerIndex) {
    // A negative seat, such as a user with no seat, is in no game.
    if (playerIndex < 0) {
      return false;
    }

    List<BettingGame> gameList = context.round.getBettingGames();
    if (!CollectionUtils.isEmpty(gameList)) {
      for (BettingGame game : gameList) {
        // Membership is by the seat indexes listed in each game's setting.
        if (game.getBettingGameSetting().getPlayerIndexes().contains(playerIndex)) {
          return true;
        }
      }
    }

    return false;
  }

  public static boolean isHoleInGameRange(BettingGame game, int holeIndex) {
    // Both ends are inclusive: a game set from 0 to 8 covers holes 0 through 8 but not 9.
    return holeIndex >= game.getBettingGameSetting().getStartingHoleIndex() &&
      holeIndex <= game.getBettingGameSetting().getEndingHoleIndex();
  }

  public static Game getInfoGame(BettingGameInfo bettingGameInfo) {
    return bettingGameInfo != null ? bettingGameInfo.game : null;
  }

  public static int getWolfForHole(BettingGame game, int holeIndex) {
    // The cast assumes a wolf game; the setting of any other game type throws ClassCastException
    // here.
    WolfSetting wolfSetting = (WolfSetting) game.getBettingGameSetting().getGameSetting();
    // Only a fixed order names the wolf in advance; any other order gives -1.
    if (wolfSetting.getWolfOrderOfPlay() == WolfSetting.WolfOrderOfPlay.FIXED_ORDER) {
      List<Integer> bettingOrder = BettingGameHelper.getBettingOrders(game);
      // The wolf rotates through the betting order, counting from the game's first hole. With
      // order [2, 0, 1, 3] and a first hole of 3, hole 9 gives offset 6, and 6 % 4 = 2, so seat 1
      // is the wolf.
      return CollectionUtils.getOrDefault(bettingOrder,
          (holeIndex - game.getBettingGameSetting().getStartingHoleIndex())
            % bettingOrder.size(), -1);
    } else {
      return -1;
    }
  }

  public static boolean isValidHoleIndex(Round round, int holeIndex) {
    // Valid indexes run from 0 to holeCount-1, so a round with no holes has none.
    return holeIndex >= 0 && holeIndex <= round.getHoleCount() - 1;
  }

  public static <T extends GameSetting> T getGameSetting(BettingGame bettingGame) {
    // Gives null when any link in the chain is missing. The cast is unchecked, so a T that does
    // not match the stored setting throws ClassCastException where the caller uses the result.
    return bettingGame != null && bettingGame.getBettingGameSetting() != null && bettingGame.getBettingGameSetting().getGameSetting() != null ?
      (T)bettingGame.getBettingGameSetting().getGameSetting() : null;
  }

  public static int getCurrentPlayerIndex(ScoringContext context) {
    UserId userId = UserManager.instance.getUserId();
    // Gives -1 when the user has no seat in the round.
    return context.round.getPlayerIndex(userId);
  }

  /**
   * Subscribers read the LocalRoundId under this bundle key, so the key and the event name must
   * match theirs.
   */
  private static void postRoundDeletedEvent(LocalRoundId localRoundId) {
    Bundle b = new Bundle();
    b.putSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
    EventBus2.INSTANCE.postWithBundle("EVENT_ROUND_DELETED", b);
  }

  public static boolean isRemovedPlayer(Player player) {
    // Recognizes the placeholders made by getPlayerOrPlaceholder, whose ids start with this prefix
    // followed by the seat index.
    return player instanceof LocalPlayer && player.getId().getId().startsWith("REMOVED_PLAYER_ID");
  }

  public static boolean isHoleInAnyGame(Round round, int holeIndex) {
    Preconditions.checkNotNull(holeIndex >= 0);
    // A scramble round counts as having no hole in any game, whatever betting games it lists.
    if (isScrambleRound(round))
      return false;

    return Stream.of(round.getBettingGames())
      .anyMatch(game -> isHoleInGameRange(game, holeIndex));
  }

  public static int getGameOrderIndex(BettingGame bettingGame, Round round) {
    // Ranks the game among the round's games of its own type, which tells apart games of the same
    // type.
    Game type = getGame(bettingGame);
    // Gives -1 when the round has at most one game in all.
    if (type == null || bettingGame == null || round.getBettingGames().size() <= 1)
      return -1;

    List<BettingGame> gameList = round.getBettingGames();
    List<BettingGame> gameOfSameTypeList = Lists.newArrayList();
    for (BettingGame game : gameList) {
      if (type == game.getGame()) {
        gameOfSameTypeList.add(game);
      }
    }

    // Also -1 when this type occurs only once, so numbering appears only for repeated types.
    if (gameOfSameTypeList.size() <= 1) {
      return -1;
    }

    // Within one type, bettingGameOrder falls back to creation time, oldest first. Three games
    // created at times 30, 10 and 20 sort as 10, 20, 30, so the game created at 20 gets rank 1.
    CollectionUtils.sort(gameOfSameTypeList, bettingGameOrder);
    // Gives -1 when bettingGame is not in the round's list.
    return gameOfSameTypeList.indexOf(bettingGame);
  }

  public static boolean isUserInRound(Round round) {
    // The seat is checked by player id; a null round has no players.
    return round != null && round.containsPlayer(UserManager.instance.getPlayerId());
  }

  public static boolean isUserOwnedRound(Round round) {
    return isUserInRound(round) && isOwnedByMe(round);
  }

  public static boolean isRoundEditable(Round round) {
    if (round == null)
      return false;

    // Only a player in the round may edit. A version 0 round is editable only while it is
    // unfinished and owned by the user; a round of any other version is editable by every player
    // in it.
    if (isUserInRound(round))
      return isVersionZero(round) ? !(round.isFinished() || !isUserOwnedRound(round)) : true;
    return false;
  }

  /**
   * Opens the summary, scoring or scorecard screen of a round.
   */
  public static void openRound(BaseActivity context, UserId shareeId, RoundBrief roundBrief,
                               Message message, Boolean forceSummary, String entry) {
    // The sharee becomes null only when the user opens their own round plainly, with no message
    // and no forced summary. forceSummary is unboxed here and in the branch below, so it must not
    // be null.
    UserId targetShareeId = message == null && !forceSummary && UserManager.instance.isMe2(shareeId) ? null : shareeId;
    if (UserManager.instance.isMe2(shareeId)) {
      // For the user's own round, a confirmed or forced round shows the summary. Otherwise a
      // pending round goes back to scoring and any other round to the scorecard.
      if (forceSummary || roundBrief.confirmed) {
        SummaryActivity.Companion.setEntry(entry);
        SummaryActivity.Companion.start(context, roundBrief.localRoundId, targetShareeId,
            message != null ? message.getId() : null);
      }
      else {
        if (ScoringContextKt.isPendingBrief(roundBrief)) {
          ScoringActivity.startForSharee(context,  roundBrief.localRoundId, targetShareeId);
        }
        else {
          ScorecardActivity.launchForSharer(context, roundBrief.localRoundId, targetShareeId);
        }
      }
      return;
    }

    // Another user's round always opens in the summary, with the entry recorded first.
    SummaryActivity.Companion.setEntry(entry);
    SummaryActivity.Companion.start(context, roundBrief.localRoundId, targetShareeId,
        message != null ? message.getId() : null);
  }

  public static void openScoringOrCardWithCheck(BaseActivity context, final ScoringContext scoreContext,
                                                boolean checkScorecardFirst
  ) {
    // The scorecard comes first only when asked for, when the screen is not already the scorecard,
    // when the user's seat has an unscored hole and when tracking is enabled. In every other case
    // the round is finished at once on this screen.
    boolean openScorecard = checkScorecardFirst && !(context instanceof ScorecardActivity);
    openScorecard = openScorecard && ScoringContextKt.hasUnscoredHole(scoreContext.round, getCurrentPlayerIndex(scoreContext));
    openScorecard = openScorecard && !ScoringContextKt.isTrackingDisabled(scoreContext);
    if (openScorecard) {
      ScorecardActivity.launch(context, scoreContext);

      // After the delay, runs on the activity that is then on top.
      ThreadUtils.postDelayed(() -> {
        BaseActivity currentActivity = (BaseActivity) ActivityTracker.findActivity(BaseActivity.class);
        ScoringContextKt.finishRound(scoreContext, currentActivity);
      }, 500L);
    }
    else {
      ScoringContextKt.finishRound(scoreContext, context);
    }
  }

  public static void openScoringOrCard(BaseActivity context, final ScoringContext scoreContext) {
    openScoringOrCardWithCheck(context, scoreContext, true);
  }

  public static void exitScoring(BaseActivity baseActivity) {
    // The exit event is posted for every caller, even when this screen is kept open.
    postExitScoring();
    // The home, unconfirmed-rounds and round-history screens stay open; any other screen is
    // finished.
    if (!(baseActivity instanceof HomeActivity) && !(baseActivity instanceof UnConfirmedRoundsActivity)) {
      if (!(baseActivity instanceof RoundHistoryActivity))
        baseActivity.finish();
    }
  }

  public static Gender getLocalPlayerGender(Round round) {
    return getPlayerTeeGender(round, UserManager.instance.getPlayerId());
  }

  /**
   * For a seated player, a seat without a tee gender gives MALE. Unlike getPlayerGender, the
   * profile gender is never consulted.
   */
  public static Gender getPlayerTeeGender(Round round, PlayerId id) {
    PlayerId targetId = id;
    // With no round, the user's profile gender is returned as stored, without reducing it to MALE
    // or FEMALE.
    if (round == null)
      return UserManager.instance.getPlayer().getGender();

    if (targetId == null) {
      // A null id means the signed-in user.
      targetId = UserManager.instance.getPlayerId();
    }
    Gender playerGender = null;
    int playerIndex = round.getPlayerIndex(targetId);
    // A player with no seat keeps null, which becomes MALE below.
    if (playerIndex != -1)
      playerGender = CollectionUtils.getOrDefault(round.getTeeGenders(), playerIndex, Gender.MALE);
    playerGender = playerGender == Gender.FEMALE ? Gender.FEMALE : Gender.MALE;
    return playerGender;
  }

  public static String getLocalPlayerTeeName(Round round) {
    return getPlayerTeeName(round, UserManager.instance.getPlayerId());
  }

  public static String getPlayerTeeName(Round round, PlayerId id) {
    if (round == null)
      return null;

    // The round-level tee name is the default for a player with no seat, or a seat with no tee
    // name of its own.
    String defaultTeeName = round.getTeeName();
    PlayerId targetId = id == null ? UserManager.instance.getPlayerId() : id;
    int playerIndex = round.getPlayerIndex(targetId);
    if (playerIndex != -1)
      defaultTeeName = CollectionUtils.getOrDefault(round.getTeeNames(), playerIndex, defaultTeeName);
    return defaultTeeName;
  }

  public static void markNotMyGame(final BaseActivity context, final LocalRoundId localRoundId, final Callback2 finishCallback) {
    // The action is tracked as a delete in the statistics before the request goes out.
    StatisticsUtil.trackDeleteRound(context, localRoundId);
    final RoundManager roundManager = RoundManager.INSTANCE;
    // RoundManager reports back through this listener. The loading indicator is shown in
    // onBlockFinished and hidden in onBlockSent.
    roundManager.notMyGame(localRoundId,
      new RoundMutatorUploadTask.OnBlockMutatorListener() {
        @Override
        public void onBlockFinished() {
          context.getMainPresenter().showLoading();
        }

        @Override
        public void onBlockMutatorResult(UpdateRounds2RequestData.RoundMutator roundMutator,
            UpdateRounds2ResponseData.ErrorEntry2 errorEntry2,
            UpdateRounds2ResponseData.ResultEntry2 resultEntry2) {
          // On a result, the panel states are reset, scoring is left and the caller's callback
          // runs, all before the play tab is refreshed.
          ConfigManager.INSTANCE.resetPanelStatusList();
          exitScoring(context);
          final Callback2 cb = finishCallback;
          if (cb != null) {
            cb.call();
          }
          AppEventUtil.refreshPlayTab(true);
        }

        @Override
        public void onBlockRoundFailed(LocalRoundId localRoundId) {
          // A failure only shows a toast; the screen is left as it is.
          ToastUtil.show(AppUtil.getString(ResourceIds4.not_my_game_failed));
        }

        @Override
        public void onBlockSent() {
          context.getMainPresenter().hideLoading();
        }
      });
  }

  public static void deleteRound(final BaseActivity context, final LocalRoundId localRoundId, final Callback2 finishCallback) {
    StatisticsUtil.trackDeleteRound(context, localRoundId);
    final RoundManager roundManager = RoundManager.INSTANCE;
    roundManager.deleteRound(localRoundId,
      new RoundMutatorUploadTask.OnBlockMutatorListener() {

        @Override
        public void onBlockFinished() {
          context.getMainPresenter().showLoading();
        }

        @Override
        public void onBlockRoundFailed(LocalRoundId localRoundId) {
          // Shows a generic error toast; nothing else is undone.
          ToastUtil.showError();
        }

        @Override
        public void onBlockSent() {
          context.getMainPresenter().hideLoading();
        }

        @Override
        public void onBlockMutatorResult(UpdateRounds2RequestData.RoundMutator roundMutator,
                               UpdateRounds2ResponseData.ErrorEntry2 errorEntry2,
                               UpdateRounds2ResponseData.ResultEntry2 resultEntry2) {
          // Unlike markNotMyGame, scoring is left before the panel states are reset, and a
          // round-deleted event is posted after the callback.
          RoundUtil.exitScoring(context);

          ConfigManager.INSTANCE.resetPanelStatusList();
          final Callback2 cb = finishCallback;
          if (cb != null) {
            cb.call();
          }

          // Listeners learn which round went away from the id in the event's bundle.
          postRoundDeletedEvent(localRoundId);
          AppEventUtil.refreshPlayTab(true);
        }

      });
  }

  private static WolfResult.WolfType getWolfType(BettingGame game, int holeIndex, int playerIndex) {
    // The record for the hole, or null when none is stored.
    WolfRecord wolfRecord = game.getBettingGameRecord().getWolfRecord(holeIndex);
    if (wolfRecord == null) {
      // With no record yet, the fixed-order wolf is labelled a lone wolf.
      if (playerIndex == getWolfForHole(game, holeIndex)) {
        return WolfResult.WolfType.LONE_WOLF;
      }
    }
    else if (wolfRecord.getWolfs().contains(playerIndex)) {
      return wolfRecord.getWolfType();
    }

    return WolfResult.WolfType.UNKNOWN;
  }

  public static int getWolfTypeRes(BettingGame game, int holeIndex, int playerIndex) {
    int resId = -1;
    // A hole outside the game's range gets no label (-1).
    if (isHoleInGameRange(game, holeIndex)) {
      WolfResult.WolfType wolfType = getWolfType(game, holeIndex, playerIndex);
      resId = getWolfTypeLabelRes(wolfType);
    }
    return resId;
  }

  public static int getWolfTypeResOfInfo(BettingGameInfo gameInfo, int holeIndex, int playerIndex) {
    return getWolfTypeRes(gameInfo.bettingGame, holeIndex, playerIndex);
  }

  public static List<BettingGameInfo> getBettingGameInfosForHole(ScoringContext context, int holeIndex) {
    // A holeIndex of -1 keeps every game. The result keeps the bettingGameOrder order of
    // getBettingGameInfos.
    return Stream.of(getBettingGameInfos(context))
      .filter(info -> holeIndex == -1 || isHoleInGameRange(info.bettingGame, holeIndex))
      .toList();
  }

  public static List<BettingGameInfo> getBettingGameInfos(ScoringContext context) {
    // The games are sorted before they are wrapped, so every info list shares the comparator's
    // order.
    return Stream.of(context.round.getBettingGames())
      .sorted(bettingGameOrder)
      .map(game -> BettingGameInfo.of(context, game))
      .toList();
  }

  public static Game getGame(BettingGame game) {
    return game != null ? game.getGame() : null;
  }

  /** The game of the betting game shown; null for none (e.g. the plain score row). */
  public static Game getGame(BettingGameInfo gameInfo) {
    return gameInfo != null ? getGame(gameInfo.bettingGame) : null;
  }

  public static boolean isHoleComplete(Round round, int holeIndex) {
    HoleRecord holeRecord = round.getHoleRecord(holeIndex);

    // A skipped hole counts as complete; otherwise HoleRecord decides, using the round type and
    // the scramble setting.
    return holeRecord.isSkipped() || holeRecord.isFinished(round.getType(), round.getScrambleSetting());
  }

  public static boolean isHoleCompleteFor(Round round, int holeIndex, Collection<Integer> playerIndexes) {
    HoleRecord holeRecord = round.getHoleRecord(holeIndex);

    // Same rule, but only the given seats need to have finished.
    return holeRecord.isSkipped() || holeRecord.isFinished(round.getType(), playerIndexes, round.getScrambleSetting());
  }

  public static List<Player> getPlayersNotInRound(LocalRoundId roundId, List<Player> playerList) {
    // Throws NullPointerException for a null id or list, or when no round is stored under the id.
    Preconditions.checkNotNull(roundId);
    Preconditions.checkNotNull(playerList);

    Round currentRound = getRound(roundId);
    Preconditions.checkNotNull(currentRound);

    List<Player> roundPlayers = getRoundPlayers(currentRound);

    boolean playerIn;
    List<Player> notInRoundPlayers = Lists.newArrayList();
    // Keeps the input order and any duplicates. Players are matched by Player.equals, and null
    // entries among the round's players are skipped.
    for (Player player : playerList) {
      playerIn = false;
      for (Player roundPlayer : roundPlayers) {
        if (roundPlayer != null && roundPlayer.equals(player)) {
          playerIn = true;
          break;
        }
      }

      if (!playerIn) {
        notInRoundPlayers.add(player);
      }
    }
    return notInRoundPlayers;
  }

  public static List<Player> getPlayersAt(Round round, Collection<Integer> playerIndexes) {
    // More indexes than seats throws. Duplicate indexes pass this check, and an index out of range
    // fails later in get.
    int playerCount = AppUtil.sizeOf(playerIndexes);
    if (playerCount > round.getPlayerCount()) {
      throw new RuntimeException("size > round.getPlayerCount()");
    }

    // Empty input returns this empty list, not a list from the stream.
    List<Player> roundPlayers = Lists.newArrayListWithCapacity(playerCount);
    if (playerCount > 0) {

      roundPlayers = Stream.of(playerIndexes)
        .map(index -> getPlayerOrPlaceholder(round.getPlayerIds().get(index), index))
        .toList();
    }

    return roundPlayers;
  }

  /** The player's strokes on the hole, 0 when none are entered (see getStrokeOrZero). */
  public static int getHoleScore(Round round, int holeIndex, int playerIndex) {
    return getStrokeOrZero(round, holeIndex, playerIndex);
  }

  /** The round does not count for the handicap: it is not eligible or was excluded by hand. */
  public static boolean isHandicapExcluded(RoundHandicap2 roundHandicap) {
    return roundHandicap != null
        && (roundHandicap.getInclusionStatus() == RoundHandicap2.InclusionStatus.NOT_ELIGIBLE
            || roundHandicap.getInclusionStatus() == RoundHandicap2.InclusionStatus.MANUAL_EXCLUDED);
  }

  public static int getStrokeOrZero(Round round, int holeIndex, int playerIndex) {
    // A null round, or a hole or seat out of range, gives 0, the same as a hole without strokes.
    // Seat 4 in a 4-player round gives 0, for example.
    return round == null || holeIndex < 0 || holeIndex >= round.getHoleCount()
        || playerIndex < 0 || playerIndex >= round.getPlayerCount()
          ? 0
          : round.getStroke(holeIndex, playerIndex);
  }

  public static boolean isActiveRound(LocalRoundId localRoundId) {
    // Compares with the round RoundManager marks as playing, and gives false when there is none.
    BaseId playingRoundId = RoundManager.INSTANCE.getPlayingRoundId();
    return playingRoundId != null && playingRoundId.equals(localRoundId);
  }

  public static boolean isActiveRoundById(Round round) {
    BaseId playingRoundId = RoundManager.INSTANCE.getPlayingRoundId();
    // Matched by the round's local id, not its server id.
    return round != null && playingRoundId != null && playingRoundId.equals(round.getLocalId());
  }

  public static boolean isPickedUp(Round round, int holeIndex, int playerIndex) {
    // holeIndex must lie within the hole records, or get throws.
    HoleRecord holeRecord = round.getHoleRecords().get(holeIndex);
    Set<Integer> refIndexes = holeRecord.getPickUppedPlayerIndexes();
    // A missing picked-up set means nobody picked up.
    return refIndexes != null && refIndexes.contains(playerIndex);
  }

  public static boolean isParThreeHole(Round round, int holeIndex, int playerIndex) {
    Preconditions.checkNotNull(round);

    List<HoleInfo> holeInfoList = round.getHoleInfos();
    if (CollectionUtils.isEmpty(holeInfoList))
      return false;

    // holeIndex must be below the number of hole infos, or get throws.
    HoleInfo hole = holeInfoList.get(holeIndex);
    if (hole == null)
      return false;

    // A seat without a tee gender reads the men's par, while an UNKNOWN tee gender reads the
    // ladies' par, as set by getParForGender.
    Gender gender = CollectionUtils.getOrDefault(round.getTeeGenders(), playerIndex, Gender.MALE);
    // Because the test is <= 3, any par below three counts too.
    return getParForGender(hole, gender) <= 3;
  }

  public static void postExitScoring() {
    // exitScoring posts this before it decides whether to finish the screen.
    EventBus2.INSTANCE.post("EVENT_EXIT_SCORING");
  }

  /**
   * Returns the short name of the player at the given index of the round.
   */
  public static String getPlayerName(Round round, int index) {
    // index must be a valid seat. An empty seat's null id gives REMOVED_PLAYER_NAME.
    return getPlayerShortName(round.getPlayerIds().get(index));
  }

  /**
   * Returns the player's short display name, or a placeholder text if the player is removed or unknown.
   */
  public static String getPlayerShortName(PlayerId playerId) {
    if (playerId != null) {
      Player player = AppUtil.findPlayer(playerId);
      if (player != null)
        return player.getShortDisplayName();
      return UNKNOWN_PLAYER_NAME;
    }
    return REMOVED_PLAYER_NAME;
  }

  public static String getPlayerFullName(PlayerId playerId) {
    // Uses the same two fallbacks as getPlayerShortName, but returns the full name.
    if (playerId != null) {
      Player player = AppUtil.findPlayer(playerId);
      if (player != null)
        return player.getName();
      return UNKNOWN_PLAYER_NAME;
    }
    return REMOVED_PLAYER_NAME;
  }

  public static Round getRound(LocalRoundId roundId) {
    return ScoringContextKt.getRound(roundId);
  }

  /** The player's course handicap text, as getHandicapValue works it out. */
  public static String getCourseHandicap(Round round, Tournament tournament, int playerIndex) {
    return getHandicapValue(round, tournament, playerIndex);
  }

  /** A local round is active while it is still among the playing rounds. */
  public static boolean isLocalRoundActive(LocalRoundId localRoundId) {
    return localRoundId != null && RoundManager.INSTANCE.isPlayingRound(localRoundId);
  }

  /** An active round that is stored and not finished can be reopened in scoring. */
  public static boolean isRoundResumable(LocalRoundId localRoundId) {
    if (!isLocalRoundActive(localRoundId))
      return false;
    Round round = RoundManager.INSTANCE.getRound(localRoundId);
    // A round that is not stored comes back null and so cannot be resumed.
    return round != null && !round.isFinished();
  }

  /** Reopens the round in scoring. */
  public static void resumeRound(Activity activity, LocalRoundId localRoundId) {
    // The cast requires the activity to be a BaseActivity.
    ScoringActivity.start((BaseActivity) activity, localRoundId);
  }

  /** Opens a round the user just joined (e.g. an accepted invitation) in scoring. */
  public static void openRound(BaseActivity activity, LocalRoundId localRoundId) {
    ScoringActivity.start(activity, localRoundId);
  }

  /** The player's course handicap text in the round, as getHandicapValue (null when none). */
  public static String getHandicapText(Round round, Tournament tournament, int playerIndex) {
    return getHandicapValue(round, tournament, playerIndex);
  }

  public static String getHandicapValue(Round round, Tournament tournament, int playerIndex) {
    // A negative seat, such as a user with no seat, gives null before the round is read.
    if (playerIndex < 0)
      return null;

    // The slope falls back to the owner's or creator's tee when the seat has none. The handicap
    // text is null when the seat has none.
    double ownerOrCreatorSlopeRating = round.getOwnerOrCreatorTeeSlopeRating();
    double slopeRating = CollectionUtils.getOrDefault(round.getTeeSlopeRatings(),
        playerIndex, ownerOrCreatorSlopeRating);
    String handicapText = CollectionUtils.getOrDefault(round.getHandicaps(), playerIndex, null);
    // Tournament rounds follow the tournament's rules; other rounds use the plain course handicap
    // from index, slope, course rating and par.
    if (tournament != null) {
      return getTournamentHandicapText(round, tournament, playerIndex, slopeRating, handicapText);
    }

    return PlayUtil.getCourseHandicap(handicapText, slopeRating, round.getTeeCourseRating(playerIndex),
      round.getCoursePar(playerIndex));
  }

  public static String formatScore(int score) {
    // Zero shows the even-score text and positive scores get an explicit sign: 3 gives "+3" and -2
    // gives "-2".
    if (score == 0)
      return AppUtil.getString(ResourceIds4.even_score);
    if (score > 0)
      return "+" + score;

    return String.valueOf(score);
  }

  public static String formatContextScore(ScoringContext scoringContext, int holeIndex) {
    return formatRoundScore(scoringContext.round, scoringContext.roundResult, holeIndex);
  }

  public static String formatRoundScore(Round round, RoundResult roundResult, int holeIndex) {
    // Without a computed result, a new one is built from the round on every call.
    if (roundResult == null)
      roundResult = RoundResult.ofUpdated(round);
    int score = roundResult.getFixedTotalScore(holeIndex);
    return formatScore(score);
  }

  public static String formatBriefScore(RoundBrief roundBrief) {
    int score = roundBrief.getFixedTotalScore();
    return formatScore(score);
  }

  public static Gender normalizeGender(Gender gender) {
    // Null and UNKNOWN become MALE, as in the other gender helpers here.
    return Gender.FEMALE == gender ? Gender.FEMALE : Gender.MALE;
  }

  public static <T extends GameResult> T getGameResultOf(RoundResult roundResult, BettingGame game) {
    // The result is looked up by the game's local id. The cast to T is unchecked, so T must match
    // the result's actual type.
    return game != null && roundResult != null && roundResult.getGameResult(game.getLocalId()) != null ?
      (T) roundResult.getGameResult(game.getLocalId()) : null;
  }

  public static boolean isOwnedByMe(Round round) {
    return RoundManager.INSTANCE.isOwnedByMe(round);
  }

  public static Player getPlayerOrRemoved(PlayerId playerId) {
    // A seat of -1 means a null id becomes a placeholder whose id ends in -1.
    return getPlayerOrPlaceholder(playerId, -1);
  }


  public static Player getPlayerOrPlaceholder(PlayerId playerId, int index) {
    Player player;
    if (playerId == null) {
      // The seat index in the id keeps the placeholders of different empty seats distinct;
      // isRemovedPlayer recognizes them by the prefix.
      String removedPlayerId = "REMOVED_PLAYER_ID" + index;
      player = new LocalPlayer(new LocalPlayerId(removedPlayerId), REMOVED_PLAYER_NAME);
    }
    else {
      UserManager userManager = UserManager.instance;
      // The signed-in user's player comes from UserManager, and every other player from
      // FeedManager.
      player = userManager.isMe2(playerId) ? userManager.getPlayer()
          : FeedManager.instance.getPlayer(playerId);
    }
    return player;
  }

  public static boolean hasNoStats(Round round) {
    if (round == null)
      return false;
    // A scramble round has no stats, as hasNoStatsBrief rules for briefs.
    return isScrambleRound(round) || round.isNoStats();
  }

  /** A win or loss amount in the compact form of formatCompact, such as "12k"; the caller adds any "+". */
  /** A betting amount, in the compact form of formatCompact. */
  public static String formatCoin(int value) {
    return formatCompact(value);
  }

  public static String formatWinLoss(int value) {
    return formatCompact(value);
  }

  public static String formatWinLoss(float value) {
    return formatCompactFloat(value);
  }

  /** A money amount, in the compact form of formatCompact; callers add the sign. */
  public static String formatMoney(int value) {
    return formatCompact(value);
  }

  /** An average win or loss, in the compact form of formatCompactFloat. */
  public static String formatAverageWinLoss(float value) {
    return formatCompactFloat(value);
  }

  /**
   * Below 1,000 the value is shown unchanged. From 1,000 to 9,999 one decimal is kept by
   * truncation: 1,234 gives "1.2k" and -1,500 gives "-1.5k". From 10,000 up, integer division cuts
   * toward zero: 12,345 gives "12k" and -25,999 gives "-25k". Millions follow the same pattern
   * with "M", and the thresholds use the absolute value, so negatives mirror positives.
   */
  public static String formatCompact(int value) {
    int absValue = Math.abs(value);
    if (absValue >= 1_000_000) {
      return (absValue >= 10_000_000 ? value / 1_000_000 : formatFloatTrunc((float)value / 1_000_000)) + "M";
    }
    else if (absValue >= 1_000) {
      return (absValue >= 10_000 ? value / 1_000 : formatFloatTrunc((float)value / 1_000)) + "k";
    }
    else {
      return String.valueOf(value);
    }
  }

  /**
   * Uses the same thresholds as formatCompact, except that from 10,000 up the quotient goes
   * through ViewExtensions.formatFloat instead of integer division.
   */
  public static String formatCompactFloat(float value) {
    float absValue = Math.abs(value);
    if (absValue >= 1_000_000) {
      return (absValue >= 10_000_000 ? ViewExtensions.formatFloat(value / 1_000_000) : formatFloatTrunc(value / 1_000_000)) + "M";
    }
    else if (absValue >= 1_000) {
      return (absValue >= 10_000 ? ViewExtensions.formatFloat(value / 1_000) : formatFloatTrunc(value / 1_000)) + "k";
    }
    else {
      return ViewExtensions.formatFloat(value);
    }
  }

  private static String formatFloatTrunc(float value) {
    // Callers pass magnitudes from 1 up to 10, so the text has one digit before the point. It
    // keeps that digit, the point and one decimal, plus the minus sign: 1.234 gives "1.2" and
    // -9.99 gives "-9.9".
    int range = value >= 0 ? 3 : 4; // For format #.#, strlen includes one char '.'
    return String.valueOf(value).substring(0, range);
  }

  public static class Players implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Wraps a player list so it can travel as one Serializable, for example in a Bundle. It
     * serializes only if the list and its players do.
     */
    public final List<Player> players;

    public Players(List<Player> players) {
      this.players = players;
    }
  }

  public static boolean isBeforeEligibleRound(RoundHandicap2 roundHandicap) {
    NameCard nameCard = UserManager.instance.getNameCard();
    if (nameCard == null || nameCard.getI8BirdiesHandicap() == null)
      return false;

    // The name card gives its handicap as a String alone, without the first eligible round's
    // start and create timestamps, so no round can be placed before that round.
    return false;
  }

  private static String courseRatingKey(CourseId courseId) {
    // The key is built per course from the id's string form and is stored with the signed-in
    // user's data.
    Preconditions.checkNotNull(courseId);
    return "courseRatingTimestamp_" + courseId;
  }

  /** A rating of the course was saved: the local rounds played on it are shown again. */
  public static void refreshCourseRounds(CourseId courseId) {
    List<LocalRoundId> localRoundIds = new java.util.ArrayList<>();
    // courseId must not be null. notifyRoundsUpdated is called even when no round matches and the
    // list is empty.
    for (Round round : RoundManager.INSTANCE.getRounds()) {
      if (courseId.equals(round.getCourseId())) {
        localRoundIds.add(round.getLocalId());
      }
    }
    RoundManager.INSTANCE.notifyRoundsUpdated(localRoundIds);
  }

  public static void saveCourseRatingTimestamp(CourseId courseId) {
    // Stores the current time under the course's key.
    UserManager.instance.putLongUserData(courseRatingKey(courseId), AppUtil.currentTimestamp());
  }

  /** Forgets what was kept for rounds of the signed-out user (see clearCachedPreferences). */
  public static void reset() {
    clearCachedPreferences();
  }

  public static void clearCachedPreferences() {
    // Clears the preference store named "roundUtil".
    SharedPreferencesManager.INSTANCE.clearPreferences("roundUtil");
  }

  public static boolean isCurrentPlayerInGame(BettingGameInfo bettingGameInfo) {
    UserId userId = UserManager.instance.getUserId();
    // The seat is found from the user id; -1 means the user is not in the round and so not in the
    // game.
    int currentPlayerIndex = bettingGameInfo.round.getPlayerIndex(userId);
    return currentPlayerIndex >= 0 && bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes().contains(currentPlayerIndex);
  }

  public static void dismissDialog() {
    // Only a dialog that is showing gets dismissed and has its reference dropped.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      dialog = null;
    }
  }

  public static boolean canJoinRound(Round round) {
    // A round can be joined while it is unfinished and has a free seat, and only by a user already
    // seated. An owner may always join; others only on round version 2 or later.
    return !round.isFinished() &&
      round.getPlayerCount() < round.getMaxPlayers() &&
      isUserInRound(round) &&
      (isUserOwnedRound(round) || round.getVersion() >= 2);
  }

  public static boolean hasMaleTee(Round round) {
    List<Gender> teeGenders = round.getTeeGenders();
    // A null or empty list counts as having men's tees, unlike hasFemaleTee, which gives false
    // there.
    if (CollectionUtils.isEmpty(teeGenders))
      return true;
    return teeGenders.contains(Gender.MALE);
  }

  public static void launchScoring(Activity context, LocalRoundId localRoundId) {
    // The cast requires a BaseActivity.
    ScoringActivity.start((BaseActivity) context, localRoundId);
  }

  // region members under the names callers use

  /** Betting games in their order of creation (see bettingGameOrder). */
  public static final Comparator<BettingGame> gameComparator = bettingGameOrder;

  public static void finishRound(BaseActivity activity, ScoringContext scoringContext) {
    ScoringContextKt.finishRound(scoringContext, activity);
  }

  public static void openRoundDetail(BaseActivity context, UserId shareeId, RoundBrief roundBrief,
                                     Message message, Boolean forceSummary, String entry) {
    openRound(context, shareeId, roundBrief, message, forceSummary, entry);
  }

  public static void showRoundDetail(BaseActivity context, UserId shareeId, RoundBrief roundBrief,
                                     Message message, Boolean forceSummary, String entry) {
    openRound(context, shareeId, roundBrief, message, forceSummary, entry);
  }

  public static List<Player> getPlayers(Round round) {
    return getRoundPlayers(round);
  }

  public static List<Player> getRoundAllPlayers(Round round) {
    return getRoundPlayers(round);
  }

  /** The hole's number as shown (the 1-based number on the course). */
  public static String getHoleName(Round round, int holeIndex) {
    // Uses the clamped getHoleNumberAt, so an index out of range shows the nearest hole's number.
    return String.valueOf(getHoleNumber(round, holeIndex));
  }

  public static String getHoleNumberLabel(Round round, int holeIndex) {
    return getHoleName(round, holeIndex);
  }

  public static int holeNumberAt(Round round, int holeIndex) {
    return getHoleNumberAt(round, holeIndex);
  }

  /** Team rounds are the scramble rounds. */
  public static boolean isTeamRound(Round round) {
    return isScrambleRound(round);
  }

  public static boolean isSoloRound(Round round) {
    // Only non-null seats count, so empty seats never make a round multi-player.
    return round != null && round.getNotNullPlayerCount() <= 1;
  }

  public static boolean hasMultiplePlayers(Round round) {
    return round != null && round.getNotNullPlayerCount() > 1;
  }

  /** A round kept only on this device so far (the server has not given it an id). */
  public static boolean isLocalRound(Round round) {
    // No server id has been assigned yet.
    return round != null && round.getId() == null;
  }

  /** A temporary round: one not saved to the server (see isLocalRound). */
  public static boolean isTemp(Round round) {
    return isLocalRound(round);
  }

  public static boolean isRoundLocal(Round round) {
    return isLocalRound(round);
  }

  public static boolean isRoundOver(Round round) {
    return round != null && round.isFinished();
  }

  /** A round that was neither cancelled nor is missing. */
  public static boolean isRoundValid(Round round) {
    return round != null && !round.isCanceled();
  }

  public static boolean isHoleInRound(Round round, int holeIndex) {
    return round != null && round.containsHoleIndex(holeIndex);
  }

  /** Every player of the round has a score on the hole. */
  public static boolean isHolePlayed(Round round, int holeIndex) {
    // Goes by isHoleComplete, which also counts a skipped hole as complete.
    return round != null && isHoleComplete(round, holeIndex);
  }

  /** The round is the one being scored on this device. */
  public static boolean isScoringRound(LocalRoundId localRoundId) {
    return isActiveRound(localRoundId);
  }

  public static boolean isEditable(Round round) {
    return isRoundEditable(round);
  }

  public static boolean isEditable(BettingGameInfo gameInfo) {
    return canEditBettingGame(gameInfo);
  }

  public static boolean isScoreEditable(Round round) {
    return isRoundEditable(round);
  }

  public static boolean canEditRound(Round round) {
    return isRoundEditable(round);
  }

  public static boolean isAllowScoreMutation(Round round) {
    return isRoundEditable(round);
  }

  /** The game's position among the round's betting games, -1 when it is not one of them. */
  public static int getGameIndex(BettingGame bettingGame, Round round) {
    // Gives the plain position in the round's list, unlike getGameOrderIndex, which ranks a game
    // within its own type.
    return round == null || round.getBettingGames() == null ? -1 : round.getBettingGames().indexOf(bettingGame);
  }

  public static String getPlayerDisplayName(PlayerId playerId) {
    return getPlayerShortName(playerId);
  }

  public static String getPlayerDisplayName(ScoringContext scoringContext, int playerIndex) {
    return getPlayerName(scoringContext.round, playerIndex);
  }

  public static String getDisplayName(PlayerId playerId) {
    return getPlayerFullName(playerId);
  }

  public static String extractDisplayName(PlayerId playerId) {
    return getPlayerFullName(playerId);
  }

  /** A score against par as text: "+3", "-2", or the even-score text. */
  public static String formatToPar(int score) {
    return formatScore(score);
  }

  public static String getToParStr(int score) {
    return formatScore(score);
  }

  /** The signed-in user's player index in the round. */
  public static int getMyPlayerIndex(ScoringContext context) {
    return getCurrentPlayerIndex(context);
  }

  public static int getCurrentUserIndex(ScoringContext context) {
    return getCurrentPlayerIndex(context);
  }

  public static int getActivePlayerIndex(ScoringContext context) {
    return getCurrentPlayerIndex(context);
  }

  public static int getScorerIndex(ScoringContext context) {
    return getCurrentPlayerIndex(context);
  }

  public static boolean isTournamentLocked(Tournament tournament) {
    return tournament != null && tournament.isLocked();
  }

  public static boolean isHandicapLocked(Tournament tournament) {
    return tournament != null && tournament.isHandicapLocked();
  }

  /** The hole's par for the tee gender of the round's owner. */
  public static int getHolePar(Round round, HoleInfo hole) {
    // Uses the owner's or creator's tee gender; UNKNOWN reads the ladies' par through
    // getParForGender.
    return getParForGender(hole, round.getOwnerOrCreatorTeeGender());
  }

  public static int getHolePar(HoleInfo hole, Gender gender) {
    return getParForGender(hole, gender);
  }

  /** A win or loss amount in the compact form; the caller adds any "+". */
  public static String formatAmount(int value) {
    return formatWinLoss(value);
  }

  public static String formatAmount(float value) {
    return formatWinLoss(value);
  }

  /** The game covers this hole. */
  public static boolean isHoleInBettingGame(BettingGame game, int holeIndex) {
    return isHoleInGameRange(game, holeIndex);
  }

  public static boolean isHoleIncluded(BettingGame game, int holeIndex) {
    return isHoleInGameRange(game, holeIndex);
  }

  /** The hole is one of the round's and the round may be edited by the user. */
  public static boolean isHoleEditable(Round round, int holeIndex) {
    return round != null && isValidHoleIndex(round, holeIndex) && isRoundEditable(round);
  }

  /** The user may no longer change the round. */
  public static boolean isRoundLocked(Round round) {
    return !isRoundEditable(round);
  }

  /** Only the round's owner adds or removes players, while the round may still be edited. */
  public static boolean canManagePlayers(Round round) {
    // isRoundEditable already requires the user to be seated; this adds ownership of the round.
    return isRoundEditable(round) && isOwnedByMe(round);
  }

  public static boolean isAllowMemberMutation(Round round) {
    return canManagePlayers(round);
  }

  public static boolean isAddPlayerDisabled(Round round) {
    return !canManagePlayers(round);
  }

  /** The signed-in user's strokes on the hole, 0 when none are entered. */
  public static int getHoleStroke(Round round, int holeIndex) {
    // The seat comes from the user id. A user with no seat gives index -1 and so 0 strokes.
    return round == null ? 0 : getStrokeOrZero(round, holeIndex, round.getPlayerIndex(UserManager.instance.getUserId()));
  }

  /** The round counts for the handicap. */
  public static boolean isHandicapCounted(RoundHandicap2 roundHandicap) {
    return roundHandicap != null && roundHandicap.isEligible();
  }

  /** Rounds from before the first eligible round can no longer change the handicap. */
  public static boolean isHandicapLocked(RoundHandicap2 roundHandicap) {
    return roundHandicap != null && isBeforeEligibleRound(roundHandicap);
  }

  /** A scramble round with more than one player. */
  public static boolean isMultiPlayerWithTeam(Round round) {
    return hasMultiplePlayers(round) && isTeamRound(round);
  }

  /** The signed-in user's scores in this round are hidden from others. */
  public static boolean isHidden(Round round) {
    if (round == null) {
      return false;
    }
    UserId userId = UserManager.instance.getUserId();
    int playerIndex = round.getPlayerIndex(userId);
    // Only a seated user can be hidden; Round decides visibility per seat and viewer.
    return playerIndex >= 0 && round.isInvisible(playerIndex, userId);
  }

  /** The signed-in user left this round out of the handicap. */
  public static boolean isRoundExcluded(Round round) {
    if (round == null) {
      return false;
    }
    int playerIndex = round.getPlayerIndex(UserManager.instance.getUserId());
    // A user with no seat is never excluded.
    return playerIndex >= 0 && round.isExcludedAtPlayerIndex(playerIndex);
  }

  /** The signed-in user plays from men's tees, so the men's pars apply. */
  public static boolean usesMenPar(Round round) {
    if (round == null) {
      return true;
    }
    int playerIndex = round.getPlayerIndex(UserManager.instance.getUserId());
    // A null round and a user with no seat both mean men's par; only a FEMALE tee gender switches
    // to ladies'.
    return playerIndex < 0 || round.getTeeGender(playerIndex) != Gender.FEMALE;
  }

  /** A round the server does not know yet is kept on this device. */
  public static boolean shouldSaveLocally(Round round) {
    return isLocalRound(round);
  }

  /** Rounds that can never count for the handicap: scrambles (team play). */
  public static boolean isAlwaysExcluded(RoundBrief roundBrief) {
    // Decided only by whether the brief carries a scramble setting.
    return roundBrief != null && roundBrief.scrambleSetting != null;
  }

  /** Left out of the handicap without the player choosing it: never eligible, or not eligible. */
  public static boolean isAutoExcluded(RoundBrief roundBrief) {
    return isAlwaysExcluded(roundBrief) || (roundBrief != null && roundBrief.roundHandicap != null
        && roundBrief.roundHandicap.getInclusionStatus() == RoundHandicap2.InclusionStatus.NOT_ELIGIBLE);
  }

  // endregion


  public static final String MISSING_PLAYER_NAME = REMOVED_PLAYER_NAME;
  /** The name of an empty seat. */
  public static final String EMPTY_PLAYER_NAME = "";
  public static final String NO_PLAYER_NAME = EMPTY_PLAYER_NAME;

  public static boolean isBettingGameEditable(BettingGameInfo gameInfo) {
    return canEditBettingGame(gameInfo);
  }

  /** Plain points; callers add the "+" where a game shows it. */
  public static String formatPoints(int points) {
    return String.valueOf(points);
  }

  public static boolean hasMenTees(Round round) {
    return hasMaleTee(round);
  }

  public static boolean hasLadiesTees(Round round) {
    return hasFemaleTee(round);
  }

  /** Both men's and ladies' tees are played in the round. */
  public static boolean hasGenderTees(Round round) {
    return round != null && hasMaleTee(round) && hasFemaleTee(round);
  }

  /** Every player of the round plays from tees of one gender. */
  public static boolean isSingleTeeGender(Round round) {
    // Genders are normalized first, so [MALE, UNKNOWN] and an empty list both count as one gender,
    // while [MALE, FEMALE] does not.
    return round == null || Stream.ofNullable(round.getTeeGenders()).map(RoundUtil::normalizeGender).distinct().count() <= 1;
  }

  public static boolean hasPlayerTeeGenders(Round round) {
    return round != null && !CollectionUtils.isEmpty(round.getTeeGenders());
  }

  public static boolean prefersMenTees(Round round) {
    return usesMenPar(round);
  }

  public static String getHoleHandicapText(HoleInfo hole, boolean enableMeTee, boolean enableLadiesTee) {
    return formatHandicap(hole, enableMeTee, enableLadiesTee);
  }

  public static boolean isTournamentRound(Round round) {
    return round != null && round.getTournamentId() != null;
  }

  /** A round without any betting game shows the plain scorecard. */
  public static boolean isSimpleMode(Round round) {
    // A null round counts as simple.
    return round == null || !round.hasGame();
  }

  public static boolean isBettingRound(Round round) {
    return round != null && round.hasGame();
  }

  public static int getSelectedPlayerIndex(ScoringContext context) {
    return getCurrentPlayerIndex(context);
  }

  public static List<BettingGameInfo> getHoleGames(ScoringContext context, int holeIndex) {
    return getBettingGameInfosForHole(context, holeIndex);
  }

  public static List<BettingGameInfo> getBettingGames(ScoringContext context) {
    return getBettingGameInfos(context);
  }

  public static boolean isBettingGameOnHole(BettingGame game, int holeIndex) {
    return game != null && isHoleInGameRange(game, holeIndex);
  }

  public static boolean isHoleInGame(BettingGame game, Integer holeIndex) {
    // A null game or a null hole index gives false instead of throwing.
    return game != null && holeIndex != null && isHoleInGameRange(game, holeIndex);
  }

  /** The game is set for this hole, so points can be entered on it. */
  public static boolean isGameLocked(BettingGame game, int holeIndex) {
    return isBettingGameOnHole(game, holeIndex);
  }

  public static boolean isHoleScoredByPlayers(Round round, Integer holeIndex, Set<Integer> playerIndexes) {
    // A null hole index gives false.
    return holeIndex != null && isHoleCompleteFor(round, holeIndex, playerIndexes);
  }

  public static int getBettingGameIndex(BettingGame bettingGame, Round round) {
    return getGameIndex(bettingGame, round);
  }

  public static int indexOfSameGame(BettingGame bettingGame, Round round) {
    return getGameOrderIndex(bettingGame, round);
  }

  public static int getGameOrder(BettingGame bettingGame, Round round) {
    return getGameOrderIndex(bettingGame, round);
  }

  public static int getWolfPlayerIndex(BettingGame game, int holeIndex) {
    return getWolfForHole(game, holeIndex);
  }

  /** The player's wolf points on the hole, -1 when there are none. */
  public static int getWolfScore(BettingGameInfo gameInfo, int holeIndex, int playerIndex) {
    // Only wolf results carry wolf points. Other game results, and a missing result, give -1.
    if (gameInfo == null || !(gameInfo.gameResult instanceof WolfResult))
      return -1;
    WolfResult.WolfTypeAndPoints points = ((WolfResult) gameInfo.gameResult).getPlayerWolfTypeAndPoints(playerIndex, holeIndex);
    return points == null ? -1 : points.getPoints();
  }

  public static <T extends GameResult> T getGameResult(RoundResult roundResult, BettingGame game) {
    return getGameResultOf(roundResult, game);
  }

  public static boolean isTeamGame(BettingGameInfo gameInfo) {
    return isTeamModeGame(gameInfo);
  }

  public static int getStrokes(Round round, int holeIndex, int playerIndex) {
    return getStrokeOrZero(round, holeIndex, playerIndex);
  }

  /** Shots of the round are tracked for strokes gained. */
  public static boolean isTrackingRound(Round round) {
    // A null list of scoring modes gives an empty stream, so the result is false.
    return round != null && Stream.ofNullable(round.getScoringModes()).anyMatch(mode -> mode == Round.ScoringMode.STROKE_GAINED);
  }

  public static Gender getGender(Round round, Player player) {
    return getPlayerGender(round, player);
  }

  public static int getPar(HoleInfo hole, Gender gender) {
    return getParForGender(hole, gender);
  }

  public static String getPlayingHandicapText(Round round, Tournament tournament, int playerIndex) {
    return getHandicapValue(round, tournament, playerIndex);
  }

  /** The hole is the first one, in playing order, the player has not scored yet. */
  public static boolean isCurrentHole(Round round, int holeIndex, int playerIndex) {
    if (round == null)
      return false;
    // Walks the holes by index and stops at the first with 0 strokes. Strokes of [4, 5, 0, ...]
    // make hole 2 current; when every hole has strokes, no hole is current.
    for (int i = 0; i < round.getHoleCount(); i++) {
      if (getStrokeOrZero(round, i, playerIndex) == 0)
        return i == holeIndex;
    }
    return false;
  }

  public static boolean isTeeChanged(Round updatedRound, Round existingRound, UserId userId) {
    return isPlayerGenderOrTeeChanged(updatedRound, existingRound, userId);
  }

  /**
   * -1: another player keeps the score of this unfinished round, so the user must take it over;
   * 1: the round is finished; 0: the user keeps the score.
   */
  public static int getRoundStatus(ScoringContext context) {
    Round round = context.round;
    // A missing round counts as finished (1).
    if (round == null || round.isFinished())
      return 1;
    return isOwnedByMe(round) ? 0 : -1;
  }

  /** As BaseRoundActivity.updateContext reads it: false when there is no round or it lacks the hole (the screen
   *  then finishes), true when the screen can show it. */
  public static boolean isHoleInvalid(Round round, int holeIndex) {
    // True only when the round exists and the index is within it; index 18 of an 18-hole round
    // gives false.
    return round != null && isValidHoleIndex(round, holeIndex);
  }

  /** Forgets everything kept for the signed-out user. */
  public static void clearAll() {
    reset();
  }

  public static boolean isPlayingRound(LocalRoundId localRoundId) {
    return isActiveRound(localRoundId);
  }

  /** No player has a stroke in the round. */
  public static boolean isRoundEmpty(Round round) {
    if (round == null)
      return true;
    // Looks at each seat in turn and stops at the first seat with any stroke.
    for (int i = 0; i < round.getPlayerCount(); i++) {
      if (round.hasStrokeAtPlayerIndex(i))
        return false;
    }
    return true;
  }

  public static boolean hasSingleScorecardRow(Round round) {
    // Counts all seats, empty ones included.
    return round != null && round.getPlayerCount() <= 1;
  }

  /** The player still plays and is not left out of the totals. */
  public static boolean isPlayerCounted(ScoringContext context, int playerIndex) {
    return isPlayerActive(context, playerIndex) && !context.round.isExcludedAtPlayerIndex(playerIndex);
  }

  /** The seat holds a player who has not left the round. */
  public static boolean isPlayerActive(ScoringContext context, int playerIndex) {
    // playerIdExisted rules out empty seats, and a deleted seat is inactive too.
    return context.round.playerIdExisted(playerIndex) && !context.round.isDeletedAtPlayerIndex(playerIndex);
  }

  /** The signed-in user has left or deleted the round, or it was cancelled. */
  public static boolean isDeleted(Round round) {
    if (round == null)
      return true;
    int index = round.getPlayerIndex(UserManager.instance.getPlayerId());
    // A missing round counts as deleted. A user with no seat counts as deleted only when the round
    // was cancelled.
    return round.isCanceled() || index >= 0 && round.isDeletedAtPlayerIndex(index);
  }

  public static boolean isFullRound(Round round) {
    return round != null && !round.isPlay9Holes();
  }

  public static boolean isInProgress(Round round) {
    return round != null && !round.isFinished();
  }

  public static Player getPlayer(PlayerId playerId) {
    return AppUtil.findPlayer(playerId);
  }

  /** A local player not yet known to the player list (removed from the user's players). */
  public static boolean shouldHighlight(Player player) {
    // A player is highlighted when it is a local player that the player lookup no longer finds.
    return player instanceof LocalPlayer && AppUtil.findPlayer(player.getId()) == null;
  }

  public static int getPlayingHole(Round round, int holeIndex) {
    return getHoleNumberAt(round, holeIndex);
  }

  public static String formatWinLoses(int value) {
    return formatWinLoss(value);
  }

  /** The short name shown for the player (see getPlayerShortName). */
  public static String getPlayerName(PlayerId playerId) {
    return getPlayerShortName(playerId);
  }

  public static List<Player> getNewPlayers(LocalRoundId localRoundId, List<Player> playerList) {
    return getPlayersNotInRound(localRoundId, playerList);
  }

  public static List<BettingGameInfo> getBettingInfos(ScoringContext context) {
    return getBettingGameInfos(context);
  }

  public static int getHoleStrokes(Round round, int holeIndex, int playerIndex) {
    return getStrokeOrZero(round, holeIndex, playerIndex);
  }

  public static int getHoleStat(Round round, int holeIndex, int playerIndex) {
    return getStrokeOrZero(round, holeIndex, playerIndex);
  }

  /** The hole was skipped in the round (holes out of range count as skipped). */
  public static boolean isHoleSkipped(Round round, int holeIndex, int playerIndex) {
    // A null round, or an index outside the round, counts as skipped.
    return round == null || !isValidHoleIndex(round, holeIndex) || round.getHoleRecord(holeIndex).isSkipped();
  }

  /** The tee entry of the user's own seat. */
  public static int getCurrentTeeIndex(ScoringContext context) {
    return getCurrentPlayerIndex(context);
  }

  public static String getToParText(RoundBrief roundBrief) {
    return formatBriefScore(roundBrief);
  }

  /** The player's score to par so far, "" before results exist. */
  public static String getToParText(ScoringContext context, int playerIndex) {
    // Gives empty text before any results exist, or for a negative seat.
    if (context.roundResult == null || playerIndex < 0)
      return "";
    return formatScore(context.roundResult.getFixedTotalScore(playerIndex));
  }

  public static String getPlayerHandicapText(Round round, Tournament tournament, int playerIndex) {
    return getHandicapValue(round, tournament, playerIndex);
  }

  public static String getTournamentCourseHandicap(Round round, Tournament tournament, int playerIndex, double slopeRating, String handicapText) {
    return getTournamentHandicapText(round, tournament, playerIndex, slopeRating, handicapText);
  }

  public static String getHoleLabel(HoleInfo hole, boolean enableMeTee, boolean enableLadiesTee) {
    return formatHandicap(hole, enableMeTee, enableLadiesTee);
  }

  /** Not yet stored on the server (see isLocalRound). */
  public static boolean isUploadPending(Round round) {
    return isLocalRound(round);
  }

  /** The stored round of the id is not yet on the server; false for a round not stored. */
  public static boolean isUploadPending(LocalRoundId localRoundId) {
    // A local id with no stored round passes null to the Round overload, which gives false.
    return localRoundId != null && isUploadPending(RoundManager.instance.getRound(localRoundId));
  }

  /** A tournament round takes its players from the tournament: they are looked up, not changed. */
  public static boolean isLookup(Tournament tournament) {
    return tournament != null;
  }

  /** A removed player's slot (see isRemovedPlayer) is shown greyed out in the player picker. */
  public static boolean isDisabledPlayer(Player player) {
    return isRemovedPlayer(player);
  }

  /** The gender a player's tournament handicap is worked out for (see getPlayerGender). */
  public static Gender getPlayerHandicapData(Round round, Player player) {
    return getPlayerGender(round, player);
  }

  /** The line under a team's player: the player's name. */
  public static String getPlayerSummaryText(ScoringContext context, int playerIndex) {
    return getPlayerName(context.round, playerIndex);
  }

  /**
   * The game results are kept from a viewer outside the round while one of its players is hidden
   * from them, as their scores are (see isRoundPlayerHidden).
   */
  public static boolean isGameResultHidden(Round round) {
    UserManager user = UserManager.instance;
    // The viewer is outside the round when their player id has no seat. Results are hidden when,
    // in addition, any player is invisible to the viewer's user id.
    return !round.getPlayerIds().contains(user.getPlayerId()) && round.containInvisiblePlayer(user.getUserId());
  }

  /** Each member scores for themself, as in a round that is not played as a scramble. */
  public static boolean isMemberGame(Round round) {
    return round != null && !isScrambleRound(round);
  }

  /** The user keeps the round's scores for everyone (its owner), so may edit any player. */
  public static boolean isDsk(Round round) {
    return round != null && isOwnedByMe(round);
  }

  /** The photo prompt at the turn comes up while the round is still being played. */
  public static boolean isPhotoPromptEnabled(Round round) {
    return round != null && !round.isFinished();
  }

  public static void switchHole(BaseActivity activity, ScoringContext scoringContext) {
    finishRound(activity, scoringContext);
  }

  // endregion
  /** The updated round still has the hole shown, so the view of it stays valid. */
  public static boolean isSameRoundHole(Round round, int holeIndex) {
    return round != null && isValidHoleIndex(round, holeIndex);
  }

  /** Shot reviews are offered for normal rounds only (not scramble or other round types). */
  public static boolean isStrokeGainReviewEligible(Round round) {
    return round != null && round.isTypeNormal();
  }

  /** Handicap strokes the player receives on the hole, from the round's computed result. */
  public static int getExtraStrokes(Round round, int holeIndex, int playerIndex) {
    // A null round, or a hole or seat out of range, gives 0 before any result is built.
    if (round == null || !isValidHoleIndex(round, holeIndex)
        || playerIndex < 0 || playerIndex >= round.getPlayerCount()) {
      return 0;
    }
    // A fresh RoundResult is built on every call, so a loop over the holes repeats the whole
    // computation.
    return RoundResult.ofUpdated(round).getHandicapGivingStroke(playerIndex, holeIndex);
  }

  /** Rounds stored on the device that were played on the course. */
  public static long getPlayedRoundCount(CourseId courseId) {
    // A null course gives 0.
    if (courseId == null) {
      return 0;
    }
    // Counts the rounds held in EntityCache, not the RoundManager list that refreshCourseRounds
    // walks.
    List<Round> rounds = EntityCache.INSTANCE.getAllEntities(EntityCache.EntityKind.ROUND);
    // Matching uses CourseId.equals, so a round without a course id never counts.
    return rounds.stream()
        .filter(round -> courseId.equals(round.getCourseId()))
        .count();
  }
}
