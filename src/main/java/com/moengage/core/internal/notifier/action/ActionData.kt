/*
 * Notifier payload tagged with the Action that produced it; the action is private, so only
 * toString exposes it.
 */
package com.moengage.core.internal.notifier.action

import com.moengage.core.internal.notifier.NotifierData
import datamap.SettingsStore

class ActionData(private val action: Action, shouldHandleAsync: Boolean, data: SettingsStore): NotifierData(shouldHandleAsync = shouldHandleAsync, data = data) {

    override fun toString(): String {
        return "ActionData(action=$action, shouldHandleSync=$shouldHandleAsync, data=$data)"
    }

}
