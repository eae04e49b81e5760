/*
 * Holds one recorded golf stroke: its lie, club, start location, distances, penalty count and
 * stroke-gain values, plus flags telling whether the lie and club were filled in automatically.
 * Client code creates or edits a record and then calls refreshWhenCreatedOrEdited or
 * refreshWhenLocationChanged. These fill a missing lie with a default chosen by stroke index,
 * recompute the distance, and re-derive the stroke category from lie and distance through
 * getDefaultStrokeCategory. validate rejects a missing or UNKNOWN lie, negative distances and
 * UNKNOWN enum values, and drops an unavailable start location. Stroke-gain sums use the sentinel
 * INVALID_STROKE_GAIN_VALUE, so a total must be checked with isValidStrokeGainValue.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ManualCondition;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.GeoMath;
import app.util2.GeoUtil;
import app.util2.Validator;

import java.util.Collection;
import java.util.List;

/**
 * Value object for shot record. Measurement unit is meter.
 */
@Since(clientVersion = ClientVersion.VERSION_7_5)
public class StrokeRecord extends StrokeGainBaselineValue implements Validatable {
  /** Provides an invalid value for distance to hole, which means distance is unknown */
  public static final float INVALID_DISTANCE_VALUE = -1.0f;

  public static final int MAX_PENALTY_COUNT = 2;

  /**
   * Sentinel meaning no stroke-gain value; isValidStrokeGainValue tests against it, and
   * addUpStrokeGainValues and getPgaPlayerBasedStrokeGain return it when nothing valid is
   * available.
   */
  public static final float INVALID_STROKE_GAIN_VALUE = 100.0f;

  private static final long serialVersionUID = 1L;

