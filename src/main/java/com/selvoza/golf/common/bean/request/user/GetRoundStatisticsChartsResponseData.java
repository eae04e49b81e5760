/*
 * Carries the result of a round-statistics chart request: an error code fixed at construction,
 * plus statistics, summary and benchmark objects that stay null until their setters run.
 * RoundBenchmark holds one set of comparison figures and uses INVALID_VALUE for any figure with no
 * data. It derives birdie, par, bogey and double-bogey shares by dividing those counts by score.
 * mergeProposal builds a benchmark from a BenchmarkProposal row chosen by hole count and handicap
 * range, and keeps the remaining figures from an earlier benchmark when one is given.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;

/**
 * Only the error code is set by the constructor, so an error response can be built from the code
 * alone. Statistics, summary and benchmark read as null until a setter fills them.
 */
@Since(clientVersion = ClientVersion.VERSION_15_13)
public class GetRoundStatisticsChartsResponseData extends ApiResponseData {
  private ErrorCode errorCode;
  private RoundStatistics roundStatistics;
  private RoundStatisticsSummary roundStatisticsSummary;
  /**
   * Null unless setRoundBenchmark is called; when set, any of its figures may hold
   * RoundBenchmark.INVALID_VALUE.
   */
  private RoundBenchmark roundBenchmark;

  public GetRoundStatisticsChartsResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public RoundBenchmark getRoundBenchmark() {
    return roundBenchmark;
  }

  public RoundStatistics getRoundStatistics() {
    return roundStatistics;
  }

  public RoundStatisticsSummary getRoundStatisticsSummary() {
    return roundStatisticsSummary;
  }

  public void setRoundBenchmark(RoundBenchmark roundBenchmark) {
    this.roundBenchmark = roundBenchmark;
  }

  public void setRoundStatistics(RoundStatistics roundStatistics) {
    this.roundStatistics = roundStatistics;
  }

  public void setRoundStatisticsSummary(RoundStatisticsSummary roundStatisticsSummary) {
    this.roundStatisticsSummary = roundStatisticsSummary;
  }

  /**
   * Stored exactly as passed to the constructor, null included; setting the payload fields never
   * changes it.
   */
  public static enum ErrorCode {
    SUCCESS, UNKNOWN, CLUB_OR_COURSE_DELETED
  }

  /**
   * Immutable: every figure is final and set once through the 22-argument constructor, whose
   * parameter order matches the field order. Every parameter is a float, so two swapped arguments
   * still compile and land in the wrong stat.
   */
  public static class RoundBenchmark implements Serializable {
    private final float score;
    private final float par3;
    private final float par4;
    private final float par5;
    private final float birdieOrBetter;
    private final float par;
    private final float bogey;
    private final float doubleBogeyOrWorse;
    private final float firstPuttDistance;
    private final float approachShotDistance;
    private final float puttsPerRound;
    private final float moreThan3PuttsHoles;
    private final float fairwayHit;
    private final float fairwayHitPercentage;
    private final float gir;
    private final float girPercentage;
    private final float sandSaves;
    private final float sandSavesPercentage;
    private final float upAndDown;
    private final float upAndDownPercentage;
    private final float penalties;
    private final float penaltiesPercentage;

    /**
     * Marks a figure with no benchmark value; mergeProposal writes it into every field its
     * proposal row does not cover.
     */
    public static final float INVALID_VALUE = -100f;

    /**
     * Exact float equality works only because the sentinel is stored unchanged as the same
     * literal; a value that has gone through arithmetic, such as getBirdieOrBetterPercentage on an
     * invalid count (-100 / 75), no longer matches.
     */
    @Client
    public static boolean isInvalid(float originValue) {
      return originValue == INVALID_VALUE;
    }

