/*
 * Stores the auto-play policy as an enum ordinal in app-global preferences, works out whether auto
 * play is on right now, and passes policy changes to VideoPlayerManager.
 */
package app.video

import com.selvoza.framework.util.SharedPreferencesManager
import com.raldalin.i8birdies.NetworkReceiver
import com.raldalin.i8birdies.video.AutoPlayPolicy

private val autoPlayPolicyPref =
    SharedPreferencesManager.PrefKey.ofInt("appGlobal", "auto_play_policy")

val isAutoPlayEnabled: Boolean
    get() = (autoPlayPolicy == AutoPlayPolicy.ALWAYS) || (
        autoPlayPolicy == AutoPlayPolicy.WIFI_ONLY &&
            !NetworkReceiver.isMobile
    )

/**
 * Saved values are ordinals, so reordering AutoPlayPolicy changes what stored values mean; when
 * nothing is stored it falls back to WIFI_ONLY.
 */
val autoPlayPolicy: AutoPlayPolicy
    get() = AutoPlayPolicy.entries[
            SharedPreferencesManager.instance.getInt(
                autoPlayPolicyPref,
                AutoPlayPolicy.WIFI_ONLY.ordinal
            )
        ]

fun setAutoPlayPolicy(autoPlayPolicy: AutoPlayPolicy) {
    SharedPreferencesManager.instance.put(autoPlayPolicyPref, autoPlayPolicy.ordinal)
    VideoPlayerManager.updateAutoPlayState2()
}
