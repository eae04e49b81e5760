package com.raldalin.i8birdies

/**
 * The app event helpers of AppEventUtil.kt under one name, for callers that write
 * AppEventUtil.parseEvent(...) from Kotlin or Java.
 */
object AppEventUtil {

    @JvmStatic
    fun parseEvent(event: String): AppEvent? = event.parseEvent()

    @JvmStatic
    @JvmOverloads
    fun refreshPlayTab(forceRefresh: Boolean = false) {
        com.raldalin.i8birdies.refreshPlayTab(forceRefresh)
    }

    /** Something the play tab shows has changed: the tab reloads. */
    @JvmStatic
    fun notifyChanged() {
        refreshPlayTab()
    }
}

/** Looks app events up by the name they are posted under. */
object AppEvents {

    @JvmStatic
    fun fromName(name: String): AppEvent? = name.parseEvent()
}
