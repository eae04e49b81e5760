/*
 * Lays out a vertical list of GameTitleCheckBox rows, built from titles, initial check states and
 * click listeners. Index-based methods read and set a row's check state by its child position.
 * They cast every child to GameTitleCheckBox, so the group should hold nothing else.
 */
package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class GameTitleCheckBoxGroup extends LinearLayout {

	public GameTitleCheckBoxGroup(Context context) {
		super(context);
		initView(context);
	}

	public GameTitleCheckBoxGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GameTitleCheckBoxGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Vertical orientation is only set outside the layout editor.
		if(!isInEditMode()) {
			this.setOrientation(LinearLayout.VERTICAL);
		}
	}
	
	public void setInitialParams(final String[] titles, 
			                       final List<Boolean> isSelected,
			                       final OnClickListener[] listeners,
			                       int textSize) {
		// isSelected is not checked. It must hold at least titles.length entries, or get(i)
		// throws.
		Preconditions.checkNotNull(titles);
		Preconditions.checkNotNull(listeners);
		Preconditions.checkArgument(titles.length == listeners.length);
		
		// Rows are appended without clearing, so calling this twice puts the second set after the
		// first and shifts nothing.
		for(int i = 0; i < titles.length; i++) {
			final GameTitleCheckBox titleCheckBox = new GameTitleCheckBox(getContext());
			titleCheckBox.setTitleString(titles[i]);
			titleCheckBox.setTitleTextSize(textSize);
			titleCheckBox.setOnClickListener(listeners[i]);
			// Only the last row gets a full-width line. With three titles, rows 0 and 1 are inset
			// and row 2 spans the width.
			titleCheckBox.setBottomLineWidthMatchParent(i == titles.length - 1 ? true : false);
			titleCheckBox.setSelected(isSelected.get(i));
			
			addView(titleCheckBox);
		}
	}
	
	/**
	 * Resolves each resource id to its string and copies the flags into a list, then delegates.
	 * The length check against listeners happens in the delegate.
	 */
	public void setInitialParams(final int[] titleResIds, 
            final boolean[] isSelected,
            final OnClickListener[] listeners,
            int textSize) {
		String[] titles = new String[titleResIds.length];
		for(int i = 0; i < titles.length; i++) {
			titles[i] = getContext().getString(titleResIds[i]);
		}
		
		List<Boolean> checkedStates = Lists.newArrayListWithCapacity(isSelected.length);
		for(int i = 0; i < isSelected.length; i++) {
			checkedStates.add(isSelected[i]);
		}
		
		setInitialParams(titles, checkedStates, listeners, textSize);
	}
	
	public void setSelectedAtIndex(final boolean isSelected, int index) {
		// An index outside 0 to childCount-1 makes checkArgument throw IllegalArgumentException.
		Preconditions.checkArgument(index >= 0);
		Preconditions.checkArgument(index < getChildCount());
		
		final GameTitleCheckBox child = (GameTitleCheckBox)getChildAt(index);
		child.setSelected(isSelected);
	}
	
	/**
	 * Same result as isSelectedAtIndex, including its range checks.
	 */
	public boolean isChecked(int index) {
		return isSelectedAtIndex(index);
	}

	public boolean isSelectedAtIndex(int index) {
		Preconditions.checkArgument(index >= 0);
		Preconditions.checkArgument(index < getChildCount());
		
		final GameTitleCheckBox child = (GameTitleCheckBox)getChildAt(index);
		return child.isSelected();
	}
	
	/**
	 * Applies the same state to every row, whatever its current state.
	 */
	public void setAllSelected(boolean selected) {
		for(int i = 0; i < getChildCount(); i++) {
			final GameTitleCheckBox child = (GameTitleCheckBox) getChildAt(i);
			child.setSelected(selected);
		}
	}
}
