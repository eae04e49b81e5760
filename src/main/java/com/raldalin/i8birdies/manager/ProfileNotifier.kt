package com.raldalin.i8birdies.manager

import com.selvoza.framework.event.EventBus

/** Tells the profile screens that my profile (name card, photo, handicap) changed. */
object ProfileNotifier {

    fun notifyChanged() {
        EventBus.instance.post("EVENT_MY_NAMECARD_UPDATED")
    }
}
