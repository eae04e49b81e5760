/*
 * The two app lifecycle states that AppStateData carries to app-state observers.
 */
package com.moengage.core.internal.notifier.appstate

internal enum class AppState {
    ON_FOREGROUND,
    ON_BACKGROUND
}
