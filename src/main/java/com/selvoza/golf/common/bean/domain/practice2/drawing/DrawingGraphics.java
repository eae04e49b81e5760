package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlaw;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;

import java.io.Serializable;
import java.util.List;

/**
 * Contains all graphics info for rendering (i.e., a video player consuming this data can render
 * skeletons onto the screen frame by frame). All graphics are divided into 2 parts:
 * <ul>
 *   <li> All graphics that is not associated with any {@link CheckedFlaw};</li>
 *   <li> All graphics that is associated with one or more {@link CheckedFlaw}, which is further divided by {@link CheckedFlaw};</li>
 * </ul>
 *
 * And the second implies the structure of {@link CheckedFlawGraphics#graphics}.
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class DrawingGraphics implements Serializable {

  private static final long serialVersionUID = 1L;
  public static final int VERSION = 1;
  /**
   * Set at construction. A deserialized instance keeps the version it was written with, because
   * field initializers do not run during deserialization.
   */
  private int version = VERSION;

  private List<SkeletonGraphics> allGraphics;
  private List<CheckedFlawGraphics> checkedFlawGraphics;

  public DrawingGraphics(List<SkeletonGraphics> allGraphics, List<CheckedFlawGraphics> checkedFlawGraphics) {
    this.allGraphics = allGraphics;
    this.checkedFlawGraphics = checkedFlawGraphics;
  }

  public List<SkeletonGraphics> getAllGraphics() {
    return allGraphics;
  }

  /**
   * @return  a list of {@link CheckedFlawGraphics}
   */
  public List<CheckedFlawGraphics> getCheckedFlawGraphics() {
    return checkedFlawGraphics;
  }

  public int getVersion() {
    return version;
  }

  /**
   * Return a subset of skeletonGraphics that matches {@code handType} and/or {@code checkedFlaw}.
   * @param skeletonGraphics  skeletonGraphics, must not be empty
   * @param handType          handType
   * @param checkedFlaw       checkedFlaw. Nullable. If null, all skeletons will be returned as long as they match handType
   * @return the matching graphics
   */
  public static List<CheckedFlawGraphics> filterByCheckedFlawAndHandType(List<CheckedFlawGraphics> skeletonGraphics, SwingDetectionResult.HandType handType, CheckedFlaw checkedFlaw) {
    // Callers guard against an empty list; the renderer's draw returns early on one before calling
    // here.
    Preconditions.checkArgument(!skeletonGraphics.isEmpty());
    Preconditions.checkNotNull(handType);

    List<CheckedFlawGraphics> rst = Lists.newArrayList();
    for (CheckedFlawGraphics skeletonGraphic : skeletonGraphics) {
      // A null checkedFlaw matches every entry; otherwise CheckedFlaw.equals decides. Hand type is
      // compared only for hand-type sensitive flaw types, so insensitive ones pass for either
      // hand.
      if ((checkedFlaw == null || checkedFlaw.equals(skeletonGraphic.checkedFlaw))
          && (!skeletonGraphic.checkedFlaw.getCheckedFlawType().handTypeSensitive || skeletonGraphic.handType == handType)) {
        rst.add(skeletonGraphic);
      }
    }
    // Keeps the input order. An empty result is possible.
    return rst;
  }
}
