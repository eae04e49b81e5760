/*
 * Holds a non-negative aim offset in yards and, at construction, tags offsets of at most 50 yards
 * with the one defined range type; larger offsets leave the type null.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Server
@Since(clientVersion = ClientVersion.VERSION_15_12)
public class AimOffset implements Serializable {
  public enum AimOffsetRangeType {
    LESS_THAN_OR_EQUALS_50_YDS;
  }

  private float offsetInYds;
  private AimOffsetRangeType offsetRangeType;

  public AimOffset(float offsetInYds) {
    // Negative offsets throw IllegalArgumentException; zero is allowed.
    Preconditions.checkArgument(offsetInYds >= 0);
    this.offsetInYds = offsetInYds;
    // For example, 50.0 gets the type, while 50.5 leaves it null.
    if (offsetInYds <= 50.0f) {
      this.offsetRangeType = AimOffsetRangeType.LESS_THAN_OR_EQUALS_50_YDS;
    }
  }

  public float getOffsetInYds() {
    return offsetInYds;
  }

  public void setOffsetInYds(float offsetInYds) {
    this.offsetInYds = offsetInYds;
  }
}
