/*
 * Runs Media3 Transformer exports that crop, rotate, trim or join videos, or place two of them
 * side by side, and writes H.264 video with AAC audio to the given path. Each public edit checks
 * its arguments and wraps the input paths as EditedMediaItems, or as a Composition when there are
 * several inputs. It then passes runTransformer a lambda that starts the export. runTransformer
 * clears the output path and builds a Transformer whose listener posts the result to the main
 * thread. Argument errors call onFailed directly on the caller's thread. rotateVideoBlocking waits
 * on a latch for the asynchronous rotate.
 */
package app.video

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.OverlaySettings
import androidx.media3.common.VideoCompositorSettings
import androidx.media3.common.util.Size
import androidx.media3.effect.Crop
import androidx.media3.effect.Presentation
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.effect.StaticOverlaySettings
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import app.util.FileUtil
import app.util.ThreadUtils
import com.selvoza.framework.extractVideoMetadata
import com.selvoza.framework.extractVideoMetadataInt
import com.selvoza.framework.util.JkLog
import java.io.File
import java.util.concurrent.CountDownLatch

private const val TAG = "media-transformer"

/**
 * 裁剪视频。
 */
fun cropVideo(
    context: Context,
    inputFile: String,
    outputFile: String,
    w: Int,
    h: Int,
    x: Int,
    y: Int,
    onFailed: (error: String?) -> Unit,
    onSuccess: (output: String) -> Unit
) {
    // The size is in displayed orientation, so crop coordinates are measured on the frame as it is
    // shown, after the rotation metadata is applied.
    val videoSize = getVideoSize(inputFile)
    val sourceWidth = videoSize.first
    val sourceHeight = videoSize.second
    // Sizes that are zero or negative reject the call at once, as does a negative offset, before
    // any Transformer is built.
    if (sourceWidth <= 0 || sourceHeight <= 0 || w <= 0 || h <= 0 || x < 0 || y < 0) {
        onFailed("Invalid crop args: source=${sourceWidth}x$sourceHeight crop=$w,$h,$x,$y")
        return
    }
    // Widening to Long stops x + w from wrapping. In Int, x = Int.MAX_VALUE with w = 1 would wrap
    // to a negative sum and pass the check.
    if ((x.toLong() + w) > sourceWidth || (y.toLong() + h) > sourceHeight) {
        onFailed("Crop rect out of bounds: source=${sourceWidth}x$sourceHeight crop=$w,$h,$x,$y")
        return
    }

    // The pixel rectangle becomes the normalized coordinates that Media3's Crop expects.
    val cropRect = cropRectNdc(x, y, w, h, sourceWidth, sourceHeight)
    val editedMediaItem = createEditedItem(
        context = context,
        filePath = inputFile,
        effects = Effects(
            emptyList(),
            listOf(cropRect)
        )
    )

    // The lambdas are run later by runTransformer: startExport once the Transformer exists, and
    // onSuccess when the export completes.
    runTransformer(
        context = context,
        outputFile = outputFile,
        onFailed = onFailed,
        onSuccess = { notifyCropDone(onSuccess, outputFile, it) },
        startExport = { startCropExport(editedMediaItem, outputFile, it) }
    )
}

/**
 * Maps x linearly from [0, sourceWidth] to [-1, 1], and y from [0, sourceHeight] to [1, -1],
 * because pixel rows count down from the top while normalized y points up. For example, with a
 * 1920x1080 source and a crop of x=480, y=270, w=960, h=540, the result is left -0.5, right 0.5,
 * top 0.5, bottom -0.5, which is the centre quarter. The arguments go to Crop in the order left,
 * right, bottom, top.
 */
private fun cropRectNdc(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    sourceWidth: Int,
    sourceHeight: Int
): Crop {
    val left = clampNdc(x * 2f / sourceWidth - 1f)
    val right = clampNdc((x + width) * 2f / sourceWidth - 1f)
    val top = clampNdc(1f - y * 2f / sourceHeight)
    val bottom = clampNdc(1f - (y + height) * 2f / sourceHeight)
    return Crop(left, right, bottom, top)
}

