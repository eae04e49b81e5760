/*
 * Pairs a numeric log level with a flag enabling logging.
 */
package appconfig

class LogConfig(
    val logLevel: Int,
    val isLoggingEnabled: Boolean,
)
