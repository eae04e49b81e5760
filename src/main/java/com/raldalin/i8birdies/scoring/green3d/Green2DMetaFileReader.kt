/*
 * Reads a downloaded 2D green meta file into the round's ScoringContext and resumes the coroutine
 * suspended in get2DGreenMeta with it. The parsed value is cached on context.green2DMeta before
 * resuming, so later get2DGreenMeta calls return it without downloading. A missing file yields an
 * empty meta. A file that Gson cannot parse is logged, deleted and replaced by an empty meta.
 * Other read errors propagate to the caller of invoke.
 */
package com.raldalin.i8birdies.scoring.green3d

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets
import kotlinx.coroutines.CancellableContinuation

class Green2DMetaFileReader(private val continuation: CancellableContinuation<ScoringContext.Green2DImageMeta?>, private val context: ScoringContext) : (File?) -> Unit {

    override fun invoke(file: File?) {
        // The download callback may run after the waiting coroutine was cancelled or already
        // resumed, and resuming a continuation a second time throws, so it returns early.
        if (continuation.isCompleted || continuation.isCancelled) {
            return
        }

        // Parsing happens only while no meta is cached; an existing value is resumed unchanged.
        if (context.green2DMeta == null) {
            val green2dMeta = if (file == null) {
                ScoringContext.Green2DImageMeta()
            } else {
                try {

                    InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { Gson().fromJson(it, ScoringContext.Green2DImageMeta::class.java) }
                } catch (e: Exception) {
                    when (e) {
                        is JsonSyntaxException,
                        is MalformedJsonException -> {
                            StatisticsUtil.trackDebugEvent("parse_layout2d_meta", mutableMapOf(
                                    "club_id" to context.club2.id.id,
                                    "course_id" to context.courseId.id))
                            // The unparsable file is removed and an empty meta takes its place, so
                            // the caller still gets a value.
                            if (file.exists()) file.delete()
                            ScoringContext.Green2DImageMeta()
                        }
                        else -> throw e
                    }
                }
            }
            context.green2DMeta = green2dMeta
        }
                // Resumes with the cached field rather than the local value; a cancellation during
                // dispatch goes to Green2DMetaErrorHandler.
                continuation.resume(context.green2DMeta, Green2DMetaErrorHandler(continuation))
    }

}
