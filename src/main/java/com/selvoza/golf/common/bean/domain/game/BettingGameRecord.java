/*
 * Holds per-hole betting data for a round as parallel lists indexed by hole, with a different set
 * of lists per game. Pointers and Nassau get presses and press timestamps, Pointers also gets
 * manual press rates, and Dots, manual points and Wolf get one record per hole. of creates the
 * lists a game needs, sized to the hole count, and returns null for any other game, so lists a
 * game does not use stay null. fixForHoleCountChanged keeps the lists in step when holes change,
 * roundPlayersAdded when players join, and updateFromHoleRecords copies values from the round's
 * hole records. validate checks that each list the game uses matches the hole count.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.DotsRecord;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.ManualPointsRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.WolfRecord;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.Validator;

@Since(12)
public class BettingGameRecord implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * One entry per hole for Dots; entries start null until a hole record supplies one.
   */
  private List<DotsRecord> dotsRecords;

  /**
   * One entry per hole for manual points games, starting null.
   */
  @Since(clientVersion = ClientVersion.VERSION_5_6)
  private List<ManualPointsRecord> manualPointsRecords;

  /**
   * Only for Pointers. nullable
   */
  private List<Integer> pressRateForManuals;

  /**
   * Per-hole press times for Pointers and Nassau, starting at 0 for every hole.
   */
  private List<Long> pressedTimestamps;

  /**
   * Hold presses that are manually pressed for Pointers or Nassau.
   */
  private List<Boolean> presses;

  @Since(clientVersion = ClientVersion.VERSION_6_4)
  private List<WolfRecord> wolfRecords;

  /**
   * Instances come from of, which fills in the lists for a single game.
   */
  private BettingGameRecord() {}

  public static BettingGameRecord of(Game game, int holeCount) {
    Preconditions.checkNotNull(game);
    Preconditions.checkArgument(holeCount > 0);
    // For example, Pointers with 18 holes gets 18 false presses, 18 zero timestamps and 18 zero
    // press rates; Nassau gets only the first two lists.
    if (game == Game.POINTERS || game == Game.NASSAU) {
      BettingGameRecord bettingGameRecord = new BettingGameRecord();
      bettingGameRecord.presses = ListUtils.repeatedCopies(Boolean.FALSE, holeCount);
      bettingGameRecord.pressedTimestamps =
          CollectionUtils.repeatedLongs(0L, holeCount);
      if (game == Game.POINTERS) {
        bettingGameRecord.pressRateForManuals =
            CollectionUtils.repeatedInts(0, holeCount);
      }
      return bettingGameRecord;
    } else if (game == Game.DOTS) {
      BettingGameRecord bettingGameRecord = new BettingGameRecord();
      bettingGameRecord.dotsRecords = ListUtils.repeatedCopies((DotsRecord) null, holeCount);
      return bettingGameRecord;
    } else if (game == Game.MANUAL_POINTS) {
      BettingGameRecord bettingGameRecord = new BettingGameRecord();
      bettingGameRecord.manualPointsRecords = ListUtils.repeatedCopies((ManualPointsRecord) null,
                                                                       holeCount);
      return bettingGameRecord;
    } else if (game == Game.WOLF) {
      BettingGameRecord bettingGameRecord = new BettingGameRecord();
      bettingGameRecord.wolfRecords = ListUtils.repeatedCopies((WolfRecord) null, holeCount);
      return bettingGameRecord;
    } else {
      return null;
    }
  }

  void fixForHoleCountChanged(Game game, Round.UpdateHoleInfoHelper updateHoleInfoHelper,
                              int playerCount) {
    Preconditions.checkNotNull(game);
    int newHoleCount = updateHoleInfoHelper.getNewHoleCount();
    Preconditions.checkArgument(newHoleCount > 0);
    if (game == Game.POINTERS || game == Game.NASSAU || game == Game.DOTS
        || game == Game.MANUAL_POINTS || game == Game.WOLF) {
      // Each list is passed to updateHoleInfoHelper.fixList with a per-list default. Press data
      // uses false and 0, and Dots and manual points use a new record built for playerCount. Wolf
      // uses null, whereas of starts Dots and manual points with null entries.
      if (game == Game.POINTERS || game == Game.NASSAU) {
        presses = updateHoleInfoHelper.fixList(presses, Boolean.FALSE);
        pressedTimestamps = updateHoleInfoHelper.fixList(pressedTimestamps, Long.valueOf(0));
        if (game == Game.POINTERS) {
          pressRateForManuals =
              updateHoleInfoHelper.fixList(pressRateForManuals, Integer.valueOf(0));
        }
      } else if (game == Game.DOTS) {
        dotsRecords = updateHoleInfoHelper.fixList(dotsRecords, new DotsRecord(playerCount));
      } else if (game == Game.MANUAL_POINTS) {
        manualPointsRecords =
            updateHoleInfoHelper.fixList(manualPointsRecords, new ManualPointsRecord(playerCount));
      } else if (game == Game.WOLF) {
        wolfRecords = updateHoleInfoHelper.fixList(wolfRecords, null);
      }
    }
  }

  public DotsRecord getDotsRecord(int holeIndex) {
    return CollectionUtils.getOrDefault(dotsRecords, holeIndex, null);
  }

  public ManualPointsRecord getManualPointsRecord(int holeIndex) {
    return CollectionUtils.getOrDefault(manualPointsRecords, holeIndex, null);
  }

  /**
   * Reads through CollectionUtils.getOrDefault with 0 as the default. BettingGame.updateFromRound
   * treats a positive result on the last hole as a manual press that is still stored.
   */
  public int getPressRateForManual(int holeIndex) {
    return CollectionUtils.getOrDefault(pressRateForManuals, holeIndex, 0).intValue();
  }

  public long getPressedTimestamp(int holeIndex) {
    return CollectionUtils.getOrDefault(pressedTimestamps, holeIndex, Long.valueOf(0))
        .longValue();
  }

  public WolfRecord getWolfRecord(int holeIndex) {
    return CollectionUtils.getOrDefault(wolfRecords, holeIndex, null);
  }

  public boolean isPressed(int holeIndex) {
    return CollectionUtils.getOrDefault(presses, holeIndex, Boolean.FALSE).booleanValue();
  }

  public void roundPlayersAdded(int newPlayerCount) {
    // Only Dots and manual points entries carry per-player data here. Null entries are skipped,
    // and the press and Wolf lists are untouched.
    if (dotsRecords != null) {
      for (DotsRecord dotsRecord : dotsRecords) {
        if (dotsRecord != null) {
          dotsRecord.roundPlayersAdded(newPlayerCount);
        }
      }
    }
    if (manualPointsRecords != null) {
      for (ManualPointsRecord manualPointsRecord : manualPointsRecords) {
        if (manualPointsRecord != null) {
          manualPointsRecord.roundPlayersAdded(newPlayerCount);
        }
      }
    }
  }

  public void setDotsRecord(int holeIndex, DotsRecord dotsRecord) {
    CollectionUtils.setAt(dotsRecords, holeIndex, dotsRecord);
  }

  public void setManualPointsRecord(int holeIndex, ManualPointsRecord manualPointsRecord) {
    CollectionUtils.setAt(manualPointsRecords, holeIndex, manualPointsRecord);
  }

  /**
   * Writes the press flag, rate and timestamp for one hole together; the rate list exists only in
   * Pointers records built by of.
   */
  public void setManualPressed(int holeIndex, boolean pressed, int pressRate,
                               long timestamp) {
    setPressed(holeIndex, pressed);
    setPressRateForManual(holeIndex, pressRate);
    setPressedTimestamp(holeIndex, timestamp);
  }

  public void setPressRateForManual(int holeIndex, int pressRateForManual) {
    CollectionUtils.setAt(pressRateForManuals, holeIndex, pressRateForManual);
  }

  public void setPressed(int holeIndex, boolean pressed) {
    CollectionUtils.setAt(presses, holeIndex, pressed);
  }

  public void setPressed(int holeIndex, boolean pressed, long timestamp) {
    setPressed(holeIndex, pressed);
    setPressedTimestamp(holeIndex, timestamp);
  }

  public void setPressedTimestamp(int holeIndex, long timestamp) {
    CollectionUtils.setAt(pressedTimestamps, holeIndex, Long.valueOf(timestamp));
  }

  public void setWolfRecord(int holeIndex, WolfRecord wolfRecord) {
    CollectionUtils.setAt(wolfRecords, holeIndex, wolfRecord);
  }

  /**
   * Copies the press and dots data of the hole records from the starting hole on; returns whether
   * anything changed.
   */
  boolean updateFromHoleRecords(GameSetting gameSetting, List<HoleRecord> holeRecords,
                                int startingHoleIndex) {
    // Callers pass the same hole records the lists were sized from. The loops run up to each
    // list's size and read holeRecords at the same index, so fewer hole records than holes would
    // fail. Holes before startingHoleIndex are never touched.
    boolean modified = false;
    // Pointers syncs all three press lists, while Nassau syncs only the flag and timestamp because
    // it has no rate list.
    if (gameSetting.getGame() == Game.POINTERS) {
      PointersSetting pointersSetting = (PointersSetting) gameSetting;
      for (int i = startingHoleIndex; i < presses.size(); i++) {
        HoleRecord holeRecord = holeRecords.get(i);
        if (presses.get(i).booleanValue() != holeRecord.isPointersPressed()) {
          presses.set(i, holeRecord.isPointersPressed());
          modified = true;
        }
        if (pressedTimestamps.get(i).longValue()
            != holeRecord.getPointersPressedTimestamp()) {
          pressedTimestamps.set(i, holeRecord.getPointersPressedTimestamp());
          modified = true;
        }
        if (pressRateForManuals.get(i).intValue() != holeRecord.getPointersPressRateForManual()) {
          pressRateForManuals.set(i, holeRecord.getPointersPressRateForManual());
          modified = true;
        }
      }
    } else if (gameSetting.getGame() == Game.NASSAU) {
      for (int i = startingHoleIndex; i < presses.size(); i++) {
        HoleRecord holeRecord = holeRecords.get(i);
        if (presses.get(i).booleanValue() != holeRecord.isNassauPressedForManual()) {
          presses.set(i, holeRecord.isNassauPressedForManual());
          modified = true;
        }
        if (pressedTimestamps.get(i).longValue()
            != holeRecord.getNassauPressedForManualTimestamp()) {
          pressedTimestamps.set(i, holeRecord.getNassauPressedForManualTimestamp());
          modified = true;
        }
      }
    } else if (gameSetting.getGame() == Game.DOTS) {
      for (int i = startingHoleIndex; i < dotsRecords.size(); i++) {
        HoleRecord holeRecord = holeRecords.get(i);
        DotsRecord dotsRecord = holeRecord.getDotsRecord();
        // For Dots, a null hole record clears the entry and counts as a change only if one was
        // stored. Any non-null record is stored and counted as a change, even when it equals the
        // old one.
        if (dotsRecord == null) {
          if (dotsRecords.get(i) != null) {
            dotsRecords.set(i, null);
            modified = true;
          }
        } else {
          dotsRecords.set(i, dotsRecord);
          modified = true;
        }
      }
    }
    // Manual points, Wolf and other games reach here unchanged and return false.
    return modified;
  }

  /**
   * Only the lists the game uses are checked, each against holeCount; for example, a Dots record
   * of 9 entries fails for an 18-hole round. Other games pass without any check.
   */
  public void validate(Game game, int holeCount) {
    if (game == Game.POINTERS || game == Game.NASSAU) {
      Validator.checkSize("presses", presses, holeCount);
      Validator.checkSize("pressedTimestamps", pressedTimestamps, holeCount);
      if (game == Game.POINTERS) {
        Validator.checkSize("pressRateForManuals", pressRateForManuals, holeCount);
      }
    } else if (game == Game.DOTS) {
      Validator.checkNotNull("dotsRecords", dotsRecords);
      Validator.checkArgument("invalid dotsRecords length", dotsRecords.size() == holeCount);
    } else if (game == Game.MANUAL_POINTS) {
      Validator.checkNotNull("manualPointsRecords", manualPointsRecords);
      Validator
          .checkArgument("invalid manualPointsRecords length", manualPointsRecords.size() == holeCount);
    } else if (game == Game.WOLF) {
      Validator.checkNotNull("wolfRecords", wolfRecords);
      Validator.checkArgument("invalid wolfRecords length", wolfRecords.size() == holeCount);
    }
  }
}
