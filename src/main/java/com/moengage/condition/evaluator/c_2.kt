/*
 * Forwards each log call to every registered listener; with none registered, messages are dropped
 * without being built.
 */
package com.moengage.condition.evaluator

internal object c_2 {
    private val listeners = mutableMapOf<String, b_2>()

    fun a(logLevel: LogLevel = LogLevel.VERBOSE, throwable: Throwable? = null, message: () -> String) {
        listeners.forEach { it.value.a(logLevel, throwable, message) }
    }

    fun c(key: String, logger: b_2) {
        // The first registration for a key wins, and later ones are ignored.
        if (listeners[key] == null) {
            listeners[key] = logger
        }
    }
}
