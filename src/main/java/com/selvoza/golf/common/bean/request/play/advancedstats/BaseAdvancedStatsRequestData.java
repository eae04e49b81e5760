/*
 * Shared base for advanced-stats requests, giving subclasses a static handicap range check to call
 * from their own validate methods.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

public abstract class BaseAdvancedStatsRequestData extends ApiRequestData {
    public static final float INVALID_HANDICAP = 100.f;

    /**
     * Accepts -9 through 40 inclusive; for example 40 and -9 pass, while 41 or -10 fail the
     * Validator check.
     */
    public static void validateHandicap(int handicap) {
        Validator.checkArgument("invalid handicap", handicap <= 40 && handicap >= -9);
    }
}
