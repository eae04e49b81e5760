package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.manager.BagManager
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot

/**
 * The picture a shot is shared as: the cropped map snapshot with the shot's club under it. It is
 * drawn off screen (BitmapUtil.renderView/captureView), never shown.
 */
class SnapshotOverlayView(context: Context) : LinearLayout(context) {

    private val mapImage = ImageView(context).apply { adjustViewBounds = true }
    private val caption = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        addView(mapImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(caption, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The shot's club under the map (the map's bearing is already in the snapshot). */
    fun bindShot(shot: Shot, bearing: Float) = bind(shot, bearing)

    /** As bindShot; the camera value is not drawn. */
    fun bind(shot: Shot, cameraValue: Float) {
        val detail = shot.detail
        caption.text = if (detail == null) "" else BagManager.stickName(detail.stickType, detail.stickNumber)
    }

    fun setMapBitmap(bitmap: Bitmap) {
        mapImage.setImageBitmap(bitmap)
    }
}
