/*
 * Carries a log message, its key-value data and an optional error string.
 */
package app.debug.logging

data class RemoteMessage(
    val message: String,
    val logData: List<LogData>,
    val errorString: String?
)
