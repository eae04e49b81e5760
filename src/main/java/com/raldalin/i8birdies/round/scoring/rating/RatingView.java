package com.raldalin.i8birdies.round.scoring.rating;

import com.raldalin.i8birdies.R;

/**
 * Rating widget constants: the glyph pair (enabled, disabled) drawn for each rating style.
 */
public final class RatingView
{
    private RatingView()
    {
    }

public enum Style
{
    STAR(R.string.u4, R.string.v4),
    ROUND(R.string.H8, R.string.I8);

    private int resIdEnabled;
    private int resIdDisabled;

    /**
     * Each constant pairs an enabled resource id with a disabled one, in that order.
     */
    private Style(int resIdEnabled, int resIdDisabled)
    {
        this.resIdEnabled = resIdEnabled;
        this.resIdDisabled = resIdDisabled;
    }
}
}
