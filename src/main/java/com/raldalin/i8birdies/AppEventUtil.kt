/*
 * Bridges AppEvent to the string-keyed event bus: events go out under their enum name with
 * ExtraItem extras packed into a Bundle, and incoming names map back to AppEvent.
 */
package com.raldalin.i8birdies

import android.os.Bundle
import app.event.EventBus2
import com.selvoza.framework.event.EventBus
import java.io.Serializable

/**
 * Entries whose value isn't Serializable, null included, are dropped; a repeated key keeps the
 * last value.
 */
private fun List<Pair<String, Any?>>.toBundle(): Bundle {
    val bundle = Bundle()
    this.forEach {
        val value = it.second
        if (value is Serializable) {
            bundle.putSerializable(it.first, value)
        }
    }
    return bundle
}

/**
 * Example: FORCE_REFRESH(true) is stored under "com.raldalin.i8birdies.ExtraItem$FORCE_REFRESH",
 * so two extras of the same subclass overwrite each other.
 */
fun EventBus.Bus.sendEvent(event: AppEvent, vararg params: ExtraItem) {
    // the ExtraItem class name is used as the data key
    post(event.name, params.map { it.javaClass.name to it }.toBundle())
}

/**
 * Returns null for any name that is not an AppEvent constant, such as "EVENT_LOGIN_SUCCESS";
 * matching is case-sensitive.
 */
fun String.parseEvent(): AppEvent? {
    return try {
        AppEvent.valueOf(this)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun refreshPlayTab(forceRefresh: Boolean = false) {
    EventBus2.INSTANCE.sendEvent(AppEvent.REFRESH_PLAY_TAB, ExtraItem.FORCE_REFRESH(forceRefresh))
}
