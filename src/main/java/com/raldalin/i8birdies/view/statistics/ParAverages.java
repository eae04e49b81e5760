package com.raldalin.i8birdies.view.statistics;

/**
 * The player's average strokes on par 3, par 4 and par 5 holes.
 */
public class ParAverages {
    public final float par3;
    public final float par4;
    public final float par5;

    public ParAverages(float par3, float par4, float par5) {
        this.par3 = par3;
        this.par4 = par4;
        this.par5 = par5;
    }
}