    public RoundBenchmark(
        float score,
        float par3,
        float par4,
        float par5,
        float birdieOrBetter,
        float par,
        float bogey,
        float doubleBogeyOrWorse,
        float firstPuttDistance,
        float approachShotDistance,
        float puttsPerRound,
        float moreThan3PuttsHoles,
        float fairwayHit,
        float fairwayHitPercentage,
        float gir,
        float girPercentage,
        float sandSaves,
        float sandSavesPercentage,
        float upAndDown,
        float upAndDownPercentage,
        float penalties,
        float penaltiesPercentage) {
      this.score = score;
      this.par3 = par3;
      this.par4 = par4;
      this.par5 = par5;
      this.birdieOrBetter = birdieOrBetter;
      this.par = par;
      this.bogey = bogey;
      this.doubleBogeyOrWorse = doubleBogeyOrWorse;
      this.firstPuttDistance = firstPuttDistance;
      this.approachShotDistance = approachShotDistance;
      this.puttsPerRound = puttsPerRound;
      this.moreThan3PuttsHoles = moreThan3PuttsHoles;
      this.fairwayHit = fairwayHit;
      this.fairwayHitPercentage = fairwayHitPercentage;
      this.gir = gir;
      this.girPercentage = girPercentage;
      this.sandSaves = sandSaves;
      this.sandSavesPercentage = sandSavesPercentage;
      this.upAndDown = upAndDown;
      this.upAndDownPercentage = upAndDownPercentage;
      this.penalties = penalties;
      this.penaltiesPercentage = penaltiesPercentage;
    }

    public float getApproachShotDistance() {
      return approachShotDistance;
    }

    public float getBirdieOrBetter() {
      return birdieOrBetter;
    }

    /**
     * Derived rather than stored: the count divided by score, e.g. birdieOrBetter 3 with score 75
     * gives 0.04. Neither input is checked against INVALID_VALUE, so test both with isInvalid
     * first; a score of 0 gives Infinity or NaN under float division instead of throwing.
     */
    @Client
    public float getBirdieOrBetterPercentage() {
      return birdieOrBetter / score;
    }

    public float getBogey() {
      return bogey;
    }

    /**
     * Same division as getBirdieOrBetterPercentage, e.g. bogey 15 over score 75 gives 0.2, with
     * the same need to rule out INVALID_VALUE and a zero score first.
     */
    @Client
    public float getBogeyPercentage() {
      return bogey / score;
    }

    public float getDoubleBogeyOrWorse() {
      return doubleBogeyOrWorse;
    }

    /**
     * doubleBogeyOrWorse / score; after mergeProposal the count can come from the old benchmark
     * while score comes from the proposal row, so the share is taken against the new score.
     */
    @Client
    public float getDoubleBogeyOrWorsePercentage() {
      return doubleBogeyOrWorse / score;
    }

    public float getFairwayHit() {
      return fairwayHit;
    }

    public float getFairwayHitPercentage() {
      return fairwayHitPercentage;
    }

    public float getFirstPuttDistance() {
      return firstPuttDistance;
    }

    public float getGir() {
      return gir;
    }

    public float getGirPercentage() {
      return girPercentage;
    }

    public float getMoreThan3PuttsHoles() {
      return moreThan3PuttsHoles;
    }

    public float getPar() {
      return par;
    }

    public float getPar3() {
      return par3;
    }

    public float getPar4() {
      return par4;
    }

    public float getPar5() {
      return par5;
    }

    /**
     * par / score, e.g. 9 over 81 gives about 0.111. The fairway, GIR, sand-save, up-and-down and
     * penalty percentages are returned as stored, but this one is computed.
     */
    @Client
    public float getParPercentage() {
      return par / score;
    }

    public float getPenalties() {
      return penalties;
    }

    public float getPenaltiesPercentage() {
      return penaltiesPercentage;
    }

    public float getPuttsPerRound() {
      return puttsPerRound;
    }

    public float getSandSaves() {
      return sandSaves;
    }

    public float getSandSavesPercentage() {
      return sandSavesPercentage;
    }

