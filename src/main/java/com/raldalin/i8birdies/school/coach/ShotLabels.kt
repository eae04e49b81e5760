/*
 * Turns shot direction, height, shape and club contact enum values into short lowercase English
 * words. Each mapper returns an empty string for any value it does not list.
 */
package com.raldalin.i8birdies.school.coach

import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact

fun ShotDirection.toText(): String {
    return when (this) {
        ShotDirection.LEFT -> "left"
        ShotDirection.RIGHT -> "right"
        ShotDirection.MIDDLE -> "middle"
        else -> ""
    }
}

/**
 * MIDDLE becomes "medium" here, not "middle" as in the other mappers.
 */
fun ShotHeight.toText(): String {
    return when (this) {
        ShotHeight.HIGH -> "high"
        ShotHeight.LOW -> "low"
        ShotHeight.MIDDLE -> "medium"
        else -> ""
    }
}

/**
 * Shapes reuse the direction words, so LEFT_HANDED gives "left" and STRAIGHT gives "middle", the
 * same text as the matching ShotDirection values.
 */
fun ShotShape.toText(): String {
    return when (this) {
        ShotShape.LEFT_HANDED -> "left"
        ShotShape.RIGHT_HANDED -> "right"
        ShotShape.STRAIGHT -> "middle"
        else -> ""
    }
}

fun StickContact.toText(): String {
    return when (this) {
        StickContact.FAT -> "fat"
        StickContact.THIN -> "thin"
        StickContact.TOE -> "toe"
        StickContact.MIDDLE -> "middle"
        StickContact.HEEL -> "heel"
        else -> ""
    }
}
