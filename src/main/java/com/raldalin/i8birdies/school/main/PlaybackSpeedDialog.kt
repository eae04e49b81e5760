/*
 * Shows a bottom sheet listing a fixed set of playback speeds, with the caller's current speed
 * handed to the adapter as the selection. Tapping a row logs an analytics event, closes the sheet
 * and passes the chosen speed to the callback.
 */
package com.raldalin.i8birdies.school.main

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldalin.i8birdies.R.style as ThemeIds
import app.resources.setClickCallback
import app.resources.setupBottomSheet
import app.ui.binding.RecyclerListBinding2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.util.StatisticsUtil

class PlaybackSpeedDialog(context: Context, selectSpeed: Float, callback: (Float) -> Unit) : BottomSheetDialog(context, ThemeIds.bottomSheet) {
    private val binding = RecyclerListBinding2.inflate(layoutInflater, null, false)
    private val speeds = listOf(0.5f, 1f, 1.5f, 2f, 2.5f, 3f)
    private val speedAdapter = SpeedSelectAdapter(context, selectSpeed)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        binding.close.setClickCallback { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = speedAdapter
        // The selection is set before replaceAll so the rows are bound with the current speed
        // already known.
        speedAdapter.selectSpeed = selectSpeed
        speedAdapter.replaceAll(speeds)
        speedAdapter.setOnItemClickListener { speed, _ ->
            val params = Bundle().apply {
                // The label is the Float's string plus " X", so 1.5f logs "1.5 X" and 1f logs "1.0
                // X".
                putString("playback_speed", "${speed} X")
            }

            StatisticsUtil.logEvent2("update_video_playback_speed", params)
            // The sheet is dismissed before the callback runs, so the caller sees the sheet closed
            // when it handles the new speed.
            dismiss()
            callback(speed)
        }
    }
}
