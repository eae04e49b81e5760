/*
 * Reports a vertical scroll offset by adding the heights cached in onLayoutCompleted to how far
 * the first visible item has scrolled past the top, so computeVerticalScrollOffset depends on an
 * earlier layout pass having filled the cache.
 */
package com.raldalin.i8birdies.teetime.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class OffsetLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Keys are indexes among the currently attached children (getChildAt), not adapter positions,
	 * and each layout pass overwrites them.
	 */
	private Map<Integer, Integer> itemHeights = new HashMap<>();

	protected OffsetLinearLayoutManager() {
		super(null);
	}

	@Override
	public int computeVerticalScrollOffset(RecyclerView.State state) {
		if (getChildCount() == 0) {
			return 0;
		}

		try {
			int firstVisibleItemPosition = findFirstVisibleItemPosition();
			// Example: the first visible item is 3 at y = -40 with cached heights of 100 each,
			// giving 40 + 300 = 340. A missing height counts as 0. Any exception, such as a null
			// view for the position, returns 0.
			int scrollOffset = -(int) findViewByPosition(firstVisibleItemPosition).getY();
			// add the cached heights of all items above the first visible one
			for (int i = 0; i < firstVisibleItemPosition; i++) {
				scrollOffset += (itemHeights.get(i) == null ? 0 : itemHeights
						.get(i));
			}
			return scrollOffset;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onLayoutCompleted(RecyclerView.State state) {
		super.onLayoutCompleted(state);

		int childCount = getChildCount();
		View child;
		for (int i = 0; i < childCount; i++) {
			child = getChildAt(i);
			itemHeights.put(i, child.getHeight());
		}
	}

}