/**
 * Returns the frame size as displayed. A 1920x1080 stream tagged with rotation 90 gives 1080 to
 * 1920. Any other rotation value leaves width and height as stored.
 */
private fun getVideoSize(videoPath: String): Pair<Int, Int> {
    val width = extractVideoMetadataInt(
        videoPath,
        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
    )
    val height = extractVideoMetadataInt(
        videoPath,
        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
    )
    val isPortrait = when (
        extractVideoMetadataInt(
            videoPath,
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
        )
    ) {
        90, 270 -> true
        else -> false
    }
    return if (isPortrait) height to width else width to height
}

/**
 * The earlier bounds checks keep each value inside [-1, 1] in exact arithmetic. The clamp also
 * catches float rounding just past an edge.
 */
private fun clampNdc(value: Float): Float {
    return value.coerceIn(-1f, 1f)
}

/**
 * Each value comes from its own metadata read. Width and height are logged as stored, with no swap
 * for rotation.
 */
fun logVideoInfo(videoPath: String) {
    JkLog.logInfo(
        TAG,
        "video:${videoPath}, rotation:${
            extractVideoMetadataInt(
                videoPath,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            )
        }, width:${
            extractVideoMetadataInt(
                videoPath,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
            )
        }, height:${
            extractVideoMetadataInt(
                videoPath,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
            )
        }, duration:${
            extractVideoMetadataInt(
                videoPath,
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )
        }, frameRate:${
            extractVideoMetadata(
                videoPath,
                MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE
            )
        }"
    )
}

/**
 * 旋转视频。
 */
fun rotateVideo(
    context: Context,
    inputFile: String,
    outputFile: String,
    rotationDegrees: Float,
    onFailed: (error: String?) -> Unit,
    onSuccess: (output: String) -> Unit
) {
    // The rotation is the only effect. Output dimensions follow from how
    // ScaleAndRotateTransformation handles the rotated frame.
    val editedMediaItem = createEditedItem(
        context = context,
        filePath = inputFile,
        effects = rotationEffects(rotationDegrees)
    )

    runTransformer(
        context = context,
        outputFile = outputFile,
        onFailed = onFailed,
        onSuccess = { notifyRotateDone(onSuccess, outputFile, it) },
        startExport = { startRotateExport(editedMediaItem, outputFile, it) }
    )
}

/**
 * Blocks the calling thread until the asynchronous rotate reports a result, then returns true only
 * if onSuccess ran.
 */
fun rotateVideoBlocking(
    context: Context,
    inputFile: String,
    outputFile: String,
    rotationDegrees: Float
): Boolean {
    // Each callback counts down once, and a single export reports either success or failure, so a
    // count of 1 releases the waiting thread after exactly one result. Argument failures would
    // also count it down before rotateVideo returns.
    val latch = CountDownLatch(1)
    // Set by onSuccess on another thread before countDown. The latch's happens-before edge makes
    // the write visible after await returns.
    var succeeded = false
    rotateVideo(
        context = context,
        inputFile = inputFile,
        outputFile = outputFile,
        rotationDegrees = rotationDegrees,
        onFailed = { latch.countDown() },
        onSuccess = {
            succeeded = true
            latch.countDown()
        }
    )
    try {
        latch.await()
    } catch (e: InterruptedException) {
        e.printStackTrace()
        Thread.currentThread().interrupt()
    }
    return succeeded
}

/**
 * 截取视频片段。
 */
fun trimVideo(
    context: Context,
    inputFile: String,
    outputFile: String,
    startMs: Int,
    endMs: Int,
    onFailed: (error: String?) -> Unit,
    onSuccess: (output: String) -> Unit
) {
    // Equal times are rejected as well, because they would give an empty clip.
    if (endMs <= startMs) {
        onFailed("Invalid trim range: startMs=$startMs endMs=$endMs")
        return
    }
    // The clipping configuration tells the Transformer to read only the range from startMs to
    // endMs. Values are passed in milliseconds, widened to Long.
    val clippedMediaItem = MediaItem.Builder()
        .setUri(FileUtil.getUriForPath(context, inputFile))
        .setClippingConfiguration(
            MediaItem.ClippingConfiguration
                .Builder()
                .setStartPositionMs(startMs.toLong())
                .setEndPositionMs(endMs.toLong())
                .build()
        )
        .build()

    val editedMediaItem = EditedMediaItem.Builder(clippedMediaItem).build()

    runTransformer(
        context = context,
        outputFile = outputFile,
        onFailed = onFailed,
        onSuccess = onSuccess,
        startExport = { startTrimExport(editedMediaItem, outputFile, it) }
    )
}

