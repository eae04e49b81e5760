/*
 * Wraps an AppState in NotifierData with shouldHandleAsync fixed to true. The state is private, so
 * from outside it can be read only through toString.
 */
package com.moengage.core.internal.notifier.appstate

import datamap.DataMap
import com.moengage.core.internal.notifier.NotifierData

internal class AppStateData internal constructor(
    private val state: AppState,
    data: DataMap
) : NotifierData(true, data) {

    override fun toString(): String {
        return "AppStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
    }
}
