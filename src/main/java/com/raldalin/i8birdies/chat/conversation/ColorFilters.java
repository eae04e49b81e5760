/*
 * Builds a BlendModeColorFilter from a color and a blend mode in one static call.
 */
package com.raldalin.i8birdies.chat.conversation;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class ColorFilters {

    public static BlendModeColorFilter createBlendModeFilter(final int color, final BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
