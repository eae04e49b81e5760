/*
 * Wraps a data callback as an ActivityResult handler.
 */
package com.raldalin.i8birdies.ext

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult

class ActivityResultCallback(
        private val callback: (Intent?) -> Unit,
) : (ActivityResult) -> Unit {

    override fun invoke(result: ActivityResult) {
        // Cancelled or custom codes are dropped; on RESULT_OK the Intent may still be null.
        if (result.resultCode == Activity.RESULT_OK) {
            callback(result.data)
        }
    }

}
