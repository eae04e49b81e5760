package pose

import android.content.Context
import android.net.Uri
import app.video.trimVideo
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import swing.SwingAnalyzerFiles
import java.io.File
import java.util.concurrent.CountDownLatch

/** Cuts a recorded video into one clip per detected swing, with that swing's joints. */
object SwingClipExporter {

    /** Where the clips are written; null if the folder cannot be made. */
    fun cacheDirectory(): File? = SwingAnalyzerFiles.getSwingAnalyzerSupportFolder()

    /**
     * Blocks the calling thread, which must not be the main thread, until every full swing (one
     * with a follow-through) has been cut. [onClip] gets the swing's index, its joints and the
     * clip's path, or null for the path when the cut failed.
     */
    fun export(
        context: Context,
        uri: Uri,
        jointDetectionResult: JointDetectionResult,
        swingDetectionResult: SwingDetectionResult,
        onClip: (index: Int, swingJoints: JointDetectionResult, path: String?) -> Unit
    ) {
        val input = uri.path ?: return
        val folder = cacheDirectory() ?: return
        val frameRate = jointDetectionResult.frameRate
        swingDetectionResult.detectedSwings.orEmpty().forEachIndexed { index, swing ->
            if (swing.end <= 0 || frameRate <= 0f) return@forEachIndexed
            val swingJoints = jointDetectionResult.splitBy(swing, swingDetectionResult.scaled)
            val startMs = (swing.setupSegment.start * 1000f / frameRate).toInt()
            val endMs = ((swing.end + 1) * 1000f / frameRate).toInt()
            val output = File(folder, "swing_${System.currentTimeMillis()}_$index.mp4").absolutePath
            onClip(index, swingJoints, trimBlocking(context, input, output, startMs, endMs))
        }
    }

    private fun trimBlocking(context: Context, input: String, output: String, startMs: Int, endMs: Int): String? {
        val latch = CountDownLatch(1)
        var result: String? = null
        trimVideo(context, input, output, startMs, endMs, onFailed = { latch.countDown() }) {
            result = it
            latch.countDown()
        }
        try {
            latch.await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        return result
    }
}
