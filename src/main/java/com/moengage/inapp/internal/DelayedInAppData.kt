package com.moengage.inapp.internal

import java.util.concurrent.ScheduledFuture
import payload.CampaignPayload

/**
 * Data class to store delayed InApp information.
 * @param payload The payload of the InApp campaign to be shown.
 * @param scheduledFuture The scheduled future task for the delayed show.
 */
internal data class DelayedInAppData(
    val payload: CampaignPayload,
    val scheduledFuture: ScheduledFuture<*>
)
