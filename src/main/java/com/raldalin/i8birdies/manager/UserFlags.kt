package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.domain.user.Setting

/** Yes/no marks of the user, kept in the user's data (see UserData for the keys). */
object FlagManager {

    @JvmField
    val instance: FlagManager = this

    fun getFlag(key: String): Boolean = UserManager.instance.getBooleanUserData(key)

    fun setFlag(key: String, value: Boolean) {
        UserManager.instance.putBooleanUserData(key, value)
    }
}

/** Writes yes/no values of the user's data (see UserData for the keys). */
object PreferencesHelper {

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        UserManager.instance.putBooleanUserData(key, value)
    }
}

/** The user's settings. */
object SettingsManager {

    @JvmStatic
    fun getInstance(): SettingManager = SettingManager.instance

    @JvmStatic
    fun getSettings(): Setting = UserManager.instance.setting
}
