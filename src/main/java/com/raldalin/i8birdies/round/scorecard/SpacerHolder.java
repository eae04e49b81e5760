/*
 * Wraps the spacer row's plain view for Adapter and keeps a reference to the adapter that created
 * it.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SpacerHolder extends RecyclerView.ViewHolder {
    final Adapter adapter;

    SpacerHolder(Adapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
