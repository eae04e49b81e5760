/*
 * Builds a debug overlay on InstantSwingActivity's root layout and the helpers that feed it, plus
 * a text panel for SwingAnnotateActivity. buildOverlayControls stacks a column of buttons, each
 * pinned below the one before it. Most of them change a field of settings or
 * ReplayMuxer.isEnabled, then stop capture and start the camera again, usually after a delay. It
 * also adds a SkeletonView and two centered status TextViews. setRecordingTag stores the
 * recorder's cache path on the export button's tag, and the export click reads it back;
 * logSwingStatus and updateJointOverlay later find their views by tag or by type. Every entry
 * point does nothing unless ProcessUtils.isInitialized() is true.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.annotation.SuppressLint
import android.hardware.camera2.CameraCharacteristics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.findViewsOfType
import com.selvoza.framework.setMargins
import com.selvoza.framework.setPadding
import com.selvoza.framework.util.MIME
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult
import com.raldalin.i8birdies.improve.SlowMotionCameraHelper
import com.raldalin.i8birdies.improve.instantswing.view.SwingStats
import com.raldalin.i8birdies.util.DialogUtil

import common.MediaStoreUtils
import app.util.ThreadUtils
import app.util.ToastUtils
import app.dialog2.ChoiceDialog
import com.raldalin.i8birdies.extension.dp
import app.view.toColor
import app.skeleton.SkeletonView
import com.raldalin.i8birdies.R.color as ColorRes
import ui.BaseSize
import app.resources.ResourceIds2
import app.resources.setClickListener
import app.view.setTextColorRes
import app.resources.setTextSizeSp

/**
 * Every control is inserted at child index 2 and the SkeletonView at index 1, so binding.root must
 * already hold at least two children; ViewGroup.addView throws IndexOutOfBoundsException for a
 * larger index. Each insert at 2 pushes the views added earlier to higher indices.
 */
