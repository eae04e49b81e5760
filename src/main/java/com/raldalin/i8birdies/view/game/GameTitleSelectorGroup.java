/*
 * Lays out a vertical list of GameTitleSelectorView rows, one per title, each showing a value.
 * Some overloads build read-only rows that only display values, then style the value text. Another
 * builds editable rows with an optional value range and unit suffix, an optional per-row listener,
 * and a dialog title. The index setters update values by child position and cast every child to
 * GameTitleSelectorView, so the group should hold nothing else.
 */
package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView.OnValueSelectedListener;

public class GameTitleSelectorGroup extends LinearLayout {
	
	public GameTitleSelectorGroup(Context context) {
		super(context);
		initView(context);
	}

	public GameTitleSelectorGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GameTitleSelectorGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		if(!isInEditMode()) {
			this.setOrientation(LinearLayout.VERTICAL);
		}
	}
	
	/**
	 * String values are shown as given. The rows are then made read-only and their value text is
	 * styled.
	 */
	public void setInitialParams(final CharSequence[] titleCharSequences, 
			                         final String[] initialValues,
			                         int textColorResId,
			                         Typeface typeface) {
		
		Preconditions.checkNotNull(titleCharSequences);
		Preconditions.checkNotNull(initialValues);
		Preconditions.checkArgument(titleCharSequences.length == initialValues.length);

		for(int i = 0; i < titleCharSequences.length; i++) {
			final GameTitleSelectorView selectorView = new GameTitleSelectorView(getContext());
			selectorView.setTitleCharSequence(titleCharSequences[i]);
			selectorView.setBottomLineWidthMatchParent(i == titleCharSequences.length - 1 ? true : false);
			selectorView.setValue(initialValues[i]);
			
			addView(selectorView);
		}
		
		// Read-only marking and styling run over every child, including rows left from an earlier
		// call, because rows are appended and never cleared.
		updateChildViews();
		applyValueTextStyle(textColorResId, typeface);
	}

	public void setInitialParams(final CharSequence[] titles, 
			                         final int[] initialValues,
			                         int textColorResId,
			                         Typeface typeface) {
		
		// Builds the rows through the full builder with no ranges, no listeners and 0 for the
		// three ids, then makes them read-only and styles them.
		setInitialParams(titles, null, initialValues, null, 0, 0, 0);
		updateChildViews();
		applyValueTextStyle(textColorResId, typeface);
	}
	
	public void setInitialParams(final int[] titleResIds, 
			                     final int[][] ranges,
			                     final int[] initialValues,
                                 final OnValueSelectedListener[] listeners,
                                 int dialogTitleResId,
                                 int suffixResId,
                                 int rangeTitleResId) {

		// Resolves each title resource id to its string, then delegates to the CharSequence
		// version.
		String[] intitalValues = new String[titleResIds.length];
		for(int i = 0; i < intitalValues.length; i++) {
			intitalValues[i] = getContext().getString(titleResIds[i]);
		}
		
		setInitialParams(intitalValues, ranges, initialValues, listeners, dialogTitleResId, suffixResId, rangeTitleResId);
	}
	
	public void setInitialParams(final CharSequence[] titleCharSequences, 
                                 final int[][] ranges,
                                 final int[] initialValues,
                                 final OnValueSelectedListener[] listeners,
                                 int dialogTitleResId,
                                 int suffixResId,
                                 int rangeTitleResId) {

		Preconditions.checkNotNull(titleCharSequences);
		Preconditions.checkNotNull(initialValues);
		// ranges and listeners are not length-checked. When non-null, they need at least as many
		// entries as there are titles.
		Preconditions.checkArgument(titleCharSequences.length == initialValues.length);
		
		for(int i = 0; i < titleCharSequences.length; i++) {
			final GameTitleSelectorView selectorView = new GameTitleSelectorView(getContext());
			selectorView.setTitleCharSequence(titleCharSequences[i]);
			
			if(ranges != null) {
				// Without ranges, setRangeAndUnit is never called on the row.
				selectorView.setRangeAndUnit(ranges[i], suffixResId, rangeTitleResId);
			}
			
			if(listeners != null) {
				selectorView.setOnValueSelectedListener(listeners[i]);
			}
			
			// The dialog title is set on every row, even when it is 0.
			selectorView.setDialogTitleResId(dialogTitleResId);
			// Only the last row's bottom line spans the full width.
			selectorView.setBottomLineWidthMatchParent(i == titleCharSequences.length - 1 ? true : false);
			selectorView.setValue(initialValues[i]);
			
			addView(selectorView);
		}
	}
	
	/**
	 * An index outside 0 to childCount-1 makes checkArgument throw IllegalArgumentException.
	 */
	public void setValueAtIndex(int value, int index) {
		Preconditions.checkArgument(index >= 0);
		Preconditions.checkArgument(index < getChildCount());
		
		final GameTitleSelectorView child = (GameTitleSelectorView) getChildAt(index);
		child.setValue(value);
	}
	
	public void setValues(int[] values) {
		// values must have exactly one entry per row.
		Preconditions.checkArgument(values.length == getChildCount());
		
		for(int i = 0; i < values.length; i++) {
			final GameTitleSelectorView child = (GameTitleSelectorView) getChildAt(i);
			child.setValue(values[i]);
		}
	}
	
	/**
	 * Gives every row the same colour resource and typeface for its value text.
	 */
	private void applyValueTextStyle(int colorResId, Typeface typeface) {
		for(int i = 0; i < getChildCount(); i++) {
			final GameTitleSelectorView child = (GameTitleSelectorView) getChildAt(i);
			child.setValueTextColor(colorResId, typeface);
		}
	}
	
	private void updateChildViews() {
		for(int i = 0; i < getChildCount(); i++) {
			final GameTitleSelectorView child = (GameTitleSelectorView) getChildAt(i);
			child.setReadOnly();
		}
	}
}
