/*
 * Lists the facility services a club can offer, each tied to the string resource shown on its
 * chip.
 */
package com.raldalin.i8birdies.clubprofile.main

import app.resources.StringRes

/**
 * The ordinal is the bit position in the club flag that FacilityInfoActivity.updateServices reads.
 * New entries may only be appended; reordering or inserting changes what every stored bit means.
 * The 18 entries cover bits 0 to 17.
 */
enum class FlagTypes(val textResId: Int) {
    MAT_DRIVING_RANGE(StringRes.mat_driving_range),
    PUTTING_GREEN(StringRes.putting_green),
    CHIPPING_GREEN(StringRes.chipping_green),
    PRACTICE_BUNKER(StringRes.practice_bunker),
    MOTOR_CART(StringRes.motor_cart),
    PULL_CART(StringRes.pull_cart),
    GOLF_CLUB_RENTAL(StringRes.golf_club_rental),
    CLUB_FITTING(StringRes.club_fitting),
    PRO_SHOP(StringRes.pro_shop),
    GOLF_LESSONS(StringRes.golf_lessons),
    CADDIE_HIRE(StringRes.caddie_hire),
    RESTAURANT(StringRes.restaurant),
    RECEPTIONS(StringRes.receptions),
    CHANGING_ROOM(StringRes.changing_room),
    LOCKER_ROOM(StringRes.locker_room),
    LODGING(StringRes.lodging),
    GRASS_DRIVING_RANGE(StringRes.grass_driving_range),
    YOUTH_ON_COURSE(StringRes.youth_on_course);
}
