/*
 * Holds a begin colour, an end colour and a stroke weight, and blends linearly from one colour to
 * the other by a frame's position in a segment. Shapes call getColorDuration first and pass its
 * result to getCurrentColor along with a 1-based index.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import static com.google.common.base.Preconditions.checkArgument;
import static java.lang.Math.min;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonPaint implements Serializable {
    private static final long serialVersionUID = 1L;

    private SkeletonColor begin;
    private SkeletonColor end;
    private float strokeWeight;

    public SkeletonPaint(SkeletonColor begin, SkeletonColor end, float strokeWeight) {
        this.begin = begin;
        this.end = end;
        this.strokeWeight = strokeWeight;
    }

    public SkeletonColor getBegin() {
        return begin;
    }

    /**
     * The fade lasts at most one sixth of the whole result and never longer than the segment: a
     * result of 120 with a segment of 30 gives min(20, 30) = 20. A result shorter than 6 frames
     * gives 0, and getCurrentColor then throws IllegalArgumentException.
     */
    public int getColorDuration(int resultDuration, int segmentDuration) {
        return min((resultDuration / 6), segmentDuration);
    }

    /**
     * According to colorDuration and changeColorIndex, calculate the corresponding color.
     * 
     * @param colorDuration
     *            size of colorDuration
     * @param changeColorIndex
     *            position of color.
     */
    public SkeletonColor getCurrentColor(int colorDuration, int changeColorIndex) {
        checkArgument(colorDuration > 0);
        checkArgument(changeColorIndex >= 0);

        // A duration below 2, or an index at or past the duration, returns end directly.
        if ((colorDuration < 2) || (changeColorIndex >= colorDuration)) {
            return end;
        }

        // calculate now color.
        int r = begin.getRed() + ((end.getRed() - begin.getRed()) / colorDuration) * changeColorIndex;
        // Each integer channel steps by (end - begin) / colorDuration, truncated. Red going from 0
        // to 255 over 20 steps by 12, so index 5 gives 60 and index 19 gives 228.
        int g = begin.getGreen() + ((end.getGreen() - begin.getGreen()) / colorDuration) * changeColorIndex;
        int b = begin.getBlue() + ((end.getBlue() - begin.getBlue()) / colorDuration) * changeColorIndex;
        // Alpha uses float division, so its step is not truncated.
        float a = begin.getAlpha() + ((end.getAlpha() - begin.getAlpha()) / colorDuration) * changeColorIndex;
        return new SkeletonColor(r, g, b, a);
    }

    public SkeletonColor getEnd() {
        return end;
    }

    public float getStrokeWeight() {
        return strokeWeight;
    }
}
