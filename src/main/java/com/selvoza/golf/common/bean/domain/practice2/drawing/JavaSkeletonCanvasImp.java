/*
 * Draws skeleton shapes through a Java 2D Graphics2D. It turns the float sizes of the canvas
 * contract into the integer pixel boxes that Graphics2D needs. Color and stroke set here stay on
 * the Graphics2D and apply to every shape drawn after them.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

/**
 * Implementation for {@link SkeletonCanvas} using Java 2D Graphics
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class JavaSkeletonCanvasImp implements SkeletonCanvas, Serializable {

  private static final long serialVersionUID = 1L;
  private Graphics2D graphics2D;
  private int rotationDegree;

  public JavaSkeletonCanvasImp(Graphics2D graphics2D, int rotationDegree) {
    this.graphics2D = graphics2D;
    this.rotationDegree = rotationDegree;
  }

  @Override
  public void drawCircle(int x, int y, float size) {
    // Integer division centers the oval: a size of 7.9 gives a diameter of 7, and the box starts 3
    // pixels left of and above (x, y).
    int diameter = (int) size;
    graphics2D.drawOval(x - diameter / 2, y - diameter / 2, diameter, diameter);
  }

  @Override
  public void drawLine(int x1, int y1, int x2, int y2) {
    graphics2D.drawLine(x1, y1, x2, y2);
  }

  @Override
  public void drawPoint(int x, int y, float size) {
    int diameter = (int) size;
    // Same centering as drawCircle, but the oval is filled.
    graphics2D.fillOval(x - diameter / 2, y - diameter / 2, diameter, diameter);
  }

  @Override
  public void drawSquare(int x, int y, float width, float height) {
    graphics2D.drawRect(x, y, (int) width, (int) height);
  }

  @Override
  public void setColor(int r, int g, int b, int a) {
    // Each channel, alpha included, must be in 0..255; otherwise Guava throws
    // IllegalArgumentException before the Graphics2D color changes.
    Preconditions.checkArgument(r >= 0 && r <= 255);
    Preconditions.checkArgument(g >= 0 && g <= 255);
    Preconditions.checkArgument(b >= 0 && b <= 255);
    Preconditions.checkArgument(a >= 0 && a <= 255);

    graphics2D.setColor(new Color(r, g, b, a));
  }

  @Override
  public void setStroke(float strokeWidth) {
    graphics2D.setStroke(new BasicStroke(strokeWidth));
  }
}
