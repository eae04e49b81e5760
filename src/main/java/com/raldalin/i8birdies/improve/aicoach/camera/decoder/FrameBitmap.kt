/*
 * Turns a decoded frame's pixel buffer, four bytes per pixel, into a Bitmap rotated by the frame's
 * rotation, or into a frame whose pixel rows are flipped left to right. Both functions rewind the
 * frame's shared buffer and move its position.
 */
package com.raldalin.i8birdies.improve.aicoach.camera.decoder

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.DisplayMetrics
import java.nio.ByteBuffer

fun DecodedFrame.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // copyPixelsFromBuffer reads from the buffer's current position, so an earlier read must not
    // leave it partway through.
    buffer.rewind()
    bitmap.copyPixelsFromBuffer(buffer)
    val rotateMatrix = Matrix().apply {
        postRotate(rotation.toFloat())
    }
    // With a 90 or 270 degree rotation, width and height swap; a 640x480 frame becomes 480x640.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, rotateMatrix, false).apply {
        density = DisplayMetrics.DENSITY_DEFAULT
    }
}

fun DecodedFrame.mirror(): DecodedFrame {
    System.currentTimeMillis()
    try {
        val newBuffer = ByteBuffer.allocateDirect(buffer.capacity())
        newBuffer.order(buffer.order())
        
        buffer.rewind()
        val rowSize = width * 4  // 4 bytes per pixel
        
        // A frame without a positive size is returned unchanged
        if (width <= 0 || height <= 0) {
            return this
        }
        
        val row = ByteArray(rowSize)
        val mirroredRow = ByteArray(rowSize)
        
        for (y in 0 until height) {
            // Each row starts at y * width * 4, so row 2 of a 100-pixel-wide frame starts at byte
            // 800.
            buffer.position(y * rowSize)
            buffer.get(row, 0, rowSize)
            
            for (x in 0 until width) {
                val sourceIdx = x * 4
                // Pixel x moves to the mirrored slot, so in a 100-pixel row x = 0 lands at byte
                // 396 and x = 99 at byte 0.
                val targetIdx = (width - 1 - x) * 4
                mirroredRow[targetIdx] = row[sourceIdx]
                mirroredRow[targetIdx + 1] = row[sourceIdx + 1]
                mirroredRow[targetIdx + 2] = row[sourceIdx + 2]
                mirroredRow[targetIdx + 3] = row[sourceIdx + 3]
            }
            
            newBuffer.put(mirroredRow)
        }
        
        newBuffer.rewind()
        
        System.currentTimeMillis()
        
        // Create mirrored frame with inverted isReversed flag
        return DecodedFrame(
            buffer = newBuffer,
            width = width,
            height = height,
            rowStride = rowStride,
            timestamp = timestamp,
            duration = duration,
            rotation = rotation,
            isReversed = !isReversed,  // Toggle the isReversed flag
            isKeyFrame = isKeyFrame
        )
    } catch (e: Exception) {
        // On any failure, such as a buffer shorter than the rows read, the unmirrored frame comes
        // back with isReversed unchanged.
        return this
    }
}
