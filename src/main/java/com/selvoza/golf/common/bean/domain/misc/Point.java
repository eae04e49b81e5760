package com.selvoza.golf.common.bean.domain.misc;

import java.io.Serializable;

/**
 * A point of a frame in coordinates relative to the frame, x to the right and y up, both from 0
 * to 1. LEFT_BOTTOM and RIGHT_TOP are the corners, used as defaults for missing points.
 */
public final class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Point LEFT_BOTTOM = new Point(0.0, 0.0);

    public static final Point RIGHT_TOP = new Point(1.0, 1.0);

    public final double x;

    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        Point other = (Point) o;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(x) + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
