/*
 * Draws a stick figure over the view from joint positions given as fractions of the view's size.
 * setDetectedPoints stores the list, indexed by JointDetectionResult.JointName.index(), and
 * schedules a redraw. onDraw then connects fixed joint pairs with lines and draws a dot at each
 * joint. Both drawing helpers convert fractions to pixels the same way, optionally mirroring x and
 * inverting y, and setCameraMode decides the mirroring. Null points are skipped, so a partly
 * detected body shows only the bones and joints whose ends are known.
 */
package app.skeleton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.selvoza.golf.common.bean.domain.misc.Point
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult
import app.view.dpToPx
import app.view.toColor
import com.raldalin.i8birdies.R.color as ColorRes

/**
 *  定义画人体骨骼视图
 */
internal class SkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by all joint dots. drawJoint overwrites its colour before each circle, so the initial
     * colour matters only until the first dot is drawn.
     */
    private val jointPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ColorRes.rightJointColor.toColor(context)
    }
    private val bonePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.dpToPx()
        color = ColorRes.boneColor.toColor(context)
        isAntiAlias = true
    }
    /**
     * Null until setDetectedPoints is called, and onDraw draws nothing while it is null.
     */
    private var detectedPoints: List<JointDetectionResult.DetectedPoint?>? = null

    /**
     * Not changed anywhere in this class, so y is always inverted: a point at y = 0.2 in a 1000 px
     * tall view is drawn at 800 px.
     */
    private var flipY = true
    /**
     * Set by setCameraMode. When true, a point at x = 0.25 in a 400 px wide view is drawn at 300
     * px instead of 100 px.
     */
    private var mirrored = false

    private fun drawBone(canvas: Canvas, joint1: Point?, joint2: Point?) {
        // A bone needs both ends, so if either joint is missing no line is drawn.
        if (joint1 != null && joint2 != null) {
            val x1 = when {
                mirrored -> 1 - joint1.x.toFloat()
                else -> joint1.x.toFloat()
            }
            val y1 = when {
                flipY -> 1 - joint1.y.toFloat()
                else -> joint1.y.toFloat()
            }
            val x2 = when {
                mirrored -> 1 - joint2.x.toFloat()
                else -> joint2.x.toFloat()
            }
            val y2 = when {
                flipY -> 1 - joint2.y.toFloat()
                else -> joint2.y.toFloat()
            }

            // Coordinates are fractions, so they are scaled by the current width and height on
            // every draw and follow view resizes.
            canvas.drawLine(x1 * width, y1 * height, x2 * width, y2 * height, bonePaint)
        }
    }

    private fun drawJoint(canvas: Canvas, point: Point?, index: Int) {
        if (point == null) return

        // Left-side joints get the left colour and right-side joints the right colour. Every other
        // index, such as neck, nose or root, uses the bone colour.
        when (index) {
            JointDetectionResult.JointName.LEFT_SHOULDER.index(),
            JointDetectionResult.JointName.LEFT_WRIST.index(),
            JointDetectionResult.JointName.LEFT_ELBOW.index(),
            JointDetectionResult.JointName.LEFT_HIP.index(),
            JointDetectionResult.JointName.LEFT_KNEE.index(),
            JointDetectionResult.JointName.LEFT_ANKLE.index()-> jointPaint.color = ColorRes.leftJointColor.toColor(context)
            JointDetectionResult.JointName.RIGHT_SHOULDER.index(),
            JointDetectionResult.JointName.RIGHT_WRIST.index(),
            JointDetectionResult.JointName.RIGHT_ELBOW.index(),
            JointDetectionResult.JointName.RIGHT_HIP.index(),
            JointDetectionResult.JointName.RIGHT_KNEE.index(),
            JointDetectionResult.JointName.RIGHT_ANKLE.index()-> jointPaint.color = ColorRes.rightJointColor.toColor(context)
            else -> jointPaint.color = ColorRes.boneColor.toColor(context)
        }

        val tempX = when {
            mirrored -> 1 - point.x.toFloat()
            else -> point.x.toFloat()
        }
        val tempY = when {
            flipY -> 1 - point.y.toFloat()
            else -> point.y.toFloat()
        }

        // The dot radius is a fixed 3 dp regardless of view size.
        canvas.drawCircle(tempX * width, tempY * height, 3.dpToPx(), jointPaint)
    }

    fun setCameraMode(isFrontCamera: Boolean, isHighSpeedCamera: Boolean) {
        // Mirroring applies only to the front camera in normal mode. In high-speed mode, as with
        // the back camera, x is used as given.
        mirrored = isFrontCamera && !isHighSpeedCamera
    }

    fun setDetectedPoints(points: List<JointDetectionResult.DetectedPoint?>?) {
        detectedPoints = points
        // postInvalidate may be called off the UI thread, so new points can be pushed from
        // whichever thread produces them.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Copied to a local so the null check and every lookup below use the same list reference.
        val joints = detectedPoints
        // The list must hold an entry at every joint index read here, because a shorter list would
        // throw on lookup.
        if (joints != null) {
            // Head and spine: neck to nose, then neck to root.
            drawBone(canvas, joints[JointDetectionResult.JointName.NECK.index()]?.point, joints[JointDetectionResult.JointName.NOSE.index()]?.point)
            drawBone(canvas, joints[JointDetectionResult.JointName.NECK.index()]?.point, joints[JointDetectionResult.JointName.ROOT.index()]?.point)
            // 左肩膀
            drawBone(canvas, joints[JointDetectionResult.JointName.NECK.index()]?.point, joints[JointDetectionResult.JointName.LEFT_SHOULDER.index()]?.point)
            // 右肩膀
            drawBone(canvas, joints[JointDetectionResult.JointName.NECK.index()]?.point, joints[JointDetectionResult.JointName.RIGHT_SHOULDER.index()]?.point)
            // 右手臂
            drawBone(canvas, joints[JointDetectionResult.JointName.RIGHT_SHOULDER.index()]?.point, joints[JointDetectionResult.JointName.RIGHT_ELBOW.index()]?.point)
            // 左手臂
            drawBone(canvas, joints[JointDetectionResult.JointName.LEFT_SHOULDER.index()]?.point, joints[JointDetectionResult.JointName.LEFT_ELBOW.index()]?.point)
            // Forearms: elbow to wrist on each side.
            drawBone(canvas, joints[JointDetectionResult.JointName.RIGHT_ELBOW.index()]?.point, joints[JointDetectionResult.JointName.RIGHT_WRIST.index()]?.point)
            drawBone(canvas, joints[JointDetectionResult.JointName.LEFT_ELBOW.index()]?.point, joints[JointDetectionResult.JointName.LEFT_WRIST.index()]?.point)
            // 左腿
            drawBone(canvas, joints[JointDetectionResult.JointName.ROOT.index()]?.point, joints[JointDetectionResult.JointName.LEFT_HIP.index()]?.point)
            // 右腿
            drawBone(canvas, joints[JointDetectionResult.JointName.ROOT.index()]?.point, joints[JointDetectionResult.JointName.RIGHT_HIP.index()]?.point)
            // Thighs and shins: hip to knee, then knee to ankle, on each side.
            drawBone(canvas, joints[JointDetectionResult.JointName.RIGHT_HIP.index()]?.point, joints[JointDetectionResult.JointName.RIGHT_KNEE.index()]?.point)
            drawBone(canvas, joints[JointDetectionResult.JointName.LEFT_HIP.index()]?.point, joints[JointDetectionResult.JointName.LEFT_KNEE.index()]?.point)
            drawBone(canvas, joints[JointDetectionResult.JointName.RIGHT_KNEE.index()]?.point, joints[JointDetectionResult.JointName.RIGHT_ANKLE.index()]?.point)
            drawBone(canvas, joints[JointDetectionResult.JointName.LEFT_KNEE.index()]?.point, joints[JointDetectionResult.JointName.LEFT_ANKLE.index()]?.point)

            // Joints are drawn after all bones so the dots sit on top of the lines. Every entry in
            // the list gets a dot, including indices that no bone uses.
            joints.forEachIndexed { index, detectedPoint -> drawJoint(canvas, detectedPoint?.point, index) }
        }
    }
}
