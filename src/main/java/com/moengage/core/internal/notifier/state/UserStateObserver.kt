package com.moengage.core.internal.notifier.state

import org.json.JSONException

/**
 * Interface to observe user state
 */
internal interface UserStateObserver {

    /**
     * Notifies the observer about a state change.
     */
    @Throws(JSONException::class)
    fun onUserStateChanged(data: UserStateData)
}
