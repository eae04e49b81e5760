package activityresult

import android.content.Intent

/**
 * data is nullable; the helper's fallback result uses resultCode 0 and no data.
 */
data class ActivityResultInfo(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
) {
    /** Set once a receiver has consumed this result. */
    var isHandled: Boolean = false
        private set

    fun markHandled() {
        isHandled = true
    }
}
