/*
 * Enumerates the round lengths a player can pick, each holding a localized label that is resolved
 * when the enum is first initialized.
 */
package com.raldalin.i8birdies.ext

import com.raldalin.i8birdies.R.string as CommonStrings
import app.golf.localization.localizedString

enum class RoundPlayHole(val displayName: String) {
    I18_HOLES(localizedString(CommonStrings.holes18)),
    I9_HOLES(localizedString(CommonStrings.holes9)),
    FRONT_9(localizedString(CommonStrings.front9)),
    BACK_9(localizedString(CommonStrings.back9)),
}
