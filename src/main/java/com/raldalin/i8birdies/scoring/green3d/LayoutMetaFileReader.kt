/*
 * Reads a downloaded layout 2D meta file and resumes the coroutine suspended in fetchLayout2DMeta
 * with it. Unlike Green2DMetaFileReader, it caches nothing and always resumes with a non-null
 * meta. A missing file, a null Gson result or an unparsable file each yield an empty meta. The
 * unparsable case is also logged with the club and course ids, or empty strings when absent, and
 * the file is deleted. Other exceptions propagate.
 */
package com.raldalin.i8birdies.scoring.green3d

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets
import kotlinx.coroutines.CancellableContinuation

class LayoutMetaFileReader(private val continuation: CancellableContinuation<ScoringContext.Green2DImageMeta?>, private val brief: ClubBrief2?, private val courseId: CourseId?) : (File?) -> Unit {
    override fun invoke(file: File?) {
        // Skips a continuation that is already finished, because resuming it again would throw.
        if (continuation.isCompleted || continuation.isCancelled) {
            return
        }

        val layout2dMeta = if (file == null) {
            ScoringContext.Green2DImageMeta()
        } else {
            try {
                // Gson returns null for an empty stream, and that case is replaced by an empty
                // meta.
                InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { Gson().fromJson(it, ScoringContext.Green2DImageMeta::class.java) } ?: ScoringContext.Green2DImageMeta()
            } catch (e: Exception) {
                when (e) {
                    is JsonSyntaxException,
                    is MalformedJsonException -> {
                        StatisticsUtil.trackDebugEvent("parse_layout2d_meta", mutableMapOf(
                                "club_id" to (brief?.id?.getId() ?: ""),
                                "course_id" to (courseId?.getId() ?: "")))
                        // The unparsable file is deleted and an empty meta stands in for it.
                        if (file.exists()) file.delete()
                        ScoringContext.Green2DImageMeta()
                    }
                    else -> throw e
                }
            }
        }
        // A cancellation during dispatch goes to ResumeOnErrorHandler, which cancels the
        // continuation with that cause.
        continuation.resume(layout2dMeta, ResumeOnErrorHandler(continuation))
    }
}
