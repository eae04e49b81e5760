package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Canvas where a skeleton is drawn to
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public interface SkeletonCanvas {
  /**
   * Draw a circle centered at (x, y) with {@code radius} pixels
   * @param x       x-coordinate, after rotation, in pixel
   * @param y       y-coordinate, after rotation, in pixel
   * @param radius  radius in pixel
   */
  void drawCircle(int x, int y, float radius);

  /**
   * Draw a line from (x1, y1) to (x2, y2)
   * @param x1      x-coordinate of the 1st point, after rotation, in pixel
   * @param y1      y-coordinate of the 1st point, after rotation, in pixel
   * @param x2      x-coordinate of the 2nd point, after rotation, in pixel
   * @param y2      y-coordinate of the 2nd point, after rotation, in pixel
   */
  void drawLine(int x1, int y1, int x2, int y2);

  /**
   * Draw a point centered at (x, y) with {@code size} pixels in diameter
   * @param x       x-coordinate, after rotation, in pixel
   * @param y       y-coordinate, after rotation, in pixel
   * @param size    size in pixel
   */
  void drawPoint(int x, int y, float size);

  /**
   * Draw a square whose top-left corner is at (x, y) with {@code width} * {@code height} pixels
   * @param x       x-coordinate, after rotation, in pixel
   * @param y       y-coordinate, after rotation, in pixel
   * @param width   size in pixel
   * @param height  size in pixel
   */
  void drawSquare(int x, int y, float width, float height);

  /**
   * Set the color used for drawing
   * @param r r ∈ [0, 255]
   * @param g g ∈ [0, 255]
   * @param b b ∈ [0, 255]
   * @param a a ∈ [0, 255]. alpha
   */
  void setColor(int r, int g, int b, int a);

  /**
   * Set stroke width
   * @param strokeWidth stroke width in pixel
   */
  void setStroke(float strokeWidth);

  /**
   * No-op by default. The renderer calls save before each frame's drawing and restore after it, so
   * an implementation that keeps state such as a transform can reset it here.
   */
  default void save() {}

  /**
   * Paired with save; also a no-op by default.
   */
  default void restore() {}
}
