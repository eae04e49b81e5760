/*
 * Typed country identifier with shared constants for several countries; each constant wraps a
 * fixed numeric string, and other ids can be built through the public constructor.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class CountryId extends BaseId {
    /**
     * Each constant is created once when the class loads, and that same instance is returned on
     * every use.
     */
    public static final CountryId AUSTRALIA = new CountryId("13");

    public static final CountryId CANADA = new CountryId("23");

    public static final CountryId CHINA = new CountryId("133");

    public static final CountryId ENGLAND = new CountryId("106");

    public static final CountryId JAPAN = new CountryId("129");

    public static final CountryId NORTHERN_IRELAND = new CountryId("56");

    public static final CountryId SCOTLAND = new CountryId("2");

    public static final CountryId SOUTH_KOREA = new CountryId("117");

    /**
     * United States of America
     */
    public static final CountryId USA = new CountryId("4");

    public static final CountryId WALES = new CountryId("45");

    private static final long serialVersionUID = 1L;

    public CountryId(String string) {
        super(string);
    }
}
