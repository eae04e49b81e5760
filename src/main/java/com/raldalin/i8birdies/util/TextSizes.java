package com.raldalin.i8birdies.util;

import app.resources.DimenRes;

/** Text sizes in pixels of the scorecard's rows: the row titles and the cells. */
public final class TextSizes {

    public static final int titleTextSize = AppUtil.getDimen(DimenRes.subtitle_text_size);
    public static final int cellTextSize = AppUtil.getDimen(DimenRes.hole_text_size);

    private TextSizes() {
    }
}
