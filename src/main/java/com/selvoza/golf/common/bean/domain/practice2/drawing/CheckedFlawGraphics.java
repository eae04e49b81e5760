/*
 * Pairs one checked flaw with the skeleton graphics drawn for it and the hand type those graphics
 * were made for, so the renderer can group and filter them by flaw and hand type. The fields are
 * package-private, so the filter in DrawingGraphics and the renderer read them directly.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlaw;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;

import java.io.Serializable;
import java.util.List;

/**
 * Skeleton drawing info for one {@link CheckedFlaw}: a list of {@link SkeletonGraphics}, as a {@link CheckedFlaw} may require
 * drawing multiple skeletons.
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class CheckedFlawGraphics implements Serializable {

  private static final long serialVersionUID = 1L;

  CheckedFlaw checkedFlaw;
  List<SkeletonGraphics> graphics;
  SwingDetectionResult.HandType handType;

  public CheckedFlawGraphics(CheckedFlaw checkedFlaw, List<SkeletonGraphics> graphics, SwingDetectionResult.HandType handType) {
    this.checkedFlaw = checkedFlaw;
    this.graphics = graphics;
    this.handType = handType;
  }

  public CheckedFlaw getCheckedFlaw() {
    return checkedFlaw;
  }

  public List<SkeletonGraphics> getGraphics() {
    return graphics;
  }

  public SwingDetectionResult.HandType getHandType() {
    return handType;
  }

  /**
   * The hand type only matters during filtering when the flaw's type is hand-type sensitive.
   */
  public void setHandType(SwingDetectionResult.HandType handType) {
    this.handType = handType;
  }
}
