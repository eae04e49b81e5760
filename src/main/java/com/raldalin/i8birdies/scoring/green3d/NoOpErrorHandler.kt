/*
 * Ignores the cancellation callback when a bitmap resumed by resumeBitmapOnce can no longer be
 * delivered.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.graphics.Bitmap
import kotlin.coroutines.CoroutineContext

object NoOpErrorHandler : (Throwable, Bitmap?, CoroutineContext) -> Unit {

    override fun invoke(error: Throwable, bitmap: Bitmap?, context: CoroutineContext) {}
}
