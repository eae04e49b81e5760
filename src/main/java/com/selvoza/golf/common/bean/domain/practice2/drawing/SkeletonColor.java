/*
 * Holds an RGBA color with 0..255 channels and a float alpha in 0..1, all checked at construction.
 * It converts to a java.awt.Color whose alpha is also in 0..255.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.awt.Color;
import java.io.Serializable;

/**
 * Color encoding for drawing a skeleton
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonColor implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Every predefined color has alpha 0.8, which converts to 204 on the 0..255 scale.
   */
  public static final SkeletonColor RED = new SkeletonColor(255, 0, 0, 0.8f);
  public static final SkeletonColor GREEN = new SkeletonColor(0, 255, 0, 0.8f);
  public static final SkeletonColor DEFAULT = new SkeletonColor(0, 0, 0, 0.8f);
  public static final SkeletonColor WHITE = new SkeletonColor(255, 255, 255, 0.8f);
  public static final SkeletonColor ORANGE = new SkeletonColor(255, 200, 0, 0.8f);
  public static final SkeletonColor PINK = new SkeletonColor(255, 175, 175, 0.8f);

  private int red;
  private int green;
  private int blue;
  /**
   * Kept as a fraction; the renderer and toJavaColor scale it to 0..255 when they set colors.
   */
  private float alpha;

  public SkeletonColor(int red, int green, int blue, float alpha) {
    Preconditions.checkArgument(red >= 0 && red <= 255);
    Preconditions.checkArgument(green >= 0 && green <= 255);
    Preconditions.checkArgument(blue >= 0 && blue <= 255);
    // Out-of-range values throw IllegalArgumentException from Guava, so a constructed instance
    // always holds valid channels.
    Preconditions.checkArgument(alpha >= 0.0d && alpha <= 1.0d);

    this.red = red;
    this.green = green;
    this.blue = blue;
    this.alpha = alpha;
  }

  /**
   * alpha value
   * @return alpha ∈ [0,1]
   */
  public float getAlpha() {
    return alpha;
  }

  /**
   * blue value ∈ [0,255]
   * @return value
   */
  public int getBlue() {
    return blue;
  }

  /**
   * green value ∈ [0,255]
   * @return value
   */
  public int getGreen() {
    return green;
  }

  /**
   * red value ∈ [0,255]
   * @return value
   */
  public int getRed() {
    return red;
  }

  public Color toJavaColor() {
    // Alpha is rounded to the nearest value: 0.8 * 255 + 0.5 = 204.5, cast to 204, and 1.0 gives
    // 255.5, cast to 255.
    return new Color(red, green, blue, (int) (alpha * 255 + 0.5));
  }
}
