package com.raldalin.i8birdies.improve.aicoach.camera

import androidx.annotation.DrawableRes

/** The pages of the camera set-up guide shown before a swing is recorded. */
object CameraGuide {
    /** One page: a picture with a heading and a line of explanation. */
    data class Item(
        val primaryText: CharSequence,
        val secondaryText: CharSequence,
        @DrawableRes val iconRes: Int
    )
}
