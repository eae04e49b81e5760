/*
 * Pairs a betting game's setting with its per-hole record and keeps both consistent with their
 * round. The constructor builds the setting and asks BettingGameRecord.of for a record, which is
 * null for games it does not track. It also adds a default giving-stroke setting when the game
 * supports one. After that the round drives it: hole-count changes go through
 * fixForHoleCountChanged, added players through roundPlayersAdded, and scoring changes through
 * updateFromRound, which copies press data out of the hole records. validate checks the owner
 * index and that a record is present exactly when the game needs one.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.game.result.PointersResult;
import com.selvoza.golf.common.bean.domain.game.result.ResultContext;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.io.Serializable;

import app.util2.Validator;

/**
 * A betting game that holds its setting and its record.
 */
@Since(12)
public class BettingGame implements Serializable, WithLocalId<LocalBettingGameId> {
  private static final long serialVersionUID = 1L;

  private long createTimestamp;

  private int ownerIndex;

  @NotNull
  private LocalBettingGameId localId;

  @NotNull
  private BettingGameSetting bettingGameSetting;

  /**
   * Only non-null if the game supports game record.
   */
  private BettingGameRecord bettingGameRecord;

  public BettingGame(LocalBettingGameId localId,
                     int ownerIndex,
                     GameSetting gameSetting,
                     int playerCount,
                     int holeCount) {
    Preconditions.checkNotNull(localId);
    // Owner indexes run 0 through 4, the same range validate enforces. playerCount is only passed
    // on to the giving-stroke default.
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);
    Preconditions.checkNotNull(gameSetting);
    Preconditions.checkArgument(holeCount > 0);
    this.localId = localId;
    this.ownerIndex = ownerIndex;
    this.bettingGameSetting = new BettingGameSetting(gameSetting);
    Game game = gameSetting.getGame();
    this.bettingGameRecord = BettingGameRecord.of(game, holeCount);
    if (game.supportGivingStroke) {
      GivingStrokeSetting2 givingStrokeSetting =
          GivingStrokeSetting2.createByDefault(playerCount, holeCount, game);
      bettingGameSetting.setGivingStrokeSetting(givingStrokeSetting);
    }
  }

  public void fixForHoleCountChanged(Round round) {
    Preconditions.checkNotNull(round);
    // The starting hole must still exist after the change; for example, a setting starting at
    // index 9 cannot survive a cut to 9 holes.
    Preconditions.checkArgument(bettingGameSetting.getStartingHoleIndex() < round.getHoleCount());
    Round.UpdateHoleInfoHelper updateHoleInfoHelper = Round.SimpleUpdateHoleInfoHelper.of(round);
    fixForRoundHoleCountChanged(updateHoleInfoHelper, round.getPlayerCount());
  }

  public void fixForRoundHoleCountChanged(Round.UpdateHoleInfoHelper updateHoleInfoHelper,
                                          int roundPlayerCount) {
    int newHoleCount = updateHoleInfoHelper.getNewHoleCount();
    Preconditions.checkArgument(newHoleCount > 0);
    Preconditions.checkArgument(bettingGameSetting.getStartingHoleIndex() < newHoleCount);
    // The setting is fixed before the record, and the record is fixed only when
    // Game.needGameRecord says the game keeps one.
    bettingGameSetting.fixForRoundHoleCountChanged(updateHoleInfoHelper);
    if (Game.needGameRecord(bettingGameSetting.getGame())) {
      bettingGameRecord.fixForHoleCountChanged(bettingGameSetting.getGame(), updateHoleInfoHelper,
                                               roundPlayerCount);
    }
  }

  @Client
  public void fixNotNullFieldsForClient(ResultContext resultContext, Round round) {
    Preconditions.checkNotNull(resultContext);
    Preconditions.checkNotNull(round);
    bettingGameSetting.fixNotNullFieldsForClient();
    GivingStrokeSetting2 givingStrokeSetting = bettingGameSetting.getGivingStrokeSetting();
    if (givingStrokeSetting != null) {
      givingStrokeSetting.fixNotNullFieldsForClient(resultContext, round, bettingGameSetting);
    }
  }

  public BettingGameRecord getBettingGameRecord() {
    return bettingGameRecord;
  }

  public BettingGameSetting getBettingGameSetting() {
    return bettingGameSetting;
  }

  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public Game getGame() {
    return bettingGameSetting.getGame();
  }

  @Override
  public LocalBettingGameId getLocalId() {
    return localId;
  }

  public int getOwnerIndex() {
    return ownerIndex;
  }

  /**
   * Overwrites the owner index without the constructor's range check, so validate is what rejects
   * an out-of-range value.
   */
  public void processForAdd(int ownerIndex, long createTimestamp) {
    this.ownerIndex = ownerIndex;
    this.createTimestamp = createTimestamp;
  }

  public void roundPlayersAdded(int newPlayerCount, int prevPlayerCount) {
    bettingGameSetting.roundPlayersAdded(newPlayerCount, prevPlayerCount);
    // The setting is always told of new players; the record only when it exists.
    if (bettingGameRecord != null) {
      bettingGameRecord.roundPlayersAdded(newPlayerCount);
    }
  }

  public void updateFromRound(Round round) {
    // Games without a record skip everything here, including the null check on round.
    if (bettingGameRecord != null) {
      Preconditions.checkNotNull(round);
      bettingGameRecord
          .updateFromHoleRecords(bettingGameSetting.getGameSetting(), round.getHoleRecords(),
                                 bettingGameSetting.getStartingHoleIndex());
      // For Pointers the last hole (index 17 in an 18-hole round) decides double-or-nothing. When
      // it is chosen, a full PointersResult is computed for the round. Its double-or-nothing
      // points are then stored as that hole's manual press rate with the choice's timestamp,
      // overriding what updateFromHoleRecords just copied for that hole.
      if (bettingGameSetting.getGame() == Game.POINTERS) {
        HoleRecord lastHoleRecord = round.getHoleRecord(round.getHoleCount() - 1);
        if (lastHoleRecord.isPointersDoubleOrNothing()) {
          PointersResult result = new PointersResult(round, this);
          ResultContext resultContext = new ResultContext(round);
          result.update(resultContext, round, null, this, false);
          int doubleOrNothingPoints =
              result.getDoubleOrNothingPoints(bettingGameSetting, round.getHoleCount() - 1);
          bettingGameRecord.setManualPressed(round.getHoleCount() - 1, true, doubleOrNothingPoints,
                                             lastHoleRecord.getPointersDoubleOrNothingTimestamp());
        } else if (bettingGameRecord.getPressRateForManual(round.getHoleCount() - 1) > 0) {
          bettingGameRecord.setManualPressed(round.getHoleCount() - 1, false, 0, 0L);
        }
      }
    }
  }

  public void validate(Round round) {
    Validator.checkArgument("invalid ownerIndex", ownerIndex >= 0
                                                  && ownerIndex < 5);
    Validator.checkRequired("bettingGameSetting", bettingGameSetting);
    bettingGameSetting.validate(round);
    Game game = bettingGameSetting.getGame();
    // The record must be non-null exactly when the game needs one, and in that case it must be
    // sized to the round's hole count.
    if (Game.needGameRecord(game)) {
      Validator.checkNotNull("bettingGameRecord", bettingGameRecord);
      bettingGameRecord.validate(game, round.getHoleCount());
    } else {
      Validator.checkNull("bettingGameRecord", bettingGameRecord);
    }
  }
}
