/*
 * Carries a UserState, an async flag and a DataMap payload to UserStateObserver instances. Unlike
 * AppStateData, the state is public and the caller chooses the flag.
 */
package com.moengage.core.internal.notifier.state

import datamap.DataMap
import com.moengage.core.internal.notifier.NotifierData

/**
 * Encapsulating class for data propagated to [UserStateObserver]
 */
internal class UserStateData internal constructor(
    val state: UserState,
    shouldHandleAsync: Boolean,
    data: DataMap
) : NotifierData(shouldHandleAsync, data) {

    override fun toString(): String {
        return "UserStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
    }
}
