/*
 * Vertical list of check-box rows built from titles, per-row listeners and initial flags, with
 * index-based getters and setters over the children. The flags passed as hidden become each box's
 * selected state.
 */
package com.raldalin.i8birdies.round.betting.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import com.raldalin.i8birdies.view.game.GameTitleCheckBox;

/**
 * Vertical list of GameTitleCheckBox rows; option i is always child i.
 */
public class GameTitleCheckBoxGroup extends LinearLayout {
	public GameTitleCheckBoxGroup(final Context context, final AttributeSet attrs) {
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

	/**
	 * i must be in [0, child count), and every child must be a GameTitleCheckBox.
	 */
	public boolean isOptionSelected(final int i) {
		// Throws IllegalArgumentException for an out-of-range index; a child that is not a
		// GameTitleCheckBox fails the cast.
		Preconditions.checkArgument(i >= 0 && i < getChildCount());
		final GameTitleCheckBox checkBox = (GameTitleCheckBox) getChildAt(i);
		return checkBox.isSelected();
	}

	/**
	 * Adds check boxes to the group.
	 */
	public void addCheckBoxesFromResIds(final int[] titleResIds, final boolean[] hidden,
			final View.OnClickListener[] onClickListeners, final int textSize) {
		// Resolves each resource id to a string and boxes the flags, then delegates so both entry
		// points build rows the same way.
		final String[] titles = new String[titleResIds.length];

		for (int i = 0; i < titleResIds.length; i++) {
			titles[i] = getContext().getString(titleResIds[i]);
		}

		final List<Boolean> hiddenList = Lists.newArrayListWithCapacity(hidden.length);
		for (int i = 0; i < hidden.length; i++) {
			hiddenList.add(hidden[i]);
		}

		addCheckBoxes(titles, hiddenList, onClickListeners, textSize);
	}

	/**
	 * Adds check boxes to the group.
	 */
	public void addCheckBoxes(final String[] titles, final List<Boolean> hidden, final View.OnClickListener[] onClickListeners, final int textSize) {
		Preconditions.checkNotNull(titles);
		Preconditions.checkNotNull(onClickListeners);
		// hidden is not length-checked; it needs at least titles.length entries or hidden.get(i)
		// throws.
		Preconditions.checkArgument(titles.length == onClickListeners.length);

		for (int i = 0; i < titles.length; i++) {
			final GameTitleCheckBox checkBox = new GameTitleCheckBox(getContext());
			checkBox.setTitleString(titles[i]);
			checkBox.setTitleTextSize(textSize);
			checkBox.setOnClickListener(onClickListeners[i]);
			// Only the last row's bottom line spans the full width, so the group ends with an
			// unindented divider.
			checkBox.setBottomLineWidthMatchParent(i == titles.length - 1);
			checkBox.setSelected(hidden.get(i));
			addView(checkBox);
		}
	}

	/**
	 * The boolean named hidden is applied directly as the box's selected state.
	 */
	public void setOptionSelected(final boolean hidden, final int i) {
		Preconditions.checkArgument(i >= 0 && i < getChildCount());
		final GameTitleCheckBox checkBox = (GameTitleCheckBox) getChildAt(i);
		checkBox.setSelected(hidden);
	}

	/**
	 * Every child is cast, so it must hold only GameTitleCheckBox rows.
	 */
	public void setAllSelected(final boolean selected) {
		for (int i = 0; i < getChildCount(); i++) {
			((GameTitleCheckBox) getChildAt(i)).setSelected(selected);
		}
	}
}
