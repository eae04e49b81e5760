/*
 * Holds one cell view of a scorecard row's recycler and adds no binding of its own.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CellViewHolder(view: View) : RecyclerView.ViewHolder(view)