fun concatVideos(
    context: Context,
    inputFiles: List<String>,
    outputFile: String,
    onFailed: (error: String?) -> Unit,
    onSuccess: (output: String) -> Unit
) {
    // An empty list fails at once and never reaches the Composition builder.
    if (inputFiles.isEmpty()) {
        onFailed("concatVideo input is empty")
        return
    }

    // Each item keeps its own size and frame rate. The single sequence built from them plays the
    // items one after another in list order.
    val editedMediaItems = inputFiles.map { createEditedItem(context, it) }
    val composition = buildConcatComposition(editedMediaItems)

    runTransformer(
        context = context,
        outputFile = outputFile,
        onFailed = onFailed,
        onSuccess = { notifyConcatDone(onSuccess, outputFile, it) },
        startExport = { startConcatExport(composition, outputFile, it) }
    )
}

fun stackVideosSideBySide(
    context: Context,
    leftVideo: String,
    rightVideo: String,
    outputFile: String,
    onFailed: (error: String?) -> Unit,
    onSuccess: (output: String) -> Unit
) {
    // Only the left video's size is read. Its displayed size, with width and height swapped for
    // rotation 90 or 270, becomes the target for both halves.
    val width = extractVideoMetadataInt(
        leftVideo,
        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
    )
    val height = extractVideoMetadataInt(
        leftVideo,
        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
    )
    val isPortrait = when (
        extractVideoMetadataInt(
            leftVideo,
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
        )
    ) {
        90, 270 -> true
        else -> false
    }
    val baseWidth = if (isPortrait) height else width
    val baseHeight = if (isPortrait) width else height
    if (baseWidth <= 0 || baseHeight <= 0) {
        onFailed("Invalid left video size: ${width}x$height")
        return
    }

    // The same effects are given to both items, so the right video is scaled to fit the left's
    // size and both halves share one resolution and a frame rate of 30.
    val resizeEffects = resizeEffects(baseWidth, baseHeight)
    val editedMediaItems = listOf(
        createEditedItem(context, leftVideo, resizeEffects, 30),
        createEditedItem(context, rightVideo, resizeEffects, 30)
    )

    val composition = buildSideBySideComposition(editedMediaItems)

    runTransformer(
        context = context,
        outputFile = outputFile,
        onFailed = onFailed,
        onSuccess = { notifyStackDone(onSuccess, outputFile, it) },
        startExport = { startStackExport(composition, outputFile, it) }
    )
}

/**
 * Every export path goes through this function. Any exception thrown while preparing the file,
 * building the Transformer or starting the export is logged and turned into onFailed on the main
 * thread, so callers learn of failures only through the callbacks.
 */
private fun runTransformer(
    context: Context,
    outputFile: String,
    onFailed: (error: String?) -> Unit,
    onSuccess: (output: String) -> Unit,
    startExport: (Transformer) -> Unit
) {
    try {
        // The time is taken before the file is prepared, so the elapsed time logged on completion
        // includes that step.
        val startTime = System.currentTimeMillis()
        prepareOutputFile(outputFile)
        val transformer = createTransformer(
            context = context,
            outputFile = outputFile,
            onFailed = onFailed,
            onSuccess = onSuccess,
            startTime = startTime
        )
        startExport(transformer)
    } catch (e: Exception) {
        JkLog.logErrorWithTag(TAG, "runTransformer exception! output:$outputFile error:${e.message}")
        ThreadUtils.runOnMainThread {
            onFailed(e.message)
        }
    }
}

