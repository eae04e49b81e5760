package com.raldalin.i8birdies.round.scoring.rating;

import com.raldalin.i8birdies.AppResources;

public enum RatingView$Style
{
    STAR(AppResources.u4, AppResources.v4),
    ROUND(AppResources.H8, AppResources.I8);

    private int resIdEnabled;
    private int resIdDisabled;

    /**
     * Each constant pairs an enabled resource id with a disabled one, in that order.
     */
    private RatingView$Style(int resIdEnabled, int resIdDisabled)
    {
        this.resIdEnabled = resIdEnabled;
        this.resIdDisabled = resIdDisabled;
    }
}
