/*
 * Carries aim-accuracy figures for a group of shots: the percentages accurate, missed left, missed
 * right and outside 30, plus average distance and standard deviation. Every field starts at -1,
 * which isValid accepts as a special value alongside each field's allowed range.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_12)
public class AimOffsetStatistics implements Serializable {
  /**
   * Each constant carries its numeric bound, from 0 for UNKNOWN up to 35 in steps of 5.
   */
  public enum AccuracyRangeType {
    UNKNOWN(0),
    IN_5(5),
    IN_10(10),
    IN_15(15),
    IN_20(20),
    IN_25(25),
    IN_30(30),
    IN_35(35);

    private final double value;

    private AccuracyRangeType(double value) {
      this.value = value;
    }

    public double getValue() {
      return value;
    }
  }

  /**
   * The -1.0f literals widen to exactly -1.0 as double, so the == -1 checks in isValid match these
   * defaults.
   */
  private double accurate = -1.0f;
  private double missLeft = -1.0f;
  private double missRight = -1.0f;
  private double outside30 = -1.0f;
  private double averageDistance = -1.0f;
  private double standardDeviation = -1.0f;

  private boolean isValidPercentage(double percentage) {
    // For example, 42.5 and -1 pass, while -0.5 and 100.1 fail.
    return percentage == -1.0f || (percentage >= 0.0f && percentage <= 100.0f);
  }

  public double getAccurate() {
    return accurate;
  }

  public double getAverage() {
    return averageDistance;
  }

  public double getMissLeft() {
    return missLeft;
  }

  public double getMissRight() {
    return missRight;
  }

  public double getOutside30() {
    return outside30;
  }

  public double getStandardDeviation() {
    return standardDeviation;
  }

  public boolean isValid() {
    // Average distance and standard deviation have no upper bound; they must only be non-negative
    // or exactly -1.
    return isValidPercentage(accurate) && isValidPercentage(missLeft) && isValidPercentage(missRight) &&
        isValidPercentage(outside30) && (averageDistance == -1.0d || averageDistance >= 0.0d) &&
            (standardDeviation == -1.0d || standardDeviation >= 0.0d);
  }

  public void setAccurate(double accurate) {
    this.accurate = accurate;
  }

  public void setAverage(double averageDistance) {
    this.averageDistance = averageDistance;
  }

  public void setMissLeft(double missLeft) {
    this.missLeft = missLeft;
  }

  public void setMissRight(double missRight) {
    this.missRight = missRight;
  }

  public void setOutside30(double outside30) {
    this.outside30 = outside30;
  }

  public void setStandardDeviation(double standardDeviation) {
    this.standardDeviation = standardDeviation;
  }
}
