package com.selvoza.framework;

/**
 * Fields are not final, so every use reads the current value, and that value may be reassigned.
 */
public final class ViewIds {

    // Resource ids

    public static int viewIdOne = 2131361902;

    public static int viewIdTwo = 2131361905;

    public static int viewIdThree = 2131362058;

    public static int viewIdFour = 2131362749;

    public static int viewIdFive = 2131365063;

    public static int viewIdSix = 2131366507;

    public static int viewIdSeven = 2131366515;

    public static int viewIdEight = 2131366532;
}
