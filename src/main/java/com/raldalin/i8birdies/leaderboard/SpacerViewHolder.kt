/*
 * Holds the blank rows the leagues list places before and after its entries.
 */
package com.raldalin.i8birdies.leaderboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)
