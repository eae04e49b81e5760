package com.selvoza.framework;

/**
 * Fields are not final, so uses read the current value, which may be reassigned.
 */
public final class AttrIds {

    // Attribute resource ids

    public static int attrIdFirst = 2130968639;

    public static int attrIdSecond = 2130968640;

    public static int attrIdThird = 2130968641;
}
