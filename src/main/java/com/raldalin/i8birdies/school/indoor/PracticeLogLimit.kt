/*
 * Declares two constants, LOG_COUNT and RECENT_DAYS, with no fields or behaviour attached.
 */
package com.raldalin.i8birdies.school.indoor

enum class PracticeLogLimit {
    LOG_COUNT,
    RECENT_DAYS
}