internal fun InstantSwingActivity.buildOverlayControls() {
    if (!ProcessUtils.isInitialized()) return

    binding.root.addView(
        RoundedTextView(this).also { button ->
            // 设置按钮
            button.text = "toggle Camera"
            // This id is needed because the speed mode button pins its top to the bottom of this
            // view, and the rest of the column chains from there.
            button.id = ResourceIds2.toggleCameraButton
            button.setTextSizeSp(14)
            button.setTextColorRes(ColorRes.overlayText)
            button.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
            button.setMargins(top = 100.dp)
            button.setPadding(BaseSize)
            button.setCornerRadius(0f, BaseSize.toFloat(), 0f, BaseSize.toFloat())
            button.setBackgroundResource(ColorRes.overlayBackground)
            button.setClickListener {
                // Capture is stopped before cameraId changes, so the later startCamera() opens the
                // new camera with no other call in between.
                this.stopCapture()
                // The flag picks the lens: true selects the front camera id and false the back
                // one. For example, autoFocus false toggles to true, and findFrontCameraId
                // supplies the next cameraId.
                settings.autoFocus = !settings.autoFocus
                cameraId = if (settings.autoFocus) {
                    SlowMotionCameraHelper.findFrontCameraId(cameraManager)
                } else {
                    SlowMotionCameraHelper.findBackCameraId(cameraManager)
                }
                //设置横竖屏
                frameWorker.cameraRotation = SlowMotionCameraHelper.getSensorOrientationById(cameraManager, cameraId)
                //切换模式，重置状态展示信息
                binding.root.findViewsOfType(SkeletonView::class.java).getOrNull(0)?.run {
                    // The first SkeletonView found, if any, is told the new mode pair; the overlay
                    // below adds it, so normally it exists.
                    setCameraMode(settings.autoFocus, settings.sound)
                }
                // Restarted with no delay here, unlike the ISO, exposure and FPS buttons, which
                // post the restart 500 ms later.
                startCamera()
            }
        },
        2,
    )
    // Speed 模式按钮
    binding.root.addView(
        RoundedTextView(this).also { button ->
            button.id = ResourceIds2.speedModeButton
            // The label is derived from settings.sound: true reads "High Speed" and false reads
            // "Normal". The click handler recomputes it the same way.
            button.text = if (settings.sound) "High Speed" else "Normal"
            button.setTextSizeSp(14)
            button.setTextColorRes(ColorRes.overlayText)
            button.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToBottom = ResourceIds2.toggleCameraButton
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
            button.setMargins(top = 16.dp)
            button.setPadding(BaseSize)
            button.setCornerRadius(0f, BaseSize.toFloat(), 0f, BaseSize.toFloat())
            button.setBackgroundResource(ColorRes.overlayBackground)
            button.setClickListener {
                this.stopCapture()
                settings.sound = !settings.sound
                button.text = if (settings.sound) "High Speed" else "Normal"
                //切换模式，重置状态展示信息
                binding.root.findViewsOfType(SkeletonView::class.java).getOrNull(0)?.run {
                    setCameraMode(settings.autoFocus, settings.sound)
                }
                startCamera()
            }
        },
        2,
    )

    // 是否开启 Auto Expose
    binding.root.addView(
        RoundedTextView(this).also { button ->
            button.text = "Auto Expose ${if (settings.grid) "ON" else "OFF"}"
            button.id = ResourceIds2.autoExposeButton
            button.setTextSizeSp(14)
            button.setTextColorRes(ColorRes.overlayText)
            button.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToBottom = ResourceIds2.speedModeButton
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
            button.setMargins(top = 16.dp)
            button.setPadding(BaseSize)
            button.setCornerRadius(0f, BaseSize.toFloat(), 0f, BaseSize.toFloat())
            button.setBackgroundResource(ColorRes.overlayBackground)
            button.setClickListener {
                // The label is updated right after the flag flips, so it always shows the value
                // that the next startCamera() will read.
                settings.grid = !settings.grid
                button.text = "Auto Expose ${if (settings.grid) "ON" else "OFF"}"
                this.stopCapture()
                // startCamera() runs 500 ms after stopCapture() through ThreadUtils.postDelayed
                // instead of right away.
                ThreadUtils.postDelayed({
                    startCamera()
                }, 500L)
            }
        },
        2,
    )

    // 曝光时间 FPS 选择
    binding.root.addView(
        RoundedTextView(this).also { button ->
            button.text = "Expose time ${settings.fps} Fps"
            button.id = ResourceIds2.exposeTimeButton
            button.setTextSizeSp(14)
            button.setTextColorRes(ColorRes.overlayText)
            button.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToBottom = ResourceIds2.autoExposeButton
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
            button.setMargins(top = 16.dp)
            button.setPadding(BaseSize)
            button.setCornerRadius(0f, BaseSize.toFloat(), 0f, BaseSize.toFloat())
            button.setBackgroundResource(ColorRes.overlayBackground)
            button.setClickListener {
                // The array order must match the index-to-fps table below: index 3, "240FPS", maps
                // to 240.
                val items = arrayOf<CharSequence>("30FPS", "60FPS", "120FPS", "240FPS", "480FPS", "960FPS")
                val dialog = ChoiceDialog(this, title, items) { d, w ->
                    d.dismiss()
                    // Any index outside 0..5 falls back to 30 fps.
                    val fps = when (w) {
                        0 -> 30
                        1 -> 60
                        2 -> 120
                        3 -> 240
                        4 -> 480
                        5 -> 960
                        else -> 30
                    }
                    // Picking the current rate only dismisses the dialog; settings stay as they
                    // are and capture is not restarted.
                    if (settings.fps == fps) return@ChoiceDialog
                    // 设置曝光时间FPS
                    settings.fps = fps
                    button.text = "Expose time ${settings.fps} Fps"
                    this.stopCapture()
                    ThreadUtils.postDelayed({
                        startCamera()
                    }, 500L)
                }
                dialog.show()
            }
        },
        2,
    )

    // ISO
    binding.root.addView(
        RoundedTextView(this).also { button ->
            button.text = "ISO ${settings.resolution}"
            button.id = ResourceIds2.isoButton
            button.setTextSizeSp(14)
            button.setTextColorRes(ColorRes.overlayText)
            button.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToBottom = ResourceIds2.exposeTimeButton
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
            button.setMargins(top = 16.dp)
            button.setPadding(BaseSize)
            button.setCornerRadius(0f, BaseSize.toFloat(), 0f, BaseSize.toFloat())
            button.setBackgroundResource(ColorRes.overlayBackground)

            button.setClickListener {
                // The sensitivity range is read for the current cameraId. If the key is absent,
                // range is null and the prompt shows "null" for both bounds.
                val range = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                DialogUtil.showTextInputDialog(this, "ISO Range [${range?.lower} - ${range?.upper}]", "", "", "cancel", "OK", "", settings.resolution.toString()) { s ->
                    runCatching {
                        // runCatching wraps the parse and everything after it. Input such as "abc"
                        // throws before stopCapture(), so the setting, the label and the running
                        // camera stay unchanged.
                        settings.resolution = s!!.toInt()
                        this.stopCapture()
                        button.text = "ISO ${settings.resolution}"
                        ThreadUtils.postDelayed({ startCamera() }, 500L)
                    }
                }
            }
        },
        2,
    )

    // 导出原始视频
    binding.root.addView(
        RoundedTextView(this).also { button ->
            button.text = "Export origin Video"
            button.id = ResourceIds2.exportVideoButton
            button.setTextSizeSp(14)
            button.setTextColorRes(ColorRes.overlayText)
            button.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                topToBottom = ResourceIds2.isoButton
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
            button.setMargins(top = 16.dp)
            button.setPadding(BaseSize)
            button.setCornerRadius(0f, BaseSize.toFloat(), 0f, BaseSize.toFloat())
            button.setBackgroundResource(ColorRes.overlayBackground)
            button.setClickListener {
                // The tag is written by setRecordingTag. Until a recorder with a cache path has
                // been set, the tag is null and only the "No origin video" toast appears.
                if (button.tag !is String) {
                    ToastUtils.showToast(ProcessUtils.application, "No origin video")
                    return@setClickListener
                }
                val p = button.tag as? String
                // 正在写入的文件，先停止采集
                if (this.videoRecorder?.writer?.cachePath == p) {
                    this.stopCapture()
                    ThreadUtils.postDelayed({
                        startCamera()
                    }, 100L)
                }
                // A null or empty path makes exportVideo return without a toast.
                exportVideo(button.tag as? String)
            }
        },
        2,
    )

    // ReplayMuxer 开关
    binding.root.addView(
        Switch(this).also {
            it.id = ResourceIds2.replaySwitch
            it.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                // Top and bottom are both tied to the export button, which centers the switch
                // vertically on it; it sits to the button's right.
                topToTop = ResourceIds2.exportVideoButton
                bottomToBottom = ResourceIds2.exportVideoButton
                leftToRight = ResourceIds2.exportVideoButton
            }
            // isChecked is set before the listener is attached, so setting the first state does
            // not stop or restart capture.
            it.isChecked = ReplayMuxer.isEnabled
            // Every later change writes ReplayMuxer.isEnabled and restarts capture after 100 ms.
            it.setOnCheckedChangeListener { _, b ->
                ReplayMuxer.isEnabled = b
                this.stopCapture()
                ThreadUtils.postDelayed({ startCamera() }, 100L)
            }
        },
        2,
    )

    // SkeletonView overlay
    binding.root.addView(SkeletonView(this).also {
        // getTransform(null) returns the texture view's current matrix. The skeleton takes the
        // same transform so its points line up with the preview. It is inserted at index 1, full
        // size, below the controls.
        val matrix = binding.textureView.getTransform(null)
        SlowMotionCameraHelper.applyTransform(it, matrix)
        // The skeleton starts in the same autoFocus and sound mode that the toggle buttons later
        // push to it.
        it.setCameraMode(settings.autoFocus, settings.sound)
    }, 1, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

    // FPS 统计
    TextView(this).also {
        it.tag = "Fps Info"
        it.gravity = Gravity.CENTER
        it.setTextSizeSp(16)
        // The SwingInfo view pins its top to this id, so it stays below the FPS panel.
        it.id = ResourceIds2.fpsInfo
        it.setBackgroundResource(ColorRes.overlayBackground)
        it.setTextColor(ColorRes.overlayText.toColor())
        binding.root.addView(it, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // Centered horizontally by tying both the left and right edges to the parent, 60 dp
            // from the top.
            topMargin = 60.dp
        })
        // The view is handed to frameWorker.lock, which receives it as its debug output view.
        frameWorker.lock.setDebugView(it)
    }

    // TextView SwingInfo
    TextView(this).also {
        // This tag is the only handle logSwingStatus uses to find the view; the view has no id.
        it.tag = "SwingInfo"
        it.gravity = Gravity.CENTER
        it.setTextSizeSp(16)
        it.setBackgroundResource(ColorRes.overlayBackground)
        it.setTextColor(ColorRes.overlayText.toColor())
        binding.root.addView(it, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = ResourceIds2.fpsInfo
            topMargin = 16.dp
        })
    }
}

