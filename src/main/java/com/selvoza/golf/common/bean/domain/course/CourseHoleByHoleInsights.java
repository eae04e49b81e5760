/*
 * Carries hole-by-hole insights for a course: a non-empty list of hole numbers for the most
 * difficult holes, and one entry for the easiest hole with its birdie percentile. Both fields are
 * final. The constructors reject an empty list, a null easiest hole, a hole number below 1 and a
 * percentile outside the allowed range.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_14_8)
public class CourseHoleByHoleInsights implements Serializable {
  private static final long serialVersionUID = 1L;

  private final List<Integer> topDifficultHoleNumbers;
  private final HoleEntry easiestHole;

  public CourseHoleByHoleInsights(List<Integer> topDifficultHoleNumbers, HoleEntry easiestHole) {
    // An empty list fails with IllegalArgumentException. The list itself is stored, not copied.
    Preconditions.checkArgument(!CollectionUtils.isEmpty(topDifficultHoleNumbers));
    Preconditions.checkNotNull(easiestHole);

    this.topDifficultHoleNumbers = topDifficultHoleNumbers;
    this.easiestHole = easiestHole;
  }

  public HoleEntry getEasiestHole() {
    return easiestHole;
  }

  public List<Integer> getTopDifficultHoleNumbers() {
    return topDifficultHoleNumbers;
  }

  /**
   * The birdiePercentile is either -1 or not negative.
   */
  public static class HoleEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int holeNumber;
    private final float birdiePercentile;

    public HoleEntry(int holeNumber, float birdiePercentile) {
      Preconditions.checkArgument(holeNumber >= 1);
      // Example: -1 and 0 pass, -0.5 fails, and NaN fails because both comparisons are false for
      // it.
      Preconditions.checkArgument(birdiePercentile == -1 || birdiePercentile >= 0);
      this.holeNumber = holeNumber;
      this.birdiePercentile = birdiePercentile;
    }

    public float getBirdiePercentile() {
      return birdiePercentile;
    }

    public int getHoleNumber() {
      return holeNumber;
    }
  }
}
