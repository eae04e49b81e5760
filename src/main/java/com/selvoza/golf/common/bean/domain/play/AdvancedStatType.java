/*
 * Lists the kinds of advanced stat comparison, each carrying two flags: whether a premium user is
 * required and whether a handicap range is required. validate() accepts only the constants in
 * AVAILABLE_STAT_TYPES, so the other constants exist but fail validation when a request is
 * checked. isValidHandicap bounds an integer handicap to an inclusive range.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_5)
public enum AdvancedStatType implements Validatable {
    /**
     * unknown category
     */
    UNKNOWN(false, false),

    /**
     * The first constructor argument is premiumUserRequired and the second is
     * handicapRangeRequired.
     */
    ALL_ROUNDS_THIS_COURSE(false, false),
    HANDICAP_RANGE_THIS_COURSE(true, true),
    MY_HANDICAP_ALL_COURSES(false, true),
    ALL_ROUNDS_ALL_COURSES(false, false),
    MY_ROUNDS_ALL_COURSES(false, false),
    HANDICAP_RANGE_ALL_COURSES(true, true)
    ;

    /**
     * validate() tests membership in this list, so a constant passes validation only if it appears
     * here.
     */
    public static final List<AdvancedStatType> AVAILABLE_STAT_TYPES = Lists.newArrayList(ALL_ROUNDS_THIS_COURSE,
            HANDICAP_RANGE_THIS_COURSE);

    public static final int MIN_HANDICAP_VALUE = -9;
    public static final int MAX_HANDICAP_VALUE = 40;

    private boolean premiumUserRequired;

    private boolean handicapRangeRequired;

    /**
     * Both bounds are inclusive: -9 and 40 pass, while -10 and 41 fail.
     */
    public static boolean isValidHandicap(int handicap) {
        return handicap >= MIN_HANDICAP_VALUE && handicap <= MAX_HANDICAP_VALUE;
    }

    AdvancedStatType(boolean premiumUserRequired, boolean handicapRangeRequired) {
        this.premiumUserRequired = premiumUserRequired;
        this.handicapRangeRequired = handicapRangeRequired;
    }

    public boolean isHandicapRangeRequired() {
        return this.handicapRangeRequired;
    }

    public boolean isPremiumUserRequired() {
        return premiumUserRequired;
    }

    @Override
    public void validate() {
        // Fails through Validator with this message whenever the constant is not in
        // AVAILABLE_STAT_TYPES, for example for UNKNOWN or MY_ROUNDS_ALL_COURSES.
        Validator.checkArgument("only ALL_ROUNDS_THIS_COURSE, HANDICAP_RANGE_THIS_COURSE is allowed", AVAILABLE_STAT_TYPES.contains(this));
    }
}
