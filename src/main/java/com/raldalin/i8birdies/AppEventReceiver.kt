/*
 * Listens on the app-wide event bus from the moment this object is first used. A round update that
 * has a playing round sets every ExtraKey flag to true, and a successful login wipes all stored
 * flags.
 */
package com.raldalin.i8birdies

import android.os.Bundle
import com.raldalin.i8birdies.manager.RoundManager
import app.event.EventBus2
import app.club.widget.ManualEditDefaults

object AppEventReceiver : EventBus2.EventListener {

    @JvmField
    val instance: AppEventReceiver = this
    init {
        EventBus2.INSTANCE.register("EVENT_PLAYING_ROUND_UPDATED", this)
        EventBus2.INSTANCE.register("EVENT_LOGIN_SUCCESS", this)
    }

    override fun onEvent(event: String, extra: Bundle?) {
        when (event) {
            "EVENT_PLAYING_ROUND_UPDATED" -> {
                // Flags are set only while a playing round id is present; an update that leaves no
                // playing round changes nothing.
                if (RoundManager.instance.getPlayingRoundId() != null) {
                    ExtraKey.values().forEach {
                        it.saveValue(true)
                    }
                    ManualEditDefaults.reset()
                }
            }
            "EVENT_LOGIN_SUCCESS" -> {
                ExtraValueStore.clear()
            }
        }
    }
}
