/*
 * A public static table of color resource ids, each copied from the R.color field of the same name
 * when the class is first initialized. The fields are not final, so readers get the value at run
 * time rather than an inlined constant. Any code can also overwrite one for all later readers.
 */
package com.selvoza.framework;

import com.raldalin.i8birdies.R;

public final class ColorIds {

    // Resources read by name
    public static int activeTextColorRes = R.color.activeTextColorRes;
    /**
     * Holds a resource id, not a color value; it must be resolved through the platform's resources
     * before it can be used for drawing.
     */
    public static int backgroundColorRes = R.color.backgroundColorRes;
    /**
     * Field names keep the exact spelling of their R.color counterparts, whether upper case, camel
     * case or snake case. Renaming a color resource therefore means renaming the field here too.
     * The list is kept in alphabetical order, ignoring case, so a missing entry is easy to spot.
     */
    public static int BLACK = R.color.BLACK;
    public static int colorAccent = R.color.colorAccent;
    public static int colorBackground = R.color.colorBackground;
    public static int colorBorder = R.color.colorBorder;
    public static int colorDisabled = R.color.colorDisabled;
    public static int colorDivider = R.color.colorDivider;
    public static int colorError = R.color.colorError;
    public static int colorHighlight = R.color.colorHighlight;
    public static int colorHint = R.color.colorHint;
    public static int colorPrimary = R.color.colorPrimary;
    public static int colorSecondary = R.color.colorSecondary;
    public static int colorSuccess = R.color.colorSuccess;
    /**
     * The configValue entries are ordinary independent fields; some letters are skipped and some
     * carry a 2 or 0 suffix, and nothing here links one entry to another.
     */
    public static int configValueA = R.color.configValueA;
    public static int configValueB = R.color.configValueB;
    public static int configValueC0 = R.color.configValueC0;
    public static int configValueD = R.color.configValueD;
    public static int configValueF = R.color.configValueF;
    public static int configValueH = R.color.configValueH;
    public static int configValueH2 = R.color.configValueH2;
    public static int configValueI = R.color.configValueI;
    public static int configValueJ = R.color.configValueJ;
    public static int configValueJ2 = R.color.configValueJ2;
    public static int configValueL = R.color.configValueL;
    public static int configValueL2 = R.color.configValueL2;
    public static int configValueO = R.color.configValueO;
    public static int configValueQ = R.color.configValueQ;
    public static int configValueQ2 = R.color.configValueQ2;
    public static int configValueR = R.color.configValueR;
    public static int configValueR2 = R.color.configValueR2;
    public static int configValueT = R.color.configValueT;
    public static int configValueT2 = R.color.configValueT2;
    public static int configValueV = R.color.configValueV;
    public static int configValueV2 = R.color.configValueV2;
    public static int configValueW = R.color.configValueW;
    public static int configValueZ = R.color.configValueZ;
    public static int currentUserBackground = R.color.currentUserBackground;
    public static int distance_solid_background = R.color.distance_solid_background;
    public static int divider = R.color.divider;
    public static int DKGRAY = R.color.DKGRAY;
    public static int emphasis = R.color.emphasis;
    public static int handicap_background = R.color.handicap_background;
    public static int highlight = R.color.highlight;
    public static int inactiveTextColorRes = R.color.inactiveTextColorRes;
    public static int linkColor = R.color.linkColor;
    public static int LTGRAY = R.color.LTGRAY;
    /**
     * NEGATIVE and POSITIVE are color resource ids like the rest, not signs or flags, and belong
     * wherever a color id is expected.
     */
    public static int NEGATIVE = R.color.NEGATIVE;
    public static int POSITIVE = R.color.POSITIVE;
    public static int radio_text = R.color.radio_text;
    public static int rankingDefaultBackground = R.color.rankingDefaultBackground;
    public static int red = R.color.red;
    public static int season_name_multi_line = R.color.season_name_multi_line;
    public static int season_name_single_line = R.color.season_name_single_line;
    public static int shotShadow = R.color.shotShadow;
    public static int shotTrack = R.color.shotTrack;
    public static int speedText = R.color.speedText;
    public static int stroke_normal = R.color.stroke_normal;
    public static int stroke_putter = R.color.stroke_putter;
    public static int textDisabled = R.color.textDisabled;
    public static int textNormal = R.color.textNormal;
    public static int textSelected = R.color.textSelected;
    public static int WHITE = R.color.WHITE;
}
