package app.resources;

import com.raldalin.i8birdies.R;

/** Styles the code applies by id. */
public final class StyleIds {

    public static int STYLE_TEXT = R.style.STYLE_TEXT;

    public static int STYLE_PROGRESS = R.style.STYLE_PROGRESS;
}
