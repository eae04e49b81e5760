/*
 * Stores one hole's scoring state for each player in a round: stroke counts, stroke timestamps,
 * detailed stroke records, a skipped flag and a finish time, plus older side-game fields. The
 * per-player lists are indexed by player index, and the size of strokes is the player count.
 * playersAdded resizes strokes, strokeTimestamps, holeStrokeRecords and the two sand-save lists
 * together, copies existing values, and pads with zeros, false or default records. Finish checks
 * treat a stroke of 0 as not yet recorded. fixNotNullFields rebuilds missing or wrongly sized
 * lists, and validateStrictly checks list sizes against an expected player count.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.round.Round.RoundType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

public class HoleRecord implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  /**
   * Highest version the two-argument constructor accepts. The two-argument setPointersPressed
   * raises a record to 1, which is this value.
   */
  public static final int VERSION = 1;

  /**
   * One entry per player, kept at the same length as strokes. Missing slots are filled with
   * HoleStrokeRecord.createWithDefaultValue().
   */
  @Since(clientVersion = ClientVersion.VERSION_7_5)
  private List<HoleStrokeRecord> holeStrokeRecords;

  /**
   * Time the hole was finished or skipped, 0 while it is not finished.
   */
  private long finishedTimestamp;

  /**
   * Stroke count per player; its size defines getPlayerCount. 0 means no stroke yet, and setStroke
   * rejects negatives.
   */
  @NotNull
  private List<Integer> strokes;

  /**
   * Parallel to strokes. 0L is the default for a player with no timestamp.
   */
  @NotNull
  private List<Long> strokeTimestamps;

  /**
   * -1 means no player is closest. playersAdded resets it to -1 when the index falls outside a
   * smaller player count.
   */
  @DeprecatedSince(12)
  @Deprecated
  private int closestToPinPlayerIndex;

  @DeprecatedSince(12)
  @Deprecated
  private long closestToPinPlayerIndexTimestamp;

  /**
   * Per-player flags. When this list is null, fixNotNullFields builds it from the older
   * sandSavePlayerIndexes set.
   */
  @DeprecatedSince(12)
  @Since(7)
  @Deprecated
  private List<Boolean> sandSaved;

  @DeprecatedSince(12)
  @Deprecated
  private List<Long> sandSavePlayerIndexTimestamps;

  /**
   * Older set form of sand saves. Only fixNotNullFields and validate read it.
   */
  @Deprecated
  @DeprecatedSince(7)
  private Set<Integer> sandSavePlayerIndexes;

  /**
   * Created lazily by playerPickUp; null is read as an empty set.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_4)
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  @Deprecated
  private Set<Integer> pickUppedPlayerIndexes;

  @DeprecatedSince(12)
  @Deprecated
  private boolean pointersPressed;

  @DeprecatedSince(12)
  @Deprecated
  private long pointersPressedTimestamp;

  @DeprecatedSince(12)
  @Deprecated
  private int pointersPressRateForManual;

  @DeprecatedSince(12)
  @Deprecated
  private boolean pointersDoubleOrNothing;

  @DeprecatedSince(12)
  @Deprecated
  private long pointersDoubleOrNothingTimestamp;

  @DeprecatedSince(12)
  @Since(10)
  @Deprecated
  private boolean nassauPressedForManual;

  @DeprecatedSince(12)
  @Since(10)
  @Deprecated
  private long nassauPressedForMannualTimestamp;

  @DeprecatedSince(12)
  @Since(10)
  @Deprecated
  private DotsRecord dotsRecord;

  @DeprecatedSince(12)
  @Since(10)
  @Deprecated
  private List<OnerRecord> onerRecords;

  /**
   * Set only by skip(). Once set, isCompletedOrSkipped returns true whatever the strokes are.
   */
  @Since(4)
  private boolean skipped;

  /**
   * Record format version, from 0 to VERSION at construction. setPointersPressed can only raise
   * it.
   */
  @Since(10)
  private int version;

  public HoleRecord(int playerCount) {
    this(playerCount, VERSION);
  }

  @Server
  public HoleRecord(int playerCount, int version) {
    // The same 1 to 5 bound applies in playersAdded, so a record never holds more than five
    // players.
    Preconditions
        .checkArgument(playerCount > 0 && playerCount <= 5);
    Preconditions.checkArgument(version >= 0 && version <= VERSION);

    // Because strokes is still null here, every per-player list is built at playerCount length
    // with defaults. All strokes are 0, so the record is not finished and finishedTimestamp stays
    // 0.
    playersAdded(RoundType.NORMAL, playerCount, null);
    // This must be set explicitly. The field's default of 0 is within range, so playersAdded would
    // not reset it, and it would name player 0.
    closestToPinPlayerIndex = -1;
    this.version = version;
  }

  /**
   * Throws IllegalArgumentException for any index outside 0 to getPlayerCount()-1.
   */
  private void assertPlayerIndex(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
  }

  /**
   * Caller must make sure that strokeRecord is not null.
   */
  private static boolean isFinished(List<Integer> strokeRecord, RoundType roundType,
      ScrambleSetting scrambleSetting) {
    if (roundType == RoundType.SCRAMBLE) {
      return isFinishedForScrambleType(strokeRecord, scrambleSetting);
    } else {
      return isFinishedForNormalType(strokeRecord);
    }
  }

  private static boolean isFinishedForNormalType(List<Integer> strokeRecord) {
    return isFinishedForNormalType(strokeRecord, 0);
  }

  /**
   * Counts the positive entries and returns true as soon as the count reaches playerCount; a
   * playerCount of 0 or less means every entry. For example, [0,4,5] with playerCount 2 is true,
   * because any two positive entries suffice. With playerCount 0 the same list needs 3 and returns
   * false.
   */
  private static boolean isFinishedForNormalType(List<Integer> strokeRecord, int playerCount) {
    if (playerCount <= 0) {
      playerCount = strokeRecord.size();
    }

    int count = 0;
    for (int i = 0; i < strokeRecord.size(); ++i) {
      if (strokeRecord.get(i) <= 0) {
        continue;
      }

      ++count;
      if (count >= playerCount) {
        return true;
      }
    }
    return false;
  }

  private static boolean isFinishedForScrambleType(
      List<Integer> strokeRecord, ScrambleSetting scrambleSetting) {
    // With no setting there is one team, so only entry 0 must be nonzero. Otherwise entries 0 to
    // teamCount-1 are checked by position.
    int teamCount = 1;
    if (scrambleSetting != null) {
      teamCount = scrambleSetting.getTeamCount();
    }

    for (int i = 0; i < teamCount; ++i) {
      if (strokeRecord.get(i) == 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Fails if strokes is null or its size is not playerCount. Each other list that is null or
   * wrongly sized is replaced by a copy padded with defaults, and the method returns true if any
   * list was replaced. A null sandSaved is built from sandSavePlayerIndexes. For example, the set
   * {1} with 3 players gives [false,true,false].
   */
  public boolean fixNotNullFields(int playerCount) {
    boolean changed = false;
    Preconditions.checkNotNull(strokes);
    Preconditions.checkState(strokes.size() == playerCount);
    if (strokeTimestamps == null || strokeTimestamps.size() != playerCount) {
      strokeTimestamps = ListUtils.copyWithDefault(strokeTimestamps, 0L, playerCount);
      changed = true;
    }

    if (sandSaved == null) {
      sandSaved = ListUtils.copyWithDefault(sandSaved, false, playerCount);
      if (!CollectionUtils.isEmptyCollection(sandSavePlayerIndexes)) {
        for (int i = 0; i < playerCount; ++i) {
          if (sandSavePlayerIndexes.contains(i)) {
            sandSaved.set(i, true);
          } else {
            sandSaved.set(i, false);
          }
        }
      }
      changed = true;
    } else {
      if (sandSaved.size() != playerCount) {
        sandSaved = ListUtils.copyWithDefault(sandSaved, false, playerCount);
        changed = true;
      }
    }
    if (sandSavePlayerIndexTimestamps == null ||
        sandSavePlayerIndexTimestamps.size() != playerCount) {
      sandSavePlayerIndexTimestamps = ListUtils.copyWithDefault(
          sandSavePlayerIndexTimestamps, 0L, playerCount);
      changed = true;
    }
    if (holeStrokeRecords == null ||
        holeStrokeRecords.size() != playerCount) {
      holeStrokeRecords =
          ListUtils.copyWithDefault(holeStrokeRecords, HoleStrokeRecord.createWithDefaultValue(),
              playerCount);
      changed = true;
    }
    return changed;
  }

  /**
   * Does nothing when there is no record at playerIndex. The category and baseline fields are
   * updated before refreshStrokeGain is called.
   */
  public void fixStrokeRecords(int playerIndex, int suggestedStrokeCategory,
      float absoluteBaselineValue) {
    HoleStrokeRecord strokeRecord = CollectionUtils.getOrDefault(this.holeStrokeRecords,
        playerIndex, null);
    if (strokeRecord != null) {
      strokeRecord.fixStrokeCategoryField(suggestedStrokeCategory);
      strokeRecord.fixAbsBaselineValueField(absoluteBaselineValue);
      strokeRecord.refreshStrokeGain();
    }
  }

  @Deprecated
  public int getClosestPinPlayerIndex() {
    return closestToPinPlayerIndex;
  }

  @Deprecated
  public long getClosestToPinPlayerIndexTimestamp() {
    return closestToPinPlayerIndexTimestamp;
  }

  @Deprecated
  public DotsRecord getDotsRecord() {
    return dotsRecord;
  }

  public long getFinishedTimestamp() {
    return finishedTimestamp;
  }

  /**
   * A negative index throws. Any other index goes to CollectionUtils.getOrDefault with a null
   * fallback, so callers must handle null.
   */
  public HoleStrokeRecord getHoleStrokeRecord(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0);
    return CollectionUtils.getOrDefault(this.holeStrokeRecords, playerIndex, null);
  }

  public List<HoleStrokeRecord> getHoleStrokeRecords() {
    return holeStrokeRecords;
  }

  @Deprecated
  public long getNassauPressedForManualTimestamp() {
    return nassauPressedForMannualTimestamp;
  }

  @Deprecated
  public List<OnerRecord> getOnerRecords() {
    return onerRecords;
  }

  @Deprecated
  public Set<Integer> getPickUppedPlayerIndexes() {
    return pickUppedPlayerIndexes;
  }

  /**
   * Throws NullPointerException if strokes is null, so the constructor or fixNotNullFields must
   * have run first.
   */
  public int getPlayerCount() {
    return strokes.size();
  }

  @Deprecated
  public long getPointersDoubleOrNothingTimestamp() {
    return pointersDoubleOrNothingTimestamp;
  }

  @Deprecated
  public int getPointersPressRateForManual() {
    return pointersPressRateForManual;
  }

  @Deprecated
  public long getPointersPressedTimestamp() {
    return pointersPressedTimestamp;
  }

  /**
   * Counts players with a positive stroke. For example, [3,0,5] gives 2.
   */
  public int getRecordCount() {
    int recordCount = 0;
    for (int i = 0; i < strokes.size(); i++) {
      if (strokes.get(i) > 0) {
        recordCount++;
      }
    }
    return recordCount;
  }

  @Deprecated
  public List<Long> getSandSavePlayerIndexTimestamps() {
    return sandSavePlayerIndexTimestamps;
  }

  @Deprecated
  public Set<Integer> getSandSavePlayerIndexes() {
    return sandSavePlayerIndexes;
  }

  @Deprecated
  public List<Boolean> getSandSaved() {
    return sandSaved;
  }

  public int getStroke(int playerIndex) {
    assertPlayerIndex(playerIndex);
    return strokes.get(playerIndex);
  }

  /**
   * Unlike getStroke, an index past the list is not rejected here; the 0L fallback is handed to
   * CollectionUtils.getOrDefault.
   */
  public long getStrokeTimestamp(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0);
    return CollectionUtils.getOrDefault(this.strokeTimestamps, playerIndex, 0L);
  }

  public List<Long> getStrokeTimestamps() {
    return strokeTimestamps;
  }

  public List<Integer> getStrokes() {
    return strokes;
  }

  public int getVersion() {
    return version;
  }

  public boolean hasRecord() {
    return getRecordCount() > 0;
  }

  /**
   * Returns true if a record is logged for the given player index.
   */
  @Deprecated
  public boolean hasStroke(int playerIndex) {
    return getStroke(playerIndex) > 0;
  }

  /**
   * The skipped flag wins before any stroke is looked at.
   */
  public boolean isCompletedOrSkipped(RoundType roundType, ScrambleSetting scrambleSetting) {
    if (isSkipped()) {
      return true;
    }
    return isFinished(roundType, scrambleSetting);
  }

  /** The same, with no scramble setting: for normal rounds, which need none. */
  public boolean isFinished(RoundType roundType) {
    return isFinished(roundType, null);
  }

  public boolean isFinished(RoundType roundType, ScrambleSetting scrambleSetting) {
    return isFinished(strokes, roundType, scrambleSetting);
  }

  /**
   * Scramble rounds ignore playerCount. Normal rounds need playerCount positive entries anywhere
   * in strokes, not necessarily the first ones.
   */
  public boolean isFinished(RoundType roundType, int playerCount,
      ScrambleSetting scrambleSetting) {
    Preconditions.checkNotNull(roundType);
    Preconditions.checkArgument(playerCount > 0);
    if (roundType == RoundType.SCRAMBLE) {
      return isFinishedForScrambleType(strokes, scrambleSetting);
    } else {
      return isFinishedForNormalType(strokes, playerCount);
    }
  }

  /**
   * For normal rounds, only the given player indexes need a stroke.
   */
  public boolean isFinished(RoundType roundType, Collection<Integer> playerIndexes,
      ScrambleSetting scrambleSetting) {
    // Scramble rounds ignore playerIndexes.
    if (roundType == RoundType.SCRAMBLE) {
      return isFinishedForScrambleType(strokes, scrambleSetting);
    }
    // Returns false only if a listed index within strokes has 0. Listed indexes beyond strokes are
    // ignored, and an empty collection gives true.
    for (int i = 0; i < strokes.size(); ++i) {
      if (playerIndexes.contains(i) && strokes.get(i) == 0) {
        return false;
      }
    }
    return true;
  }

  @Deprecated
  public boolean isNassauPressedForManual() {
    return nassauPressedForManual;
  }

  @Deprecated
  public boolean isPlayerClosestToPin(int playerIndex) {
    assertPlayerIndex(playerIndex);
    return closestToPinPlayerIndex == playerIndex;
  }

  /**
   * A null or empty set gives false without checking the index.
   */
  @Deprecated
  public boolean isPlayerPickUpped(int playerIndex) {
    return CollectionUtils.isEmptyCollection(pickUppedPlayerIndexes)
        ? false : pickUppedPlayerIndexes.contains(playerIndex);
  }

  @Deprecated
  public boolean isPlayerSandSave(int playerIndex) {
    assertPlayerIndex(playerIndex);
    return sandSaved.get(playerIndex);
  }

  @Deprecated
  public boolean isPointersDoubleOrNothing() {
    return pointersDoubleOrNothing;
  }

  @Deprecated
  public boolean isPointersPressed() {
    return pointersPressed;
  }

  public boolean isSkipped() {
    return skipped;
  }

  @Client
  public void mergePenaltyShotLieStrokeRecords(int playerIndex) {
    HoleStrokeRecord record = CollectionUtils.getOrDefault(this.holeStrokeRecords, playerIndex,
        null);
    if (record != null) {
      record.mergePenaltyShotLieStrokeRecords();
    }
  }

  @Deprecated
  public void playerCancelPickUp(int playerIndex) {
    assertPlayerIndex(playerIndex);
    if (!CollectionUtils.isEmptyCollection(pickUppedPlayerIndexes) &&
        pickUppedPlayerIndexes.contains(playerIndex)) {
      pickUppedPlayerIndexes.remove(playerIndex);
    }
  }

  @Deprecated
  public void playerPickUp(int playerIndex) {
    assertPlayerIndex(playerIndex);
    if (pickUppedPlayerIndexes == null) {
      pickUppedPlayerIndexes = Sets.newHashSet();
    }
    pickUppedPlayerIndexes.add(playerIndex);
  }

  /**
   * Resizes the per-player lists to the given player count, keeping existing values.
   */
  public void playersAdded(RoundType roundType, int playerCount, ScrambleSetting scrambleSetting) {
    Preconditions.checkArgument(playerCount > 0
        && playerCount <= 5);

    if (strokes == null || playerCount != strokes.size()) {
      // The old lists are kept so their values can be copied into the new ones by index.
      List<Long> oldStrokeTimestamps = strokeTimestamps;
      List<HoleStrokeRecord> oldHoleStrokeRecords = holeStrokeRecords;
      List<Integer> oldStrokes = strokes;

      strokes = Lists.newArrayListWithCapacity(playerCount);
      strokeTimestamps = Lists.newArrayListWithCapacity(playerCount);
      holeStrokeRecords = Lists.newArrayListWithCapacity(playerCount);

      for (int i = 0; i < playerCount; ++i) {
        // This local shadows the field, which is why the next lines use this.strokes.
        int strokes = CollectionUtils.getOrDefault(oldStrokes, i, 0);
        this.strokes.add(strokes);
        this.strokeTimestamps.add(CollectionUtils.getOrDefault(oldStrokeTimestamps, i, 0L));
        this.holeStrokeRecords.add(CollectionUtils.getOrDefault(oldHoleStrokeRecords, i,
            HoleStrokeRecord.createWithDefaultValue()));
      }

      // strokes here is the rebuilt field, because the loop's local is out of scope. A time
      // already set is kept if the hole is still finished. For example, two finished players plus
      // a new third player with 0 strokes gives not finished, so the time is cleared to 0.
      if (isFinished(strokes, roundType, scrambleSetting)) {
        if (finishedTimestamp == 0) {
          finishedTimestamp = Clock.currentTimeMillis();
        }
      } else {
        finishedTimestamp = 0L;
      }
    }

    // An index outside the new player count is cleared along with its timestamp.
    if (closestToPinPlayerIndex >= playerCount) {
      closestToPinPlayerIndex = -1;
      closestToPinPlayerIndexTimestamp = 0L;
    }

    // These lists are rebuilt even when the count is unchanged. This also creates them when they
    // are null, with false and 0L for each player.
    List<Boolean> oldSandSaved = sandSaved;
    sandSaved = Lists.newArrayListWithCapacity(playerCount);
    List<Long> oldSandSavePlayerIndexTimestamps = sandSavePlayerIndexTimestamps;
    sandSavePlayerIndexTimestamps = Lists.newArrayListWithCapacity(playerCount);
    for (int i = 0; i < playerCount; ++i) {
      sandSavePlayerIndexTimestamps.add(
          CollectionUtils.getOrDefault(oldSandSavePlayerIndexTimestamps, i, 0L));
      sandSaved.add(CollectionUtils.getOrDefault(oldSandSaved, i, false));
    }

    if (dotsRecord != null) {
      dotsRecord.roundPlayersAdded(playerCount);
    }
  }

  /**
   * Returns true if two records have the same player count and strokes, false otherwise.
   */
  public boolean sameAs(HoleRecord another) {
    // Only strokes are compared; timestamps, stroke records and flags are ignored.
    Preconditions.checkNotNull(another);
    if (strokes.size() != another.strokes.size()) {
      return false;
    }

    for (int i = 0; i < strokes.size(); ++i) {
      // intValue() compares the numbers. Comparing Integer objects with != would compare
      // references instead.
      if (strokes.get(i).intValue() != another.getStrokes().get(i).intValue()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Replaces any earlier choice. The closest-to-pin timestamp is left unchanged.
   */
  public void setClosestToPinPlayer(int playerIndex) {
    assertPlayerIndex(playerIndex);
    closestToPinPlayerIndex = playerIndex;
  }

  @Deprecated
  public void setClosestToPinPlayerIndexTimestamp(long timestamp) {
    closestToPinPlayerIndexTimestamp = timestamp;
  }

  @Deprecated
  public void setDotsRecord(DotsRecord dotsRecord) {
    this.dotsRecord = dotsRecord;
  }

  @Server
  public void setFinishedTimestamp(long finishedTimestamp) {
    this.finishedTimestamp = finishedTimestamp;
  }

  /**
   * An index past the list is not checked here; it is handed to CollectionUtils.setIfInRange.
   */
  public void setHoleStrokeRecord(int playerIndex, HoleStrokeRecord holeStrokeRecord) {
    Preconditions.checkArgument(playerIndex >= 0);
    Preconditions.checkNotNull(holeStrokeRecord);
    CollectionUtils.setIfInRange(holeStrokeRecords, playerIndex, holeStrokeRecord);
  }

  public void setHoleStrokeRecords(List<HoleStrokeRecord> holeStrokeRecords) {
    this.holeStrokeRecords = holeStrokeRecords;
  }

  @Deprecated
  public void setNassauPressedForManual(boolean nassauPressedForManual) {
    this.nassauPressedForManual = nassauPressedForManual;
  }

  @Deprecated
  public void setNassauPressedForManualTimestamp(long nassauPressedForMannualTimestamp) {
    this.nassauPressedForMannualTimestamp = nassauPressedForMannualTimestamp;
  }

  @Deprecated
  public void setOnerRecords(List<OnerRecord> onerRecords) {
    this.onerRecords = onerRecords;
  }

  @Deprecated
  public void setPickUp(int playerIndex, boolean pickUp) {
    if (pickUp) {
      playerPickUp(playerIndex);
    } else {
      playerCancelPickUp(playerIndex);
    }
  }

  @Deprecated
  public void setPlayerClosestToPin(int playerIndex, boolean closest) {
    // Clearing only takes effect if this player is the current one. Otherwise the choice is
    // unchanged.
    assertPlayerIndex(playerIndex);
    if (closest) {
      closestToPinPlayerIndex = playerIndex;
    } else if (closestToPinPlayerIndex == playerIndex) {
      closestToPinPlayerIndex = -1;
    }
  }

  @Deprecated
  public void setPointersDoubleOrNothing(boolean pointersDoubleOrNothing) {
    this.pointersDoubleOrNothing = pointersDoubleOrNothing;
  }

  @Deprecated
  public void setPointersDoubleOrNothingTimestamp(long pointersDoubleOrNothingTimestamp) {
    this.pointersDoubleOrNothingTimestamp = pointersDoubleOrNothingTimestamp;
  }

  /**
   * Calling this method will upgrade record to version 1.
   */
  @Deprecated
  public void setPointersPressed(boolean pressed, int pressRate) {
    setPointersPressed(pressed, pressRate, 1);
  }

  @Deprecated
  public void setPointersPressedTimestamp(long pressedTimestamp) {
    this.pointersPressedTimestamp = pressedTimestamp;
  }

  @Deprecated
  public void setSandSave(int playerIndex, boolean isSandSave) {
    assertPlayerIndex(playerIndex);
    sandSaved.set(playerIndex, isSandSave);
  }

  @Deprecated
  public void setSandSavePlayerIndexTimestamps(List<Long> sandSavePlayerIndexTimestamps) {
    this.sandSavePlayerIndexTimestamps = sandSavePlayerIndexTimestamps;
  }

  /**
   * Only the count changes. strokeTimestamps and finishedTimestamp are not touched here.
   */
  public void setStroke(int playerIndex, int strokes) {
    assertPlayerIndex(playerIndex);
    Preconditions.checkArgument(strokes >= 0);
    this.strokes.set(playerIndex, strokes);
  }

  /**
   * Sets stroke record timestamps.
   */
  public void setStrokeTimestamps(List<Long> strokeTimestamps) {
    this.strokeTimestamps = strokeTimestamps;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  /**
   * Upgrades the record to the given version if it is newer.
   */
  @Server
  @Deprecated
  public void setPointersPressed(boolean pressed, int pressRate, int version) {
    this.pointersPressed = pressed;
    this.pointersPressRateForManual = pressRate;
    if (version > this.version) {
      this.version = version;
    }
  }

  /**
   * Throws IllegalStateException on a second call, because the first call leaves finishedTimestamp
   * nonzero. A hole whose finish time was set by playersAdded cannot be skipped either.
   */
  public void skip() {
    // Skipping stamps the current time as the finish time. The hole must not be finished yet.
    Preconditions.checkState(finishedTimestamp == 0);
    skipped = true;
    finishedTimestamp = Clock.currentTimeMillis();
  }

  /**
   * Use {@link #validateStrictly(int)} instead.
   *
   * This method only check common cases.
   */
  @Override
  @Deprecated
  public void validate() {
    Validator.checkNotNull("strokes", strokes);
    Validator.checkTimestampOptional(finishedTimestamp);
    Validator.checkArgument("closestToPinPlayerIndex not valid",
        closestToPinPlayerIndex >= -1
        && closestToPinPlayerIndex < getPlayerCount());
    if (!CollectionUtils.isEmptyCollection(sandSavePlayerIndexes)) {
      Validator.checkArgument("sandSavePlayerIndexes not valid",
          sandSavePlayerIndexes.size() <= getPlayerCount());
      for (int playerIndex: sandSavePlayerIndexes) {
        Validator.checkArgument("sandSavePlayerIndexes not valid",
            playerIndex >= 0 && playerIndex < getPlayerCount());
      }
    }
  }

  /**
   * Calls validate first, so a null strokes fails before any size check. sandSaved is checked only
   * for being non-empty, while strokes, strokeTimestamps and the sand-save timestamps must match
   * playerCount exactly. Dots and oner records are then checked against the same count.
   */
  public void validateStrictly(int playerCount) {
    validate();
    Validator.checkNotEmptyCollection("sandSaved", sandSaved);
    Validator.checkNotEmptyCollection("strokeTimestamps", strokeTimestamps);
    Validator.checkNotEmptyCollection("sandSavePlayerIndexTimestamps", sandSavePlayerIndexTimestamps);
    Validator.checkArgument("strokes size error", strokes.size() == playerCount);
    Validator.checkArgument("strokeTimestamps size error", strokeTimestamps.size() == playerCount);
    Validator.checkArgument("sandSavePlayerIndexTimestamps size error",
        sandSavePlayerIndexTimestamps.size() == playerCount);
    for (Long strokeRecordTimestamp : strokeTimestamps) {
      Validator.checkTimestampOptional(strokeRecordTimestamp);
    }
    Validator.checkTimestampOptional(closestToPinPlayerIndexTimestamp);
    for (Long sandSavePlayerIndexTimestamp : sandSavePlayerIndexTimestamps) {
      Validator.checkTimestampOptional(sandSavePlayerIndexTimestamp);
    }
    Validator.checkTimestampOptional(pointersPressedTimestamp);
    Validator.checkTimestampOptional(pointersDoubleOrNothingTimestamp);
    if (dotsRecord != null) {
      dotsRecord.validate(playerCount);
    }
    if (onerRecords != null) {
      for (OnerRecord onerRecord : onerRecords) {
        onerRecord.validate(playerCount);
      }
    }
  }
}
