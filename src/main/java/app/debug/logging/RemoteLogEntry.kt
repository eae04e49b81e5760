/*
 * Wraps a remote message with its log type and time text.
 */
package app.debug.logging

class RemoteLogEntry(
    val logType: String,
    val time: String,
    val remoteMessage: RemoteMessage
)
