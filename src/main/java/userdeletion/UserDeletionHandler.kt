package userdeletion

import com.moengage.core.internal.model.SdkInstance

/**
 * Manages and tracks the progress of user deletion.
 */
class UserDeletionHandler(private val sdkInstance: SdkInstance) {

    private val tag = "Core_UserDeletionHandler"

    /**
     * Per-instance flag; every new handler starts with no deletion pending.
     */
    private var deletionPending = false

    fun getDeletionPending() = deletionPending
}
