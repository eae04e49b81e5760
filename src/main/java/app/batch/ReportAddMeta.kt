/*
 * Flags whether a request authenticates and closes its connection afterward.
 */
package app.batch

internal data class ReportAddMeta(
    val shouldCloseConnectionAfterRequest: Boolean,
    val shouldAuthenticateRequest: Boolean
)