/**
 * Each time is a marker's milliseconds minus a base time in nanoseconds divided by 1,000,000. For
 * example, a marker at 5200 ms with cameraBaseTimeNs 5,000,000,000 shows 200ms. The !! operators
 * require record, detectResult, detectedSwing and all four segments with start markers to be
 * non-null; otherwise a NullPointerException is thrown.
 */
fun SwingAnnotateActivity.showVideoDebugInfo() {
    if (!ProcessUtils.isInitialized()) return
    // The decor view is used here, so FrameLayout params apply: full width and wrapped height.
    val root = window.decorView as ViewGroup
    TextView(this).also {
        it.setTextSizeSp(14)
        it.setBackgroundResource(ColorRes.overlayBackground)
        it.setTextColor(ColorRes.overlayText.toColor())
        it.text =
            "VideoInfo:\n\t Duration: ${(record?.detectResult?.detectedSwing?.followThroughSegment?.endMarker?.milliseconds ?: 0L) - (record?.recordBaseTimeNs ?: 0L) / 1000000}ms, StartTime: ${record!!.firstFrameOffsetTimeNs / 1000000}ms\n\n\n" +
            "Setup:\n\tIndex:${record?.detectResult?.detectedSwing?.setupSegment?.startMarker?.index} - ${record?.detectResult?.detectedSwing?.setupSegment?.endMarker?.index}, Time:${record!!.detectResult!!.detectedSwing!!.setupSegment!!.startMarker!!.milliseconds - record!!.cameraBaseTimeNs / 1000000}ms - ${(record?.detectResult?.detectedSwing?.setupSegment?.endMarker?.milliseconds ?: 0L) - (record?.cameraBaseTimeNs ?: 0L) / 1000000}ms\n" +
            "BackSwing:\n\tIndex:${record?.detectResult?.detectedSwing?.backSwingSegment?.startMarker?.index} - ${record?.detectResult?.detectedSwing?.backSwingSegment?.endMarker?.index}, Time:${record!!.detectResult!!.detectedSwing!!.backSwingSegment!!.startMarker!!.milliseconds - (record?.cameraBaseTimeNs ?: 0L) / 1000000}ms - ${(record?.detectResult?.detectedSwing?.backSwingSegment?.endMarker?.milliseconds ?: 0L) - (record?.cameraBaseTimeNs ?: 0L) / 1000000}ms\n" +
            "DownSwing:\n\tIndex:${record?.detectResult?.detectedSwing?.downSwingSegment?.startMarker?.index} - ${record?.detectResult?.detectedSwing?.downSwingSegment?.endMarker?.index}, Time:${record!!.detectResult!!.detectedSwing!!.downSwingSegment!!.startMarker!!.milliseconds - (record?.cameraBaseTimeNs ?: 0L) / 1000000}ms - ${(record?.detectResult?.detectedSwing?.downSwingSegment?.endMarker?.milliseconds ?: 0L) - (record?.cameraBaseTimeNs ?: 0L) / 1000000}ms\n" +
            "Follow Through:\n\tIndex:${record?.detectResult?.detectedSwing?.followThroughSegment?.startMarker?.index} - ${record?.detectResult?.detectedSwing?.followThroughSegment?.endMarker?.index}, Time:${record!!.detectResult!!.detectedSwing!!.followThroughSegment!!.startMarker!!.milliseconds - (record?.cameraBaseTimeNs ?: 0L) / 1000000}ms - ${(record?.detectResult?.detectedSwing?.followThroughSegment?.endMarker?.milliseconds ?: 0L) - (record?.cameraBaseTimeNs ?: 0L) / 1000000}ms"
        // Full width, with height fitted to the text and a 100 dp top margin.
        root.addView(it, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also { l -> l.topMargin = 100.dp })
    }
}

