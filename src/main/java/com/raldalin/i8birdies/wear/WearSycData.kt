/*
 * Pairs a message path with optional JSON, timestamped at construction by default.
 */
package com.raldalin.i8birdies.wear

import app.util2.Clock

data class WearSycData(
    val path: String,
    val json: String? = null,
    val timestamp: Long = Clock.now()
)
