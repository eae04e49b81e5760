package app.batch

import app.analytics.UserSession
import com.moengage.core.internal.model.h_2
import com.moengage.core.internal.model.m_2

/**
 * batchId and requestTime are var, so they can be assigned after construction; userSession may be
 * null.
 */
internal class BatchMeta(
    /**
     * The device preference.
     */
    val devicePreferences: h_2?,
    /**
     * for uniquely identifying request.
     */
    var batchId: String?,
    /**
     * timestamp at which request is being sent.
     */
    var requestTime: String?,
    val userSession: UserSession?,
    /**
     * whether a device add request is pending
     */
    val isDeviceAddPending: Boolean,
    val integrations: List<m_2>,
    val batchNumber: Long,
) {
    /**
     * This is for callers without a session: userSession is null and isDeviceAddPending is false.
     */
    constructor(
        devicePreferences: h_2?,
        batchId: String?,
        requestTime: String?,
        integrations: List<m_2>,
        batchNumber: Long,
    ) : this(
        devicePreferences = devicePreferences,
        batchId = batchId,
        requestTime = requestTime,
        null,
        false,
        integrations,
        batchNumber,
    )
}