/**
 * A null recorder, writer or cache path stores null on the tag, which makes the export button show
 * "No origin video".
 */
internal fun InstantSwingActivity.setRecordingTag(recorder: InstantSwingRecorder?) {
    if (!ProcessUtils.isInitialized()) return
    val path = recorder?.writer?.cachePath
    // If the export button has not been added yet, findViewById returns null and the call does
    // nothing.
    binding.root.findViewById<View>(ResourceIds2.exportVideoButton)?.tag = path
}

@SuppressLint("SetTextI18n")
internal fun InstantSwingActivity.logSwingStatus(current: SwingStats?, new: SwingStats?, newLine: Boolean = false, extraInfo: CharSequence? = null) {
    if (!ProcessUtils.isInitialized()) return
    // All text changes are posted to the main thread, so callers on worker threads can use this.
    ThreadUtils.postOnMainThread {
        val swingInfoView = binding.root.findViewWithTag<TextView>("SwingInfo")
        if (swingInfoView != null) {
            // With newLine, the text from the first separator onward is kept, then a new separator
            // is added. Once the text begins with a separator, indexOf returns 0 and this step
            // cuts nothing.
            if (newLine) {
                if (swingInfoView.text.contains("=======================")) {
                    swingInfoView.text = swingInfoView.text.subSequence(swingInfoView.text.indexOf("======================="), swingInfoView.text.length).toString()
                }
                swingInfoView.text = "${swingInfoView.text}\n=======================\n"
            } else {
                // For empty text, the label of current is shown, or the label of new when current
                // is null; if both are null, nothing changes.
                if (swingInfoView.text.isNullOrEmpty()) {
                    if (current == null && new == null) return@postOnMainThread
                    swingInfoView.text = describeSwingStats(current) ?: describeSwingStats(new)
                } else if (current != new) {
                    swingInfoView.text = "${swingInfoView.text}->${describeSwingStats(new)}"
                }
                // extraInfo is appended with no separator, whether or not the state changed.
                if (extraInfo != null) {
                    swingInfoView.text = "${swingInfoView.text}$extraInfo"
                }
                // 只保留最后 200 个字符
                if (swingInfoView.text.length > 200) {
                    swingInfoView.text = swingInfoView.text.subSequence(swingInfoView.text.length - 200, swingInfoView.text.length).toString()
                }
            }
        }
    }
}

