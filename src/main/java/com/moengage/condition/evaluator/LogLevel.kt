/*
 * Severity levels passed to log listeners; calls default to VERBOSE.
 */
package com.moengage.condition.evaluator

enum class LogLevel {
    ERROR, WARN, INFO, DEBUG, VERBOSE
}
