package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

/**
 * Skeleton drawing info for rendering one frame onto an instance of {@link SkeletonCanvas}. A frame can be rendered by combining
 * 1. this skeleton;
 * 2. the original frame
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonGraphics implements Serializable {

  private static final long serialVersionUID = 1L;

  private List<SkeletonShape> shapes;
  /**
   * One paint applies to every shape in the list. The renderer drops null shapes and rebuilds
   * instances without them.
   */
  private SkeletonPaint paint;

  public SkeletonGraphics(List<SkeletonShape> shapes, SkeletonPaint paint) {
    this.shapes = shapes;
    this.paint = paint;
  }

  public SkeletonPaint getPaint() {
    return paint;
  }

  public List<SkeletonShape> getShapes() {
    return shapes;
  }

}
