/*
 * Keeps a shared stack of spare points, capped at MAX_POOL_SIZE: getInstance pops one or makes a
 * new one and sets its coordinates, and recycleInstance pushes one back while the stack is below
 * the cap. Each pool access is locked on the pool.
 */
package com.raldalin.i8birdies.round.stats.charting.util;

import java.util.ArrayDeque;
import java.util.List;

/**
 * A pooled point for drawing: take one with getInstance and give it back with recycleInstance
 * once drawn, so onDraw allocates nothing.
 */
public final class PointF {
    private static final int MAX_POOL_SIZE = 64;
    private static final ArrayDeque<PointF> pool = new ArrayDeque<>();

    public float x;
    public float y;

    private PointF() {
    }

    public static PointF getInstance(float x, float y) {
        PointF point;
        synchronized (pool) {
            // poll gives null on an empty pool, which leads to a fresh allocation below.
            point = pool.poll();
        }
        if (point == null) {
            point = new PointF();
        }
        point.x = x;
        point.y = y;
        return point;
    }

    public static void recycleInstance(PointF point) {
        if (point == null) {
            return;
        }
        synchronized (pool) {
            // Once 64 points are pooled, further returned points are not kept.
            if (pool.size() < MAX_POOL_SIZE) {
                pool.push(point);
            }
        }
    }

    public static void recycleInstances(List<PointF> points) {
        for (PointF point : points) {
            recycleInstance(point);
        }
    }
}
