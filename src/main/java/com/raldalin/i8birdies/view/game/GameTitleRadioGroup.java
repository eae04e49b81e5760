/*
 * Builds a radio group of text rows from an array of labels, each optionally followed by a
 * smaller, greyed second line, with a divider after each row. Each button's id and tag equal its
 * index in the label array. Children alternate button then divider, so option i sits at child 2*i.
 * getButtonIndex, setCurrentCheckedId and the listener adapters all rely on that layout. Both
 * public listener types are adapted onto the base group's listener.
 */
package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.RadioButton;
import com.raldalin.i8birdies.view.RadioGroup;

public class GameTitleRadioGroup extends RadioGroup {

	public GameTitleRadioGroup(Context context) {
		super(context);
		initView(context);
	}

	public GameTitleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/** Hears which button was checked, by its index in setTexts. */
	public interface OnCheckChangedListener {
		void onCheckChanged(int buttonId);
	}

	public void setOnCheckChangedListener(final OnCheckChangedListener listener) {
		// Passing null clears the base listener; otherwise the call is forwarded by method
		// reference.
		super.setOnCheckChangedListener(listener == null ? null : listener::onCheckChanged);
	}

	/** Hears which option was checked: its index in setTexts and its row. */
	public interface OnCheckChanged {
		void onCheckChanged(int index, GameTitleRadioButton radioButton);
	}

	public void setOnCheckChangedListener(final OnCheckChanged listener) {
		// The reported value is used as the option index, matching the id given to each button in
		// setTexts. The row is found at child 2*index and passed only if it is a
		// GameTitleRadioButton; otherwise the listener gets null.
		super.setOnCheckChangedListener(listener == null ? null : index -> {
			View row = getChildAt(getButtonIndex(index));
			listener.onCheckChanged(index, row instanceof GameTitleRadioButton ? (GameTitleRadioButton) row : null);
		});
	}

	private void initView(Context context) {
		// Whatever this layout inflates is discarded the first time setTexts runs, because
		// setTexts removes all children.
		inflate(context, R.layout.game_setting_title_radio_group, this);

		if(isInEditMode()) {

		}
	}
	
	/**
	 * Resolves each label resource id to its string, then delegates.
	 */
	public void setTexts(int[] textResIds, int[] descriptorResIds, int currentCheckId) {
		String[] texts = new String[textResIds.length];
		for(int i = 0; i < textResIds.length; i++) {
			texts[i] = getContext().getString(textResIds[i]);;
		}
		
		setTexts(texts, descriptorResIds, currentCheckId);
	}
	
	public void setTexts(final String[] texts, int[] descriptorResIds, int currentCheckId) {
		Preconditions.checkNotNull(texts);
		
		// Rebuilding replaces every row, so the button and divider positions always start at child
		// 0.
		if(getChildCount() != 0) {
			removeAllViews();
		}

		final int count = texts.length;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		Resources rs = getContext().getResources();
		
		for(int i = 0; i < count; i++) {
			final RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.cell_checkable_text, this, false);
			// The id is the option index, which is what setCurrentCheckedId and the listeners
			// expect.
			radioButton.setId(i);
			
			// A null array or a 0 entry gives a plain one-line label. Otherwise descriptorResIds
			// needs at least as many entries as texts.
			if(descriptorResIds == null || descriptorResIds[i] == 0) {
				radioButton.setText(texts[i]);
			} else { 
				String label = texts[i] + "\n" + rs.getString(descriptorResIds[i]);
				SpannableString content = new SpannableString(label);
				// Both spans run from the first newline to the end. For label "A" and descriptor
				// "B", the text "A\nB" gets colour and size from index 1 to 3. A newline inside
				// the label itself would start the spans there.
				content.setSpan(new ForegroundColorSpan(rs.getColor(R.color.text_disable)), label.indexOf("\n"), label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.game_descriptor_text_size)), label.indexOf("\n"), label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				radioButton.setText(content);
			}
			
			// An id outside 0 to count-1 leaves every button unchecked.
			radioButton.setChecked(i == currentCheckId ? true : false);
			radioButton.setTag(i);
			
			View divider;
			// The last divider is full width and the others are indented.
			if(i == count - 1) {
				divider = inflater.inflate(R.layout.cell_divider, this, false);
			} else {
				divider = inflater.inflate(R.layout.cell_divider_indent, this, false);
			}
			
			addView(radioButton);
			addView(divider);
		}
	}
	
	/**
	 * The id is an option index and is mapped to its child position before the cast.
	 */
	public void setCurrentCheckedId(int id) {
		final View child = getChildAt(getButtonIndex(id));
		setChecked((RadioButton)child);
	}
	
	/**
	 * Example: options 0, 1 and 2 sit at children 0, 2 and 4, with dividers at 1, 3 and 5, so id 2
	 * maps to child 4.
	 */
	private int getButtonIndex(int id) {
		// There is a divider between every two RadioButtons
		// @see setTexts
		return 2 * id;
	}
}
