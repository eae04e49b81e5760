/*
 * Holds one session's id and start, with a mutable traffic source and last interaction time.
 */
package app.analytics

data class UserSession(
    val sessionId: String,
    val startTime: String,
    var source: TrafficSource?,
    var lastInteractionTime: Long
)
