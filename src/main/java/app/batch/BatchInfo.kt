/*
 * Holds a batch's id, request time, device preferences and integrations.
 */
package app.batch

import com.moengage.core.internal.model.h_2
import com.moengage.core.internal.model.m_2

internal class BatchInfo(
    val batchId: String,
    val requestTime: String,
    val devicePreferences: h_2,
    val integrations: List<m_2>
)