/**
 * Maps each listed state to a display label; null input returns null, and any state not listed
 * reads "Prepare".
 */
private fun describeSwingStats(stats: SwingStats?): String? {
    if (stats == null) return null
    return when (stats) {
        SwingStats.PREPARE_TOO_RIGHT -> "Too Right"
        SwingStats.PREPARE_TOO_LOW -> "Too Low"
        SwingStats.PREPARE_TOO_LEFT -> "Too LEft"
        SwingStats.PREPARE_NONE -> "None"
        SwingStats.SWING_START -> "Swing Started"
        SwingStats.READY -> "Ready"
        SwingStats.SWING_END -> "Swing End"
        SwingStats.PREPARE_TOO_HIGH -> "Too High"
        SwingStats.PREPARE_TOO_NEAR -> "Too Near"
        SwingStats.PREPARE_TOO_FAR -> "Too Far"
        SwingStats.PREPARE_OUT_OF_BOUND -> "Out Of Bound"
        else -> "Prepare"
    }
}

// 更新骨骼点显示
internal fun InstantSwingActivity.updateJointOverlay(points: List<JointDetectionResult.DetectedPoint?>?) {
    // Only the first SkeletonView found is updated; passing null points is forwarded unchanged.
    if (ProcessUtils.isInitialized()) {
        binding.root.findViewsOfType(SkeletonView::class.java).getOrNull(0)?.setDetectedPoints(points)
    }
}

/**
 * Null or empty paths return quietly. Otherwise the file is saved to the gallery as video, and the
 * Boolean result is shown as a toast.
 */
private fun exportVideo(f: String?) {
    if (!ProcessUtils.isInitialized()) return
    if (f.isNullOrEmpty()) return
    MediaStoreUtils.saveToGallery(ProcessUtils.application, f, MIME.VIDEO) { showExportResult(it) }
}

/**
 * Maps the gallery save result to a success or failure toast on the application context.
 */
private fun showExportResult(result: Boolean) {
    if (result) {
        ToastUtils.showToast(ProcessUtils.application, "Export success")
    } else {
        ToastUtils.showToast(ProcessUtils.application, "Export failed")
    }
}