    public float getScore() {
      return score;
    }

    public float getUpAndDown() {
      return upAndDown;
    }

    public float getUpAndDownPercentage() {
      return upAndDownPercentage;
    }

    /**
     * Returns a new benchmark and leaves oldValue untouched. Both Guava checks throw
     * IllegalArgumentException on failure: only 18- and 9-hole rounds pass, and the handicap range
     * must pass isForBenchmark. For EIGHTEEN_HOLES with HDCP_10, row HOLE_18_HDCP_10 supplies
     * score 85, puttsPerRound 33.6, fairwayHit 7.6 and 0.54, gir 6.3 and 0.35, sandSavesPercentage
     * 0.22, upAndDownPercentage 0.3 and penalties 2.4.
     */
    public static RoundBenchmark mergeProposal(
        RoundBenchmark oldValue,
        RoundStatistics2Filter.PlayHoleType playHoleType,
        HandicapRangeType handicapRangeType) {
      Preconditions.checkArgument(
          playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
              || playHoleType == RoundStatistics2Filter.PlayHoleType.NINE_HOLES);
      // A range that passes isForBenchmark also has to be one of the six ranges getProposal
      // handles, or getProposal throws a RuntimeException.
      Preconditions.checkArgument(HandicapRangeType.isForBenchmark(handicapRangeType));

      // must not "be null"
      BenchmarkProposal benchmarkProposal =
          BenchmarkProposal.getProposal(playHoleType, handicapRangeType);

      // With no earlier benchmark, every figure outside the proposal row becomes INVALID_VALUE, so
      // callers can pick those stats out with isInvalid.
      if (oldValue == null) {
        return new RoundBenchmark(
            benchmarkProposal.score, // score from proposal
            INVALID_VALUE, // par3 - invalid
            INVALID_VALUE, // par4 - invalid
            INVALID_VALUE, // par5 - invalid
            INVALID_VALUE, // birdieOrBetter - invalid
            INVALID_VALUE, // par - invalid
            INVALID_VALUE, // bogey - invalid
            INVALID_VALUE, // doubleBogeyOrWorse - invalid
            INVALID_VALUE, // firstPuttDistance - invalid
            INVALID_VALUE, // approachShotDistance - invalid
            benchmarkProposal.putts, // putts from proposal
            INVALID_VALUE, // moreThan3PuttsHoles - invalid
            benchmarkProposal.fairwayHit, // fairwayHit from proposal
            benchmarkProposal.fairwayHitPercentage, // fairwayHitPercentage from proposal
            benchmarkProposal.gir, // gir from proposal
            benchmarkProposal.girPercentage, // girPercentage from proposal
            INVALID_VALUE, // sandSaves - invalid, no proposal for count only percentage
            benchmarkProposal.sandSavesPercentage, // sandSavesPercentage from proposal
            INVALID_VALUE, // upAndDown - invalid, no proposal for count only percentage
            benchmarkProposal.upAndDownPercentage, // upAndDownPercentage from proposal
            benchmarkProposal.penalties, // penalties from proposal
            INVALID_VALUE); // penaltiesPercentage - invalid
      } else {
        // Keeps par3 through approachShotDistance and moreThan3PuttsHoles from oldValue, but still
        // takes score, putts, fairway, GIR, sand-save, up-and-down and penalty figures from the
        // proposal. It also resets sandSaves, upAndDown and penaltiesPercentage to INVALID_VALUE
        // even when oldValue held real values.
        return new RoundBenchmark(
            benchmarkProposal.score, // score from proposal
            oldValue.par3, // par3 - from old value
            oldValue.par4, // par4 - from old value
            oldValue.par5, // par5 - from old value
            oldValue.birdieOrBetter, // birdieOrBetter - from old value
            oldValue.par, // par - from old value
            oldValue.bogey, // bogey - from old value
            oldValue.doubleBogeyOrWorse, // doubleBogeyOrWorse - from old value
            oldValue.firstPuttDistance, // firstPuttDistance - from old value
            oldValue.approachShotDistance, // approachShotDistance - from old value
            benchmarkProposal.putts, // putts from proposal
            oldValue.moreThan3PuttsHoles, // moreThan3PuttsHoles - from old value
            benchmarkProposal.fairwayHit, // fairwayHit from proposal
            benchmarkProposal.fairwayHitPercentage, // fairwayHitPercentage from proposal
            benchmarkProposal.gir, // gir from proposal
            benchmarkProposal.girPercentage, // girPercentage from proposal
            INVALID_VALUE, // sandSaves - invalid, no proposal for count only percentage
            benchmarkProposal.sandSavesPercentage, // sandSavesPercentage from proposal
            INVALID_VALUE, // upAndDown - invalid, no proposal for count only percentage
            benchmarkProposal.upAndDownPercentage, // upAndDownPercentage from proposal
            benchmarkProposal.penalties, // penalties from proposal
            INVALID_VALUE); // penaltiesPercentage - invalid
      }
    }
  }

