/*
 * Pairs an optional batch JSON with its dropped and batched events.
 */
package app.batch

import app.event.Analytics
import org.json.JSONObject

internal data class BatchCreationMeta(
    val batch: JSONObject?,
    val droppedEvents: List<Analytics>,
    val batchedEvents: List<Analytics>
)
