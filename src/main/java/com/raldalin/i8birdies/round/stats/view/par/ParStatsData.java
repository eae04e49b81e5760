/*
 * Holds chart data grouped by par. Each Type carries its par number, a barRightX value and three
 * colors resolved from resources at enum initialization, and pairs couples a Type with a float
 * value.
 */
package com.raldalin.i8birdies.round.stats.view.par;

import android.util.Pair;

import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;

import com.raldalin.i8birdies.R;

public class ParStatsData {

    public static enum Type {

        PAR3(3, 1, R.color.par3, R.color.parDark, R.color.parLight),
        PAR4(4, 3, R.color.par4, R.color.parDark, R.color.parLight),
        PAR5(5, 5, R.color.par, R.color.parDark, R.color.parLight);

        public final int par;
        /**
         * Stored as float from int arguments: 1, 3 and 5 for par 3, 4 and 5.
         */
        public final float barRightX;
        public final int normalColor;
        public final int darkColor;
        public final int lightColor;

        private Type(int par, int barRightX, int normalColorId, int darkColorId, int lightColorId) {
            this.par = par;
            this.barRightX = barRightX;
            normalColor = AppUtil.getColor(normalColorId);
            darkColor = AppUtil.getColor(darkColorId);
            lightColor = AppUtil.getColor(lightColorId);
        }
    }

    /**
     * The caller's list is kept as given, without a copy.
     */
    public final List<Pair<Type, Float>> pairs;

    public ParStatsData(List<Pair<Type, Float>> pairs) {
        this.pairs = pairs;
    }
}