/**
 * Creates missing parent directories and removes any earlier file at the path, so the export
 * writes a fresh file. The results of mkdirs and delete are not checked.
 */
private fun prepareOutputFile(outputFile: String) {
    val output = File(outputFile)
    output.parentFile?.mkdirs()
    if (output.exists()) {
        output.delete()
    }
}

/**
 * The listener is the single place where export results reach callers, and both branches post to
 * the main thread. The same outputFile string is given to onSuccess whatever ExportResult reports.
 */
private fun createTransformer(
    context: Context,
    outputFile: String,
    onFailed: (error: String?) -> Unit,
    onSuccess: (output: String) -> Unit,
    startTime: Long
): Transformer {
    val transformer = Transformer.Builder(context)
        .setVideoMimeType(MimeTypes.VIDEO_H264)
        .setAudioMimeType(MimeTypes.AUDIO_AAC)
        .addListener(object : Transformer.Listener {
            override fun onCompleted(
                composition: Composition,
                exportResult: ExportResult
            ) {
                // The elapsed time is logged in seconds, so 2500 ms logs as 2.5.
                val elapsedTime = (System.currentTimeMillis() - startTime) / 1000f
                JkLog.logInfo(TAG, "onSuccess! output:${outputFile} time:$elapsedTime")
                ThreadUtils.runOnMainThread {
                    onSuccess(outputFile)
                }
            }

            override fun onError(
                composition: Composition,
                exportResult: ExportResult,
                exportException: ExportException
            ) {
                JkLog.logErrorWithTag(
                    TAG,
                    "onFailed! output:${outputFile} error:${exportException.message}",
                )
                ThreadUtils.runOnMainThread {
                    onFailed(exportException.message)
                }
            }
        })
        .build()

    return transformer
}

/**
 * Effects and frame rate are applied only when given. With null, the builder's defaults remain, as
 * for concat, which passes neither.
 */
private fun createEditedItem(
    context: Context,
    filePath: String,
    effects: Effects? = null,
    frameRate: Int? = null,
): EditedMediaItem {
    val mediaItem = MediaItem.fromUri(FileUtil.getUriForPath(context, filePath))
    return EditedMediaItem.Builder(mediaItem)
        .apply {
            effects?.let { setEffects(it) }
            frameRate?.let { setFrameRate(it) }
        }
        .build()
}

/**
 * experimentalSetForceAudioTrack(true) makes the output carry an audio track even where inputs
 * lack one.
 */
private fun buildConcatComposition(editedItems: List<EditedMediaItem>): Composition {
    return Composition.Builder(createSequence(editedItems))
        .experimentalSetForceAudioTrack(true)
        .build()
}

/**
 * Each of the two items plays in its own sequence, so both play at the same time. The output frame
 * is two items wide, with the first item centred on its left half and the second on its right half.
 */
private fun buildSideBySideComposition(editedItems: List<EditedMediaItem>): Composition {
    return Composition.Builder(editedItems.map { createSequence(listOf(it)) })
        .setVideoCompositorSettings(object : VideoCompositorSettings {
            // Since both inputs went through the same Presentation, input 0's size stands for
            // both. Two 1280x720 halves give a 2560x720 frame.
            override fun getOutputSize(inputSizes: List<Size>): Size =
                Size(inputSizes[0].width * 2, inputSizes[0].height)

            override fun getOverlaySettings(inputId: Int, presentationTimeUs: Long): OverlaySettings =
                StaticOverlaySettings.Builder()
                    .setBackgroundFrameAnchor(if (inputId == 0) -0.5f else 0.5f, 0f)
                    .build()
        })
        .experimentalSetForceAudioTrack(true)
        .build()
}

/**
 * LAYOUT_SCALE_TO_FIT scales a frame to fit inside width by height while keeping its aspect ratio.
 * An input of a different shape is fitted within that frame rather than stretched.
 */
private fun resizeEffects(width: Int, height: Int): Effects {
    return Effects(
        emptyList(),
        listOf(Presentation.createForWidthAndHeight(width, height, Presentation.LAYOUT_SCALE_TO_FIT))
    )
}

