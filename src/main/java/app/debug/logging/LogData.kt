/*
 * Pairs a string key with a string value for log data.
 */
package app.debug.logging

data class LogData(val key: String, val value: String)
