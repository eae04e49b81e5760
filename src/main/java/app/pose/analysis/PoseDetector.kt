/*
 * Turns ML Kit pose landmarks into a fixed-size list of normalized joints, either for a single
 * image or for every decoded frame of a video file. detectInVideo reads samples with a
 * MediaExtractor and decodes them with a MediaCodec. It passes each decoded Image to
 * detectFromImage, which wraps it for detectPoses. detectPoses maps the landmarks through
 * toNormalizedPoint and adds derived neck and root joints. One options object and one
 * single-thread executor are shared by all calls, while a new detection client is opened and
 * closed for each image.
 */
package app.pose.analysis

import android.content.Context
import android.media.Image
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.google.common.base.Preconditions
import com.selvoza.golf.common.bean.domain.misc.Point
import com.selvoza.golf.common.bean.domain.misc.Size
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName
import com.raldalin.i8birdies.MyApplication
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.pose.Pose
import com.google.mlkit.vision.pose.PoseDetection
import app.pose.detection.PoseDetectorOptions
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Callers reach the detector only through the companion instance; the constructor is private.
 */
class PoseDetector private constructor() {

    companion object {
        @JvmStatic
        val instance = PoseDetector()

        /**
         * This single thread is shared by every detection client built from the options below.
         */
        private val executor = Executors.newSingleThreadExecutor()
    }

    init {
        // ML Kit's context is set up here, before any client is requested in detectPoses.
        MlKitContext.initializeIfNeeded(MyApplication.getInstance())
    }

    private val options: PoseDetectorOptions = PoseDetectorOptions.Builder()
        .setDetectorMode(1)
        .setExecutor(executor)
        .build()

