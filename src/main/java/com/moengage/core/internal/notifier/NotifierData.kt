/*
 * Base payload for notifier callbacks: an async-handling flag plus a settings-store data map.
 */
package com.moengage.core.internal.notifier

import datamap.SettingsStore

open class NotifierData(
    val shouldHandleAsync: Boolean,
    val data: SettingsStore
)
