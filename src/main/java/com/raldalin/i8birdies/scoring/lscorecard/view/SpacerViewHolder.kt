/*
 * Wraps the trailing Space that pads the end of a scorecard row.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(space: Space) : RecyclerView.ViewHolder(space)
