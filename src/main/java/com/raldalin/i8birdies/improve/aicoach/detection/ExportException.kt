package com.raldalin.i8birdies.improve.aicoach.detection

/**
 * Common base for export failures, each with a fixed message.
 */
abstract class ExportException(message: String) : Exception(message)