  /**
   * Fixed benchmark rows, one for each hole count and handicap range, with arguments in the order
   * handicap range, score, fairwayHit, fairwayHitPercentage, gir, girPercentage, putts,
   * sandSavesPercentage, upAndDownPercentage, penalties. Each 9-hole row halves the 18-hole row's
   * score, fairwayHit, gir, putts and penalties and repeats its four percentages, e.g. HDCP_0
   * score 75.0 becomes 37.5 and penalties 1.4 become 0.7; keep that pairing when editing a row.
   */
  public static enum BenchmarkProposal {
    HOLE_18_HDCP_0(
        HandicapRangeType.HDCP_0,
        75.0f,
        8.4f,
        0.6f,
        10.4f,
        0.58f,
        31.6f,
        0.37f,
        0.49f,
        1.4f),
    HOLE_9_HDCP_0(
        HandicapRangeType.HDCP_0,
        37.5f,
        4.2f,
        0.6f,
        5.2f,
        0.58f,
        15.8f,
        0.37f,
        0.49f,
        0.7f),
    HOLE_18_HDCP_5(
        HandicapRangeType.HDCP_5,
        81.0f,
        7.8f,
        0.56f,
        8.1f,
        0.45f,
        32.4f,
        0.28f,
        0.39f,
        1.9f),
    HOLE_9_HDCP_5(
        HandicapRangeType.HDCP_5,
        40.5f,
        3.9f,
        0.56f,
        4.05f,
        0.45f,
        16.2f,
        0.28f,
        0.39f,
        0.95f),
    HOLE_18_HDCP_10(
        HandicapRangeType.HDCP_10,
        85.0f,
        7.6f,
        0.54f,
        6.3f,
        0.35f,
        33.6f,
        0.22f,
        0.3f,
        2.4f),
    HOLE_9_HDCP_10(
        HandicapRangeType.HDCP_10,
        42.5f,
        3.8f,
        0.54f,
        3.15f,
        0.35f,
        16.8f,
        0.22f,
        0.30f,
        1.2f),
    HOLE_18_HDCP_15(
        HandicapRangeType.HDCP_15,
        90.0f,
        7.3f,
        0.52f,
        4.5f,
        0.25f,
        34.8f,
        0.17f,
        0.21f,
        3.1f),
    HOLE_9_HDCP_15(
        HandicapRangeType.HDCP_15,
        45.0f,
        3.65f,
        0.52f,
        2.25f,
        0.25f,
        17.4f,
        0.17f,
        0.21f,
        1.55f),
    HOLE_18_HDCP_20(
        HandicapRangeType.HDCP_20,
        96.0f,
        7.0f,
        0.50f,
        3.2f,
        0.18f,
        36.1f,
        0.11f,
        0.15f,
        3.5f),
    HOLE_9_HDCP_20(
        HandicapRangeType.HDCP_20,
        48.0f,
        3.5f,
        0.50f,
        1.6f,
        0.18f,
        18.05f,
        0.11f,
        0.15f,
        1.75f),
    HOLE_18_HDCP_30(
        HandicapRangeType.HDCP_30,
        104.0f,
        6.3f,
        0.45f,
        1.8f,
        0.10f,
        38.8f,
        0.05f,
        0.07f,
        4.8f),
    HOLE_9_HDCP_30(
        HandicapRangeType.HDCP_30,
        52.0f,
        3.15f,
        0.45f,
        0.9f,
        0.10f,
        19.4f,
        0.05f,
        0.07f,
        2.4f),
    ;

