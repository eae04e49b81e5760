/*
 * Callback contract for ActionNotifier; any exception thrown from onAction is caught and logged
 * there.
 */
package com.moengage.core.internal.notifier.action

interface ActionObserver {
    fun onAction(data: ActionData)
}
