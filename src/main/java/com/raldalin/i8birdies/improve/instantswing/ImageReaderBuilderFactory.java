/*
 * Starts an ImageReader.Builder for the given crop width and height.
 */
package com.raldalin.i8birdies.improve.instantswing;

import android.media.ImageReader;

public final class ImageReaderBuilderFactory {

    public static ImageReader.Builder createBuilder(int cropWidth, int cropHeight) {
        return new ImageReader.Builder(cropWidth, cropHeight);
    }
}
