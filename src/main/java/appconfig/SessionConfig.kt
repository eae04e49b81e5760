package appconfig

/**
 * Pairs a session inactivity duration with a set of source identifiers.
 */
class SessionConfig(
    val sessionInActiveDuration: Long,
    val sourceIdentifiers: Set<String>
)