    /**
     * Averages both coordinates and always reports a confidence of 1.0, whatever the two inputs'
     * likelihoods are. For example, (0.2, 0.6) and (0.4, 0.8) give (0.3, 0.7).
     */
    private fun midpoint(left: DetectedPoint, right: DetectedPoint): DetectedPoint {
        return DetectedPoint(
            Point(
                (left.point.x + right.point.x) / 2.0,
                (left.point.y + right.point.y) / 2.0,
            ),
            1.0
        )
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun detectFromImage(image: Image, rotationDegree: Int): List<DetectedPoint?> {
        // The rotation is stored in the InputImage, and detectPoses later reads it back to
        // normalize the landmark coordinates.
        val inputImage = InputImage.fromMediaImage(image, rotationDegree)
        return detectPoses(inputImage)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun detectPoses(inputImage: InputImage): List<DetectedPoint?> {
        // A client is created and closed around each image, so no client state carries between
        // calls.
        val client = PoseDetection.getClient(options)
        val pose: Pose = try {
            // Tasks.await blocks the calling thread until the result is ready. If the task fails,
            // it throws ExecutionException.
            Tasks.await(client.process(inputImage))
        } finally {
            client.close()
        }

        // There is one slot per JointName, indexed by index(). A slot stays null when that joint
        // is unmapped, not returned, or outside the image.
        val jointResults = MutableList<DetectedPoint?>(JointName.count()) { null }

        var mlLeftShoulder: DetectedPoint? = null
        var mlRightShoulder: DetectedPoint? = null
        var mlLeftHip: DetectedPoint? = null
        var mlRightHip: DetectedPoint? = null

        for (landmark in pose.allPoseLandmarks) {
            // Landmark types that JointName cannot map are skipped and leave no slot.
            val jointName = JointName.parseFromMLKit(landmark.landmarkType) ?: continue

            val point = toNormalizedPoint(
                x = landmark.position.x.toDouble(),
                y = landmark.position.y.toDouble(),
                width = inputImage.width,
                height = inputImage.height,
                rotationDegree = inputImage.rotationDegrees
            ) ?: continue

            // The confidence is the landmark's in-frame likelihood, not a detection score.
            val detectedPoint = DetectedPoint(point, landmark.inFrameLikelihood.toDouble())
            // If two landmarks map to the same joint, the later one overwrites the slot.
            jointResults[jointName.index()] = detectedPoint

            when (jointName) {
                JointName.LEFT_SHOULDER -> mlLeftShoulder = detectedPoint
                JointName.RIGHT_SHOULDER -> mlRightShoulder = detectedPoint
                JointName.LEFT_HIP -> mlLeftHip = detectedPoint
                JointName.RIGHT_HIP -> mlRightHip = detectedPoint
                else -> {}
            }
        }

        // Compute NECK as midpoint of leftShoulder and rightShoulder
        if (mlLeftShoulder != null && mlRightShoulder != null) {
            // The neck is only filled when both shoulders survived normalization. Otherwise its
            // slot stays null.
            jointResults[JointName.NECK.index()] = midpoint(mlLeftShoulder, mlRightShoulder)
        }

        // Compute ROOT as midpoint of leftHip and rightHip
        if (mlLeftHip != null && mlRightHip != null) {
            jointResults[JointName.ROOT.index()] = midpoint(mlLeftHip, mlRightHip)
        }

        return jointResults
    }

    /**
     * Detect joints in every decoded frame of the video
     */
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun detectInVideo(
        context: Context, uri: Uri,
        captureFrameRate: Float,
        progressHandler: ((frameIndex: Int, frameCount: Int) -> Unit)?
    ): JointDetectionResult? {
        // The path is only logged, but a Uri without a path still fails fast here.
        val path = uri.path ?: throw IllegalStateException("path should not be null")
        println("detect path: $path")

        // initialize extractor
        val extractor = VideoExtractorHelper.createExtractor(context, uri)
        val trackIndex = VideoExtractorHelper.selectVideoTrack(extractor)
        // If the file has no video track, the method returns null rather than throwing. The
        // extractor is released first because the finally block below has not been entered yet.
        if (trackIndex < 0) {
            extractor.release()
            return null
        }

        val trackFormat = extractor.getTrackFormat(trackIndex)
        val mime = trackFormat.getString(MediaFormat.KEY_MIME)!!
        val decoder = try {
            val decoderName = mime
            MediaCodec.createDecoderByType(decoderName)
        } catch (e: Exception) {
            extractor.release()
            return null
        }

        try {
            val width = trackFormat.getInteger(MediaFormat.KEY_WIDTH)
            val height = trackFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // The container's frame count is optional, and -1 marks it as unknown.
            val frameCount = when {
                trackFormat.containsKey("frame-count") ->
                    trackFormat.getInteger("frame-count")
                else -> -1
            }
            val frameRate = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            val duration = trackFormat.getLong(MediaFormat.KEY_DURATION)
            val rotation = when {
                trackFormat.containsKey(MediaFormat.KEY_ROTATION) ->
                    trackFormat.getInteger(MediaFormat.KEY_ROTATION)
                else -> 0
            }
            val bitRate = when {
                trackFormat.containsKey(MediaFormat.KEY_BIT_RATE) ->
                    trackFormat.getInteger(MediaFormat.KEY_BIT_RATE)
                else -> 0
            }
            println("mime: $mime, frameCount: $frameCount, width: $width, height: $height, frameRate: $frameRate, duration: $duration, rotation: $rotation, bitRate: $bitRate")

            val frameCountEstimate = when  {
                // The estimate is frame rate times duration in seconds, rounded. For example, 30
                // fps and 2,000,000 µs give 30 * 2,000,000 / 1e6 + 0.5 = 60.5, which truncates to
                // 60. It is only used for progress reports.
                frameCount < 0 -> (frameRate * duration / 1e6f + 0.5).toInt()
                else -> frameCount
            }

            var frameIndex = 0
            var inputDone = false

            // configure decoder
            decoder.configure(trackFormat, null, null, 0)

            decoder.start()

            val info = MediaCodec.BufferInfo()
            val detectedPointsList = arrayListOf<List<DetectedPoint?>>()

            // Each pass feeds at most one input sample and drains at most one output buffer. The
            // loop exits only through the return on the end-of-stream output buffer, or through an
            // exception.
            while (true) {
                // Once end of stream has been queued, input dequeuing stops and the loop only
                // drains output. Both timeouts are 1000 µs.
                val inputBufferIndex = if (inputDone) -1 else decoder.dequeueInputBuffer(1000)
                if (inputBufferIndex >= 0) {
                    val inputBuffer = decoder.getInputBuffer(inputBufferIndex)
                    if (inputBuffer != null) {
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)

                        // A negative sample size means the extractor is exhausted. The decoder is
                        // then sent an empty end-of-stream buffer.
                        if (sampleSize < 0) {
                            decoder.queueInputBuffer(
                                inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            inputDone = true
                        } else {
                            decoder.queueInputBuffer(
                                inputBufferIndex, 0, sampleSize, extractor.sampleTime,
                                if ((extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC) != 0)
                                    MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                            )

                            extractor.advance()
                        }
                    }
                }

                // retrieve output buffer
                when (val outputBufferIndex = decoder.dequeueOutputBuffer(info, 1000)) {
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED,
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED,
                    MediaCodec.INFO_TRY_AGAIN_LATER -> {
                        // do nothing
                    }

                    else -> {
                        // Any other negative status code fails this check and throws
                        // IllegalStateException.
                        check(outputBufferIndex >= 0)

                        // skip empty buffers
                        val render = info.size != 0

                        // detect pose
                        if (render) {
                            val outputImage = decoder.getOutputImage(outputBufferIndex)
                            // A frame whose Image is unavailable is not detected, not counted and
                            // not added. This makes the list shorter than the decoded frame count.
                            if (outputImage != null) {
                                val detectedPoint = detectFromImage(outputImage, rotation)
                                if (progressHandler != null) {
                                    // The handler sees zero-based indices, since it is called
                                    // before frameIndex is incremented.
                                    progressHandler(frameIndex, frameCountEstimate)
                                }

                                detectedPointsList.add(detectedPoint)

                                ++frameIndex
                            }
                        }

                        decoder.releaseOutputBuffer(outputBufferIndex, render)

                        val eos = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                        if (eos) {
                            decoder.stop()

                            // The width and height are swapped for quarter turns. This matches the
                            // device dimensions that toNormalizedPoint divides by, so the stored
                            // size matches the normalized frame.
                            val size = if (rotation == 90 || rotation == 270) {
                                // Swap width and height
                                Size(height, width)
                            } else {
                                Size(width, height)
                            }

                            println("frameIndex: $frameIndex, frameCount: $frameCount")

                            // A positive capture rate overrides the track's frame rate. A positive
                            // container frame count overrides the number of frames actually
                            // detected.
                            return JointDetectionResult(
                                size,
                                when (captureFrameRate > 0) {
                                    true -> captureFrameRate
                                    else -> frameRate.toFloat()
                                },
                                when (frameCount > 0) {
                                    true -> frameCount
                                    else -> detectedPointsList.size
                                },
                                rotation,
                                detectedPointsList,
                            )
                        }
                    }
                }
            }
        } finally {
            decoder.release()
            extractor.release()
        }
    }

    /**
     * Transform raw coordinates to normalized coordinates with an inverted Y-axis.
     *
     * Returns null for points outside the image.
     */
    fun toNormalizedPoint(
        x: Double, y: Double,
        width: Int, height: Int,
        rotationDegree: Int
    ): Point? {
        // Negative coordinates are rejected before the rotation is checked. An off-image point
        // therefore returns null even when the rotation is invalid.
        if (x < 0 || y < 0) return null

        val deviceWidth: Int; val deviceHeight: Int
        when (rotationDegree) {
            90, 270 -> {
                deviceWidth = height
                deviceHeight = width
            }
            else -> {
                deviceWidth = width
                deviceHeight = height
            }
        }
        // The bounds are inclusive, so x equal to deviceWidth still maps to 1.0.
        if (x > deviceWidth || y > deviceHeight) return null

        // Only 0, 90, 180 and 270 are accepted. Any other value throws, but only for points that
        // passed the bounds checks above.
        if (rotationDegree != 0 && rotationDegree != 90 && rotationDegree != 180 && rotationDegree != 270) {
            throw RuntimeException("invalid rotationDegree: $rotationDegree")
        }

        // Example: x=540, y=480, width=1920, height=1080, rotation 90 gives a device size of
        // 1080×1920. That yields newX=0.5 and newY=1-0.25=0.75.
        val newX = x / deviceWidth
        val newY = 1 - y / deviceHeight // invert Y-axis

        // validate 2d-point
        Preconditions.checkNotNull(
            newX >= 0 && newX <= 1.0 &&
                    newY >= 0 && newY <= 1.0,
            "transform error: newX=$newX, newY: $newY, x: $x, y: $y, width: $width, height: $height"
        )

        return Point(newX, newY)
    }
}