    private HandicapRangeType handicapRangeType;
    private float score;
    private float fairwayHit;
    private float fairwayHitPercentage;
    private float gir;
    private float girPercentage;
    /**
     * Copied into RoundBenchmark.puttsPerRound by mergeProposal.
     */
    private float putts;
    private float sandSavesPercentage;
    private float upAndDownPercentage;
    private float penalties;

    BenchmarkProposal(
        HandicapRangeType handicapRangeType,
        float score,
        float fairwayHit,
        float fairwayHitPercentage,
        float gir,
        float girPercentage,
        float putts,
        float sandSavesPercentage,
        float upAndDownPercentage,
        float penalties) {
      this.handicapRangeType = handicapRangeType;
      this.score = score;
      this.fairwayHit = fairwayHit;
      this.fairwayHitPercentage = fairwayHitPercentage;
      this.gir = gir;
      this.girPercentage = girPercentage;
      this.putts = putts;
      this.sandSavesPercentage = sandSavesPercentage;
      this.upAndDownPercentage = upAndDownPercentage;
      this.penalties = penalties;
    }

    /**
     * Picks the row by testing the handicap range first and the hole type second. Any hole type
     * other than EIGHTEEN_HOLES, null included, gets the 9-hole row, so mergeProposal's
     * precondition is what limits callers to 9 or 18 holes. Never returns null: a null range or
     * one outside the six listed reaches the exception.
     */
    public static BenchmarkProposal getProposal(
        RoundStatistics2Filter.PlayHoleType _playHoleType, HandicapRangeType _handicapRangeType) {
      if (_handicapRangeType == HandicapRangeType.HDCP_0) {
        if (_playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
          return HOLE_18_HDCP_0;
        } else {
          return HOLE_9_HDCP_0;
        }
      } else if (_handicapRangeType == HandicapRangeType.HDCP_5) {
        if (_playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
          return HOLE_18_HDCP_5;
        } else {
          return HOLE_9_HDCP_5;
        }
      } else if (_handicapRangeType == HandicapRangeType.HDCP_10) {
        if (_playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
          return HOLE_18_HDCP_10;
        } else {
          return HOLE_9_HDCP_10;
        }
      } else if (_handicapRangeType == HandicapRangeType.HDCP_15) {
        if (_playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
          return HOLE_18_HDCP_15;
        } else {
          return HOLE_9_HDCP_15;
        }
      } else if (_handicapRangeType == HandicapRangeType.HDCP_20) {
        if (_playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
          return HOLE_18_HDCP_20;
        } else {
          return HOLE_9_HDCP_20;
        }
      } else {
        if (_handicapRangeType == HandicapRangeType.HDCP_30) {
          if (_playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
            return HOLE_18_HDCP_30;
          } else {
            return HOLE_9_HDCP_30;
          }
        } else {
          // The message names both inputs, e.g. a null range with EIGHTEEN_HOLES reads "invalid
          // handicapRangeType :null, playHoleType: EIGHTEEN_HOLES".
          throw new RuntimeException(
              "invalid handicapRangeType :"
                  + _handicapRangeType
                  + ", playHoleType: "
                  + _playHoleType);
        }
      }
    }
  }
}
