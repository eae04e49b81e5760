/*
 * Lets the user set or clear the shot shape (left, straight, right) and shot height (low, high) of
 * one StrokeRecord, with a highlighted background marking the chosen button. onInflate routes all
 * five buttons to onClick, which picks toggleShape or toggleHeight by view id. Those work out the
 * new value, then applyShape or applyHeight repaints the buttons and writes the value into the
 * record. The listener, if one is set, is then handed the changed record. setStrokeRecord must be
 * called before any tap, because strokeRecord is lateinit and every toggle reads it.
 */
package com.raldalin.i8birdies.scoring.strokedetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.ViewExt
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.R
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.view.InflatingView
import app.ui.binding.ShapeAndHeightBinding
class ShapeAndHeightSideView(
    ctx: Context,
    attrs: AttributeSet?
) :
    InflatingView(ctx, attrs), View.OnClickListener, RoundCardHost {

    /**
     * The record being edited; applyShape and applyHeight write into this same object, so whoever
     * passed it in sees each change.
     */
    private lateinit var strokeRecord: StrokeRecord
    private lateinit var binding: ShapeAndHeightBinding
    /**
     * Optional; while null, taps still change the record but no one is told.
     */
    private var listener: MapViewUtil.ShapeHeightListener? = null

    /**
     * Attaches the inflated layout to this view and makes this view the click handler for every
     * button, so onClick sees each tap.
     */
    override fun onInflate(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = ShapeAndHeightBinding.inflate(ViewExt.getLayoutInflater(this), this, true).apply {
            shapeLeft.setOnClickListener(this@ShapeAndHeightSideView)
            shapeStraight.setOnClickListener(this@ShapeAndHeightSideView)
            shapeRight.setOnClickListener(this@ShapeAndHeightSideView)

            heightLow.setOnClickListener(this@ShapeAndHeightSideView)
            heightHigh.setOnClickListener(this@ShapeAndHeightSideView)
        }
    }

    /**
     * Any id not listed falls into the empty branch and changes nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.shapeLeft -> toggleShape(ShotShape.LEFT_HANDED)
            ViewIds.shapeStraight -> toggleShape(ShotShape.STRAIGHT)
            ViewIds.shapeRight -> toggleShape(ShotShape.RIGHT_HANDED)
            ViewIds.heightLow -> toggleHeight(ShotHeight.LOW)
            ViewIds.heightHigh -> toggleHeight(ShotHeight.HIGH)
            else -> {
            }
        }
    }

    // Selecting the value that is already set clears it.
    private fun toggleShape(shotShape: ShotShape?) {
        // For instance, with the record at LEFT_HANDED, a tap on shapeStraight gives STRAIGHT,
        // while another tap on shapeLeft gives null; a null argument also gives null.
        val newShotShape: ShotShape? = when (shotShape) {
            ShotShape.STRAIGHT -> if (strokeRecord.shotShape === ShotShape.STRAIGHT)
                null
            else
                ShotShape.STRAIGHT

            ShotShape.LEFT_HANDED -> if (strokeRecord.shotShape === ShotShape.LEFT_HANDED)
                null
            else
                ShotShape.LEFT_HANDED

            ShotShape.RIGHT_HANDED -> if (strokeRecord.shotShape === ShotShape.RIGHT_HANDED)
                null
            else
                ShotShape.RIGHT_HANDED

            else -> null
        }
        // The listener is called only after the record has been updated, so it always receives the
        // new value.
        applyShape(newShotShape)
        if (listener != null) {
            listener!!.onShapeAndHeightUpdated(strokeRecord)
        }
    }

    /**
     * A button shows its selected background only when shotShape matches it, so null leaves all
     * three unselected; the record is written last, which lets setStrokeRecord pass the record's
     * own value back unchanged.
     */
    private fun applyShape(shotShape: ShotShape?) {
        binding.shapeLeft.setBackgroundResource(if (shotShape === ShotShape.LEFT_HANDED) R.drawable.bgShapeLeftSelected else R.drawable.bgShapeLeft)
        binding.shapeStraight.setBackgroundResource(if (shotShape === ShotShape.STRAIGHT) R.drawable.bgShapeStraightSelected else R.drawable.bgShapeStraight)
        binding.shapeRight.setBackgroundResource(if (shotShape === ShotShape.RIGHT_HANDED) R.drawable.bgShapeRightSelected else R.drawable.bgShapeRight)
        strokeRecord.shotShape = shotShape
    }

    /**
     * Same toggle rule as for shapes: with the record at LOW, tapping heightLow gives null and
     * tapping heightHigh gives HIGH.
     */
    private fun toggleHeight(shotHeight: ShotHeight?) {
        val newShotHeight: ShotHeight? = when (shotHeight) {
            ShotHeight.LOW -> if (strokeRecord.shotHeight === ShotHeight.LOW)
                null
            else
                ShotHeight.LOW

            ShotHeight.HIGH -> if (strokeRecord.shotHeight === ShotHeight.HIGH)
                null
            else
                ShotHeight.HIGH

            else -> null
        }
        applyHeight(newShotHeight)
        if (listener != null) {
            listener!!.onShapeAndHeightUpdated(strokeRecord)
        }
    }

    /**
     * Repaints both height buttons from the given value, with null leaving both unselected, then
     * stores the value in the record.
     */
    private fun applyHeight(shotHeight: ShotHeight?) {
        binding.heightLow.setBackgroundResource(if (shotHeight === ShotHeight.LOW) R.drawable.bgHeightLowSelected else R.drawable.bgHeightLow)
        binding.heightHigh.setBackgroundResource(if (shotHeight === ShotHeight.HIGH) R.drawable.bgHeightHighSelected else R.drawable.bgHeightHigh)
        strokeRecord.shotHeight = shotHeight
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnShapeAndHeightUpdateListener(listener: MapViewUtil.ShapeHeightListener) {
        this.listener = listener
    }

    /**
     * Shows the stroke's shape and height; later taps change this record.
     */
    fun setStrokeRecord(strokeRecord: StrokeRecord) {
        // The record must be stored first, because applyShape and applyHeight write back into
        // strokeRecord.
        this.strokeRecord = strokeRecord
        applyShape(strokeRecord.shotShape)
        applyHeight(strokeRecord.shotHeight)
    }

    override val iViewHelper: ViewHelper
        get() = ViewHelpers.create(this)
}
