/*
 * Listener that receives each log call with a lazily built message.
 */
package com.moengage.condition.evaluator

interface b_2 {
    fun a(logLevel: LogLevel, throwable: Throwable?, message: () -> String)
}
