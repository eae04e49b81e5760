/*
 * Vertical list of GameTitleSelectorView rows, one per title, each with its own value range,
 * listener and initial value but a shared dialog title and unit strings. setValues later updates
 * the rows by position.
 */
package com.raldalin.i8birdies.round.betting.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;

public class GameTitleSelectorGroup extends LinearLayout {

	public GameTitleSelectorGroup(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// In the layout editor the orientation is left unset.
		if (isInEditMode()) {
			return;
		}
		setOrientation(VERTICAL);
	}

	public void setTitleResIds(final int[] titleResIds, final int[][] values,
			final int[] index, final GameTitleSelectorView.OnValueSelectedListener[] valueListeners,
			final int dialogTitleResId, 
			final int singularUnitResId,
			final int pluralUnitResId) {
		// Resolves titles from resources; values is passed on as the per-row range array.
		final String[] titles = new String[titleResIds.length];
		for (int i = 0; i < titleResIds.length; i++) {
			titles[i] = getContext().getString(titleResIds[i]);
		}
		addSelectors(titles, values, index, valueListeners, dialogTitleResId, singularUnitResId, pluralUnitResId);
	}
	
	/**
	 * @param index the initial value of each selector.
	 */
	public void addSelectors(final CharSequence[] titles, final int[][] valueStrings,
			final int[] index, final GameTitleSelectorView.OnValueSelectedListener[] valueListeners,
			final int dialogTitleResId, 
			final int singularUnitResId,
			final int pluralUnitResId) {
		Preconditions.checkNotNull(titles);
		Preconditions.checkNotNull(index);
		// index holds initial values, not positions; valueStrings and valueListeners are optional
		// but need an entry per title when given.
		Preconditions.checkArgument(titles.length == index.length);

		for (int i = 0; i < titles.length; i++) {
			final GameTitleSelectorView selector = new GameTitleSelectorView(getContext());
			selector.setTitleCharSequence(titles[i]);
			if (valueStrings != null) {
				// Each row's range is set before its value, so setValue can find the value's index
				// for special strings.
				selector.setRangeWithUnits(valueStrings[i], singularUnitResId, pluralUnitResId);
			}
			if (valueListeners != null) {
				selector.setOnValueSelectedListener(valueListeners[i]);
			}
			selector.setDialogTitleResId(dialogTitleResId);
			// Only the last row's bottom line spans the full width.
			selector.setBottomLineWidthMatchParent(i == titles.length - 1);
			selector.setValue(index[i]);
			addView(selector);
		}
	}

	public void setValues(final int[] values) {
		// Requires exactly one value per row, or IllegalArgumentException is thrown.
		Preconditions.checkArgument(values.length == getChildCount());
		for (int i = 0; i < values.length; i++) {
			final GameTitleSelectorView selector = (GameTitleSelectorView) getChildAt(i);
			selector.setValue(values[i]);
		}
	}
}
