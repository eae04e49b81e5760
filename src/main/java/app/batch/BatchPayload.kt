/*
 * Bundles a batch's events with its batch metadata and SDK identifiers.
 */
package app.batch

import app.event.Analytics

internal class BatchPayload(
    val dataPoints: List<Analytics>,
    val batchMeta: BatchMeta,
    val sdkIdentifiers: SdkIdentifiers)
