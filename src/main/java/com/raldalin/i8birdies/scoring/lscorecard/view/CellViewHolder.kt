/*
 * Wraps a single hole cell view for the scorecard row adapter.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CellViewHolder(cellView: View) : RecyclerView.ViewHolder(cellView)
