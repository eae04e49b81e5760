/*
 * Grid view that measures its full content height so every item is laid out, for use where an
 * outer container scrolls instead.
 */
package com.raldalin.i8birdies.round.betting.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Display all children items in the grid.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int w, int h) {
		// Shifting right by 2 keeps the size within the 30 bits a MeasureSpec reserves for size,
		// and AT_MOST lets the grid take as much height as its rows need.
		super.onMeasure(w, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST));
	}
}
