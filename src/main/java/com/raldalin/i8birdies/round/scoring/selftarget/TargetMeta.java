/*
 * Pairs each supported TargetType with an abbreviated label, a full label and a resolved color for
 * scorecard target display. The strings and colors are looked up once, when the enum is first
 * initialised, so AppUtil must be usable by then.
 */
package com.raldalin.i8birdies.round.scoring.selftarget;

import com.raldalin.i8birdies.R;

import com.selvoza.golf.common.bean.domain.play.TargetType;
import com.raldalin.i8birdies.util.AppUtil;


public enum TargetMeta {

    BIRDIE(TargetType.BIRDIE, AppUtil.getString(R.string.r_scorecard_target_birdie_abbr),
            AppUtil.getString(R.string.r_scorecard_target_birdie_full), R.color.targetBirdie),
    /**
     * Par uses the same string for both the short and the full label.
     */
    PAR(TargetType.PAR, AppUtil.getString(R.string.play_par),
            AppUtil.getString(R.string.play_par), R.color.targetPar),
    GIR(TargetType.GIR, AppUtil.getString(R.string.r_scorecard_target_GIR_abbr),
            AppUtil.getString(R.string.r_scorecard_target_GIR_full), R.color.targetGir),
    FH(TargetType.FAIRWAY_HIT, AppUtil.getString(R.string.r_scorecard_target_FH_abbr),
            AppUtil.getString(R.string.r_scorecard_target_FH_full), R.color.targetFairway);

    public final TargetType targetType;
    public final String nameText;
    public final String fullNameText;
    public final int color;

    private TargetMeta(TargetType targetType, String nameText, String fullNameText,
                       int colorId) {
        this.targetType = targetType;
        this.nameText = nameText;
        this.fullNameText = fullNameText;
        // Stores the resolved color value, not the resource id that was passed in.
        color = AppUtil.getColor(colorId);
    }

    /**
     * Linear scan over the four constants. It returns null for any TargetType without a constant
     * here, including null.
     */
    public static TargetMeta of(TargetType targetType) {
        for (TargetMeta v: values()) {
            if (v.targetType == targetType) {
                return v;
            }
        }
        return null;
    }
}
