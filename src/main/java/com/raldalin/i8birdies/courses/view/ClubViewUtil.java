/*
 * Display helpers for club details: an enum that ties each facility flag to its string resource
 * id, and number formatters that show a dash for any value that is not positive.
 */
package com.raldalin.i8birdies.courses.view;

import com.selvoza.framework.StringIds;

import java.text.DecimalFormat;

public class ClubViewUtil {
    /**
     * Each constant carries the string resource id passed to its constructor, which getTextResId
     * returns.
     */
    public static enum FlagTypes {
        MAT_DRIVING_RANGE(StringIds.mat_driving_range),
        PUTTING_GREEN(StringIds.putting_green),
        CHIPPING_GREEN(StringIds.chipping_green),
        PRACTICE_BUNKER(StringIds.practice_bunker),
        MOTOR_CART(StringIds.motor_cart),
        PULL_CART(StringIds.pull_cart),
        GOLF_CLUB_RENTAL(StringIds.golf_club_rental),
        CLUB_FITTING(StringIds.club_fitting),
        PRO_SHOP(StringIds.pro_shop),
        GOLF_LESSONS(StringIds.golf_lessons),
        CADDIE_HIRE(StringIds.caddie_hire),
        RESTAURANT(StringIds.restaurant),
        RECEPTIONS(StringIds.receptions),
        CHANGING_ROOM(StringIds.changing_room),
        LOCKER_ROOM(StringIds.locker_room),
        LODGING(StringIds.lodging),
        GRASS_DRIVING_RANGE(StringIds.grass_driving_range),
        YOUTH_ON_COURSE(StringIds.youth_on_course);

        private int textResId;

        FlagTypes(int textResId) {
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }
    }

    /**
     * The pattern "#.0" always prints one fractional digit and may leave out a zero integer part,
     * so 72.34 gives "72.3" and 0.5 gives ".5".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.0");

    public static String formatDecimal(double value) {
        // Only strictly positive values are formatted; zero, negatives and NaN, for which the
        // comparison is false, all give "-".
        if (value > 0) {
            return decimalFormat.format(value);
        } else {
            return "-";
        }
    }
    
    /**
     * Package-private; 0 or any negative value gives "-", and 18 gives "18".
     */
    static String formatInt(int value) {
        if (value > 0) {
            return String.valueOf(value);
        } else {
            return "-";
        }
    }
}
