package app.setting

import com.raldalin.i8birdies.round.betting.setting.SettingContext

/** A round settings screen or dialog that shows a betting setting context and takes a new one. */
interface RoundSettingsOwner {
    fun onSettingContextUpdated(settingContext: SettingContext)
}
