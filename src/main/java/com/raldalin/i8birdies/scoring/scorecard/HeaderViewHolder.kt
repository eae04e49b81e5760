/*
 * Wraps the empty Space that fills the trailing footer slot of a scorecard row.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.widget.Space
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(space: Space) : RecyclerView.ViewHolder(space)
