/*
 * Maps a Visibility to a title resource and a fixed display name; ME and FRIEND have their own
 * entries, and every other value falls to Everyone.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import com.selvoza.golf.common.bean.domain.feed.activity.Visibility
import app.resources.ResourceIds4

fun Visibility.getVisibilityTitleRes() = when (this) {
    Visibility.ME -> ResourceIds4.visibilityOnlyMe
    Visibility.FRIEND -> ResourceIds4.visibilityFriends
    else -> ResourceIds4.visibilityEveryone
}

fun Visibility.getVisibilityName() = when (this) {
    Visibility.ME -> "Only Me"
    Visibility.FRIEND -> "Friends"
    else -> "Everyone"
}