private fun rotationEffects(rotation: Float): Effects {
    return Effects(
        emptyList(),
        listOf(
            ScaleAndRotateTransformation.Builder()
                .setRotationDegrees(rotation)
                .build()
        )
    )
}

/**
 * The sequence carries both the audio and the video of its items.
 */
private fun createSequence(editedItems: List<EditedMediaItem>): EditedMediaItemSequence =
    EditedMediaItemSequence.withAudioAndVideoFrom(editedItems)

/**
 * These four adapters all ignore the output passed in and report the outputFile they were given.
 * createTransformer passes that same path, so both values match.
 */
private fun notifyCropDone(onSuccess: (output: String) -> Unit, outputFile: String, @Suppress("UNUSED_PARAMETER") output: String) {
    onSuccess(outputFile)
}

private fun notifyConcatDone(onSuccess: (output: String) -> Unit, outputFile: String, @Suppress("UNUSED_PARAMETER") output: String) {
    onSuccess(outputFile)
}

private fun notifyStackDone(onSuccess: (output: String) -> Unit, outputFile: String, @Suppress("UNUSED_PARAMETER") output: String) {
    onSuccess(outputFile)
}

private fun notifyRotateDone(onSuccess: (output: String) -> Unit, outputFile: String, @Suppress("UNUSED_PARAMETER") output: String) {
    onSuccess(outputFile)
}

/**
 * The single-item exports call the EditedMediaItem overload of start. The concat and stack exports
 * below call the Composition overload.
 */
private fun startCropExport(editedMediaItem: EditedMediaItem, outputFile: String, transformer: Transformer) {
    transformer.start(editedMediaItem, outputFile)
}

private fun startTrimExport(editedMediaItem: EditedMediaItem, outputFile: String, transformer: Transformer) {
    transformer.start(editedMediaItem, outputFile)
}

private fun startRotateExport(editedMediaItem: EditedMediaItem, outputFile: String, transformer: Transformer) {
    transformer.start(editedMediaItem, outputFile)
}

private fun startConcatExport(composition: Composition, outputFile: String, transformer: Transformer) {
    transformer.start(composition, outputFile)
}

private fun startStackExport(composition: Composition, outputFile: String, transformer: Transformer) {
    transformer.start(composition, outputFile)
}

/**
 * The edits above under one name, as callers write them (`VideoEditor.trimVideo(...)`); each
 * member hands over to the function of the same name.
 */
object VideoEditor {
    @JvmStatic
    fun cropVideo(context: Context, inputFile: String, outputFile: String, w: Int, h: Int, x: Int, y: Int,
                  onFailed: (error: String?) -> Unit, onSuccess: (output: String) -> Unit) =
        app.video.cropVideo(context, inputFile, outputFile, w, h, x, y, onFailed, onSuccess)

    @JvmStatic
    fun rotateVideoBlocking(context: Context, inputFile: String, outputFile: String, rotationDegrees: Float): Boolean =
        app.video.rotateVideoBlocking(context, inputFile, outputFile, rotationDegrees)

    @JvmStatic
    fun trimVideo(context: Context, inputFile: String, outputFile: String, startMs: Int, endMs: Int,
                  onFailed: (error: String?) -> Unit, onSuccess: (output: String) -> Unit) =
        app.video.trimVideo(context, inputFile, outputFile, startMs, endMs, onFailed, onSuccess)

    @JvmStatic
    fun concatVideos(context: Context, inputFiles: List<String>, outputFile: String,
                     onFailed: (error: String?) -> Unit, onSuccess: (output: String) -> Unit) =
        app.video.concatVideos(context, inputFiles, outputFile, onFailed, onSuccess)

    @JvmStatic
    fun stackVideosSideBySide(context: Context, leftVideo: String, rightVideo: String, outputFile: String,
                              onFailed: (error: String?) -> Unit, onSuccess: (output: String) -> Unit) =
        app.video.stackVideosSideBySide(context, leftVideo, rightVideo, outputFile, onFailed, onSuccess)
}
