/*
 * Callback interface taking an activity result's request code, result code and optional Intent.
 */
package com.raldalin.i8birdies.round

import android.content.Intent

public interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
