/*
 * Lists coach features, each with the title, subtitle and icon a rationale dialog displays.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import com.raldalin.i8birdies.R
import app.resources.ResourceIds4

internal enum class CoachFeature(
    val titleResId: Int,
    val subTitleResId: Int,
    val iconResId: Int
) {
    SWING_RECORD(ResourceIds4.swingRecordPermissionTitle, ResourceIds4.swingRecordPermissionSubtitle, R.drawable.d_ic_ai_caddy_videocam)
    ;
    /**
     * Derived from ordinal, so SWING_RECORD gets -100, and reordering entries changes codes.
     */
    val dialogRequestCode: Int
        get() = -100 - ordinal
}
