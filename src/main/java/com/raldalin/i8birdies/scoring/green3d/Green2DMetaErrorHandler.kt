/*
 * Serves as the onCancellation handler passed to CancellableContinuation.resume for 2D green meta:
 * if the coroutine is cancelled before the resumed meta is delivered, it cancels that continuation
 * with the same cause.
 */
package com.raldalin.i8birdies.scoring.green3d

import com.raldalin.i8birdies.round.ScoringContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

class Green2DMetaErrorHandler (private val continuation: CancellableContinuation<ScoringContext.Green2DImageMeta?>) : (Throwable, ScoringContext.Green2DImageMeta?, CoroutineContext) -> Unit {

    override fun invoke(cause: Throwable, meta: ScoringContext.Green2DImageMeta?, context: CoroutineContext) {
        continuation.cancel(cause)
    }
}