  /**
   * Deprecated since version 15.11. Please use the "rawValue" field instead.
   */
  @SuppressWarnings("deprecation")
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_11)
  @Deprecated
  private float strokeGain;

  /**
   * Count of penalty strokes tied to this stroke; getPgaPlayerBasedStrokeGain subtracts it from
   * rawValue.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_11)
  private int penalties;

  /**
   * May hold INVALID_DISTANCE_VALUE, which getDefaultStrokeCategory treats as an approach;
   * validate requires it to be zero or more except for PENALTY and GREEN lies, and resets negative
   * values on older data.
   */
  private float distanceToHoleInMeters;

  private float distanceToFairwayInMeters;

  /**
   * Required by validate and by getDefaultStrokeCategory, which throws while it is null or
   * UNKNOWN; fixShotLieField and setShotLieForClient fill it with a default by stroke index.
   */
  @NotNull
  private ShotLie shotLie;

  /**
   * nullable
   */
  private ShotHeight shotHeight;

  /**
   * nullable
   */
  private ShotShape shotShape;

  /**
   * nullable
   */
  @Since(clientVersion = ClientVersion.VERSION_13_12)
  private StickId stickId;

  /**
   * Stored result of getDefaultStrokeCategory, kept current by fixStrokeCategoryField and
   * refreshStrokeCategoryField; matchesCategory ignores it and derives the category afresh.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_16)
  @Index3(group = "userId, localRoundId and strokeCategory", order = 2)
  @Index
  @Since(clientVersion = ClientVersion.VERSION_7_6)
  @Deprecated
  private StrokeCategory strokeCategory;

  /**
   * nullable
   */
  @Index4(group = "stickType and stickNumber", order = 1)
  private String stickNumber;

  /**
   * nullable
   */
  @Index4(group = "stickType and stickNumber")
  private Stick.Type stickType;

  /**
   * nullable
   */
  private Location startLocation;

  private long strokeTimestamp;

  /**
   * Set when the lie was filled in with a default rather than chosen; getShotLieForClient hides
   * such a lie. Each write path in this class keeps this flag and shotLieAutoAssignedByLayoutData
   * from both being true.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_11)
  private boolean shotLieAutoAssigned;

  /**
   * Set when the lie came from course layout data; unlike a default lie, such a lie is still
   * returned by getShotLieForClient.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_3)
  private boolean shotLieAutoAssignedByLayoutData;

  /**
   * Records whether stickId was chosen automatically; the two-argument setStickId sets it together
   * with the id.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_3)
  private boolean stickAutoAssigned;

  @Since(clientVersion = ClientVersion.VERSION_16_11)
  private float loftAngle;
  
  /**
   * nullable.
   */
  @SuppressWarnings("FieldCanBeLocal")
  @Since(clientVersion = ClientVersion.VERSION_13_14)
  private ManualCondition manualCondition;

  /**
   * Whether the distance to hole was entered manually
   */
  @Since(clientVersion = ClientVersion.VERSION_15_14)
  private boolean distanceToHoleManualAssigned;

  private boolean invalid;

  @Since(clientVersion = ClientVersion.VERSION_15_12_2)
  private boolean isDraft;

  /**
   * Base stroke-gain value; needFixRawValue reads zero as not yet computed, and
   * getPgaPlayerBasedStrokeGain derives its result from it.
   */
  private float rawValue;

  /**
   * Returns {@link #INVALID_STROKE_GAIN_VALUE} if none of the values is valid, so callers should
   * check the result.
   */
  public static float addUpStrokeGainValues(float... scores) {
    // Boxes the varargs into a list so both overloads share one summing rule.
    List<Float> scoreList = Lists.newArrayList();
    for (float score : scores) {
      scoreList.add(score);
    }

    return addUpStrokeGainValues(scoreList);
  }

  public static float addUpStrokeGainValues(Collection<Float> scores) {
    // Starting from the sentinel means an empty input, or one holding only sentinels, returns
    // INVALID_STROKE_GAIN_VALUE; the first valid score replaces it and later valid scores add to
    // it. Example: (100, 1.5, -0.5) gives 1.0.
    float totalScore = INVALID_STROKE_GAIN_VALUE;
    for (float score : scores) {
      if (isValidStrokeGainValue(score)) {
        if (isValidStrokeGainValue(totalScore)) {
          totalScore += score;
        } else {
          totalScore = score;
        }
      }
    }

    return totalScore;
  }

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  public static boolean isValidStrokeGainValue(float strokeGainValue) {
    return strokeGainValue != INVALID_STROKE_GAIN_VALUE;
  }

  /**
   * Assigns the lie directly, so neither auto-assigned flag is set, and stores the baseline
   * through the inherited setter.
   */
  public static StrokeRecord of(LocalStrokeId id, ShotLie shotLie, float baseLineValue) {
    StrokeRecord strokeRecord = new StrokeRecord(id);
    strokeRecord.shotLie = shotLie;
    strokeRecord.setBaselineValue(baseLineValue);
    return strokeRecord;
  }

  public StrokeRecord(LocalStrokeId id) {
    super(id);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof StrokeRecord) {
      // Equality depends on localStrokeId alone, so two records of the same stroke with different
      // field values are equal.
      return localStrokeId.equals(((StrokeRecord) other).localStrokeId);
    }

    return false;
  }

  /**
   * Sets default shotLie if no shotLie is provided. The shotLie is "fixed" if it's empty.
   */
  public boolean fixShotLieField(int strokeIndex) {
    // Only a null lie is replaced; an existing lie, even UNKNOWN, is left as is and false is
    // returned.
    if (shotLie == null) {
      shotLie = getDefaultShotLie(strokeIndex);
      // Marks the lie as a default so getShotLieForClient hides it, and clears the layout flag so
      // the two flags are not both true.
      shotLieAutoAssigned = true;
      shotLieAutoAssignedByLayoutData = false;
      return true;
    }

    return false;
  }

  /**
   * @obsoleted
   */
  public boolean fixStrokeCategoryField(int strokeIndex) {
    // Fills only a missing category; getDefaultStrokeCategory(int) throws for an index of 0 or
    // below, so this needs a positive strokeIndex.
    if (strokeCategory == null) {
      strokeCategory = getDefaultStrokeCategory(strokeIndex);
      return true;
    }

    return false;
  }

  public ShotLie getDefaultShotLie(int strokeIndex) {
    // The first stroke of a hole (index 0) defaults to TEE; every other index, including negative
    // ones, defaults to FAIRWAY.
    if (strokeIndex == 0) {
      return ShotLie.TEE;
    }
    return ShotLie.FAIRWAY;
  }

  public StrokeCategory getDefaultStrokeCategory(int strokeIndex) {
    // Rejects index 0 and below with IllegalArgumentException, then passes no fallback category,
    // so a PENALTY lie yields UNKNOWN.
    Preconditions.checkArgument(strokeIndex > 0);
    return getDefaultStrokeCategory(strokeIndex, null);
  }

  public float getDistanceToFairwayInMeters() {
    return distanceToFairwayInMeters;
  }

  public float getDistanceToHoleInMeters() {
    return distanceToHoleInMeters;
  }

  public float getDistanceToHoleInYards() {
    return PlayUtil.meters2Yardages(distanceToHoleInMeters);
  }

  /**
   * @return whether the distance to hole was manually assigned
   */
  public boolean getDistanceToHoleManualAssigned() {
    return distanceToHoleManualAssigned;
  }

  public float getLoftAngle() {
    return loftAngle;
  }

  public ManualCondition getManualCondition() {
    return manualCondition;
  }

  public int getPenalties() {
    return penalties;
  }

  /**
   * Should not use this API.
   */
  @Deprecated
  public float getPgaPlayerBasedStrokeGain() {
    @SuppressWarnings("deprecation")
    float strokeGain = rawValue;

    // The sentinel is returned unchanged instead of being reduced.
    if (strokeGain == INVALID_STROKE_GAIN_VALUE) {
      return INVALID_STROKE_GAIN_VALUE;
    }
    // Subtracts one for the stroke itself and one per penalty: rawValue 1.2 with one penalty gives
    // -0.8.
    return strokeGain - 1 - penalties;
  }

  public float getRawValue() {
    return rawValue;
  }

  public ShotHeight getShotHeight() {
    return shotHeight;
  }

  public ShotLie getShotLie() {
    return shotLie;
  }

  @Client
  public ShotLie getShotLieForClient() {
    // A default lie (auto-assigned, not from layout data) is returned as null; a lie chosen by the
    // user or taken from layout data is returned as is.
    if (shotLieAutoAssigned && !shotLieAutoAssignedByLayoutData) {
      return null;
    }
    return shotLie;
  }

  public ShotShape getShotShape() {
    return shotShape;
  }

  public Location getStartLocation() {
    return startLocation;
  }

  public StickId getStickId() {
    return stickId;
  }

  public String getStickNumber() {
    return stickNumber;
  }

  public Stick.Type getStickType() {
    return stickType;
  }

  /**
   * Could be null if it was not set.
   */
  @Deprecated
  public StrokeCategory getStrokeCategory() {
    return strokeCategory;
  }

  /**
   * Should not use this API.
   */
  @Deprecated
  public float getStrokeGain() {
    return strokeGain;
  }

  public long getStrokeTimestamp() {
    return strokeTimestamp;
  }

  public boolean isDraft() {
    return isDraft;
  }

  public boolean isInvalid() {
    return invalid;
  }

  public boolean isPenalty() {
    return shotLie == ShotLie.PENALTY;
  }

  public boolean isShotLieAutoAssigned() {
    return shotLieAutoAssigned;
  }
  
  @Client
  public boolean isShotLieAutoAssignedByLayoutData() {
	  return shotLieAutoAssignedByLayoutData;
  }

  public boolean isStickAutoAssigned() {
    return stickAutoAssigned;
  }

  /**
   * @return whether needs to be reviewed.
   */
  public boolean isStrokeGainReviewNotCompleted() {
    // A non-GREEN stroke needs review while its lie is hidden from clients or missing, or while it
    // has no stickId; a null shotLie counts as non-GREEN.
    return shotLie != ShotLie.GREEN && (getShotLieForClient() == null || stickId == null);
  }

  public boolean matchesCategory(
      StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory category, int strokeIndex) {
    Preconditions.checkNotNull(category);
    // The category is derived afresh rather than read from strokeCategory, and before the switch,
    // so even OVERALL needs a positive strokeIndex and a set, known shotLie.
    StrokeCategory defaultStrokeCategory = getDefaultStrokeCategory(strokeIndex);
    switch (category) {
    case APPROACH:
      return defaultStrokeCategory == StrokeCategory.APPROACH_THE_GREEN;
    case AROUND_THE_GREEN:
      return defaultStrokeCategory == StrokeCategory.AROUND_THE_GREEN;
    case OVERALL:
      return true;
    case GREEN_SIDE_SAND:
      // A SAND lie counts only when the derived category is AROUND_THE_GREEN; from over 50 yards
      // it falls under approach or wedge play instead.
      return defaultStrokeCategory == StrokeCategory.AROUND_THE_GREEN && shotLie == ShotLie.SAND;
    case PUTTING:
      return defaultStrokeCategory == StrokeCategory.PUTTS;
    case TEE_SHOT:
      return defaultStrokeCategory == StrokeCategory.OFF_THE_TEE;
    case TEE_TO_GREEN:
      // Every category but PUTTS matches, so penalty strokes, whose derived category is UNKNOWN,
      // also count.
      return defaultStrokeCategory != StrokeCategory.PUTTS;
    case WEDGE_PLAY:
      return defaultStrokeCategory == StrokeCategory.WEDGE_PLAY;
    default:
      return false;
    }
  }

  /**
   * Whether the raw value still needs to be computed: penalty strokes never do, other strokes do
   * when the baseline value is invalid or the raw value is unset.
   */
  public boolean needFixRawValue() {
    if (shotLie == ShotLie.PENALTY) {
      return false;
    }

    return getAbsBaselineValue() <= INVALID_BASE_LINE_VALUE || rawValue == 0;
  }

  public boolean refreshStrokeCategoryField(int strokeIndex) {
    // Recomputes the category from the current lie and distance and overwrites the stored one;
    // returns true only when the value changed.
    StrokeCategory defaultStrokeCategory = getDefaultStrokeCategory(strokeIndex);
    if (strokeCategory != defaultStrokeCategory) {
      strokeCategory = defaultStrokeCategory;
      return true;
    }

    return false;
  }

  /**
   * Used to refresh the category, baseline and shotLie after the stroke creation or editing. This
   * method calls fixShotLieField to fill a null shotLie with the auto calculated value.
   */
  @Client
  public boolean refreshWhenCreatedOrEdited(int shotLieIndex, int strokeCategoryIndex,
      float originalBaseLine) {
    // The && short-circuits: the category is refreshed only when fixShotLieField actually filled a
    // missing lie, and true is returned only when it did and the category then changed.
    boolean shouldRefresh =
        fixShotLieField(shotLieIndex) && refreshStrokeCategoryField(strokeCategoryIndex);

    // Runs on every call, whatever shouldRefresh is, so the baseline is fixed even when nothing
    // else changed.
    fixAbsBaselineValueField(originalBaseLine);
    return shouldRefresh;
  }

  /**
   * Used to refresh the distance to hole after the change of location, unless the distance was
   * assigned manually.
   */
  @Client
  public void refreshWhenLocationChanged(GeoPoint endLocation, int strokeIndex) {
    // A manually entered distance is kept; otherwise it becomes the distance from the start
    // location to endLocation, or 0 when the start location is null or either point is
    // unavailable.
    if (!distanceToHoleManualAssigned) {
      if (startLocation != null && GeoPoint.isAvailable(startLocation.geoPoint())
          && GeoPoint.isAvailable(endLocation)) {
        distanceToHoleInMeters = (float) GeoUtil.distanceMeters(startLocation, endLocation);
      } else {
        distanceToHoleInMeters = 0;
      }
    }

    // Runs even when the distance was kept; strokeIndex must be positive or
    // getDefaultStrokeCategory throws.
    refreshStrokeCategoryField(strokeIndex);
  }

  public void setDistanceToFairwayInMeters(float distanceToFairwayInMeters) {
    this.distanceToFairwayInMeters = distanceToFairwayInMeters;
  }

  public void setDistanceToHoleInMeters(float distanceToHoleInMeters) {
    this.distanceToHoleInMeters = distanceToHoleInMeters;
  }

  public void setDistanceToHoleManualAssigned(boolean distanceToHoleManualAssigned) {
    this.distanceToHoleManualAssigned = distanceToHoleManualAssigned;
  }

  public void setDraft(boolean isDraft) {
    this.isDraft = isDraft;
  }

  public void setInvalid(boolean invalid) {
    this.invalid = invalid;
  }

  public void setLoftAngle(float preTeeAngle) {
    this.loftAngle = preTeeAngle;
  }

  public void setManualCondition(ManualCondition manualCondition) {
    this.manualCondition = manualCondition;
  }

  public void setPenalties(int penalties) {
    this.penalties = penalties;
  }

  public void setRawValue(float rawValue) {
    this.rawValue = rawValue;
  }

  public void setShotHeight(ShotHeight shotHeight) {
    this.shotHeight = shotHeight;
  }

  public void setShotLie(ShotLie shotLie) {
    this.shotLie = shotLie;
  }

  public void setShotLieAutoAssigned(boolean shotLieAutoAssigned) {
    this.shotLieAutoAssigned = shotLieAutoAssigned;
    // Setting one auto-assigned flag to true clears the other; setting it to false leaves the
    // other unchanged.
    if (this.shotLieAutoAssigned) {
      shotLieAutoAssignedByLayoutData = false;
    }
  }

  @Client
  public void setShotLieAutoAssignedByLayoutData(boolean shotLieAutoAssignedByLayoutData) {
	  this.shotLieAutoAssignedByLayoutData = shotLieAutoAssignedByLayoutData;
	  if (this.shotLieAutoAssignedByLayoutData) {
		  shotLieAutoAssigned = false;
	  }
  }

  @Client
  public void setShotLieForClient(ShotLie shotLie, int strokeIndex, boolean shotLieAutoAssignedByLayoutData) {
    // A null lie is replaced by the default for strokeIndex and marked auto-assigned, ignoring the
    // layout flag argument; a given lie clears the auto flag and takes the layout flag as passed.
    if (shotLie == null) {
      this.shotLie = getDefaultShotLie(strokeIndex);
      shotLieAutoAssigned = true;
      this.shotLieAutoAssignedByLayoutData = false;
    } else {
      this.shotLie = shotLie;
      shotLieAutoAssigned = false;
      this.shotLieAutoAssignedByLayoutData = shotLieAutoAssignedByLayoutData;
    }
  }

  public void setShotShape(ShotShape shotShape) {
    this.shotShape = shotShape;
  }

  public void setStartLocation(Location startLocation) {
    this.startLocation = startLocation;
  }

  public void setStickAutoAssigned(boolean stickAutoAssigned) {
    this.stickAutoAssigned = stickAutoAssigned;
  }

  public void setStickId(StickId stickId) {
    this.stickId = stickId;
  }

  public void setStickId(StickId stickId, boolean stickAutoAssigned) {
    this.stickId = stickId;
    this.stickAutoAssigned = stickAutoAssigned;
  }

  public void setStickNumber(String stickNumber) {
    this.stickNumber = stickNumber;
  }

  public void setStickType(Stick.Type stickType) {
    this.stickType = stickType;
  }

  /**
   * Set stroke category field. Calling this method means the final stroke category is already
   * known, so the default value doesn't need to be calculated.
   * 
   * @obsoleted
   */
  public void setStrokeCategory(StrokeCategory strokeCategory) {
    // A null category is rejected with NullPointerException.
    Preconditions.checkNotNull(strokeCategory);
    this.strokeCategory = strokeCategory;
  }

  public void setStrokeGain(float strokeGain) {
    this.strokeGain = strokeGain;
  }

  public void setStrokeTimestamp(long strokeTimestamp) {
    this.strokeTimestamp = strokeTimestamp;
  }

  /**
   * @see Validatable#validate()
   */
  @Override
  public void validate() {
    super.validate();
    // An unavailable start point is dropped rather than rejected, so later code sees either null
    // or a location with an available point.
    if (startLocation != null && !startLocation.geoPoint().isAvailable()) {
      startLocation = null;
    }

    Validator.checkNotNull("shotLie", shotLie);
    Validator.checkValid(shotLie != ShotLie.UNKNOWN);
    // Putts and penalty strokes skip the distance check, so they may keep a negative distance such
    // as INVALID_DISTANCE_VALUE.
    if (shotLie != ShotLie.PENALTY && shotLie != ShotLie.GREEN) {
      if (distanceToHoleInMeters < 0
          && ClientVersionUtil.isRequestCreateVersionLessThan(ClientVersion.VERSION_15_14)) {
        // Older data may hold -1f in distanceToHoleInMeters
        distanceToHoleInMeters = 0f;
      }

      Validator.checkArgument("distanceToHoleInMeters should >= 0", distanceToHoleInMeters >= 0);
    }

    // Unlike distance to hole, this check applies to every lie.
    Validator.checkArgument("distanceToFairwayInMeters is not valid", distanceToFairwayInMeters >= 0);

    if (stickType != null) {
      Validator.checkArgument("invalid stickType", stickType != Stick.Type.UNKNOWN);

      // Stick checks depend on the request version, while the distance reset above depends on the
      // request-create version; requests below 15.11 skip the stickNumber checks entirely.
      if (!ClientVersionUtil.isRequestVersionLessThan(ClientVersion.VERSION_15_11)) {
        Validator.checkRequired("stickNumber should be null when stickType has value",
            stickNumber);
        Validator.checkArgument("invalid stickType and stickNumber",
            Stick.isValid(stickType, stickNumber));
      }
    }

    if (shotShape != null) {
      Validator.checkArgument("invalid shotShape", shotShape != ShotShape.UNKNOWN);
    }

    if (shotHeight != null) {
      Validator.checkArgument("invalid shotHeight", shotHeight != ShotHeight.UNKNOWN);
    }
  }

  public StrokeCategory getDefaultStrokeCategory(int strokeIndex,
      StrokeCategory strokeCategory) {
    // Throws IllegalStateException while the lie is null or UNKNOWN, so a lie must be set or fixed
    // first.
    Preconditions.checkState(shotLie != null && shotLie != ShotLie.UNKNOWN);
    if (shotLie == ShotLie.PENALTY) {
      // Penalty strokes keep the caller's category, or UNKNOWN when none is given.
      return strokeCategory != null ? strokeCategory : StrokeCategory.UNKNOWN;
    }
    if (shotLie == ShotLie.GREEN) {
      return StrokeCategory.PUTTS;
    }
    // Tee shots count as OFF_THE_TEE only past index 3; a TEE lie at index 3 or below falls
    // through to the distance rules below.
    if (shotLie == ShotLie.TEE && strokeIndex > 3) {
      return StrokeCategory.OFF_THE_TEE;
    }

    float distanceToHoleInYards = (float) GeoMath.metersToYards(getDistanceToHoleInMeters());
    // The sentinel is tested in meters before the yard value is used; otherwise -1 m would convert
    // to a negative yardage and land in AROUND_THE_GREEN.
    if (getDistanceToHoleInMeters() == INVALID_DISTANCE_VALUE
    // an unknown distance falls into the APPROACH_THE_GREEN category
        || distanceToHoleInYards > 100.0f) {
      return StrokeCategory.APPROACH_THE_GREEN;
    } else if (distanceToHoleInYards > 50.0f) {
      return Platform.isServer()
          && ClientVersionUtil.isRequestVersionLessThan(ClientVersion.VERSION_15_11)
              ? StrokeCategory.APPROACH_THE_GREEN
              : StrokeCategory.WEDGE_PLAY;
    } else {
      return StrokeCategory.AROUND_THE_GREEN;
    }
  }
}
