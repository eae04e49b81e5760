/*
 * Radio group whose rows are rebuilt from a title array, each optionally followed by a smaller,
 * differently colored subtitle line. Every button is followed by a divider view. Each button's id
 * and tag equal its index, so the checked id maps straight back to the option index.
 */
package com.raldalin.i8birdies.round.betting.games.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.resources.DimenRes;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.R;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.view.RadioButton;
import com.raldalin.i8birdies.view.RadioGroup;

public class GameTitleRadioGroup extends RadioGroup {

	public GameTitleRadioGroup(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(final Context context) {
		// Whatever is inflated here is removed by setTitles, which clears every child first.
		inflate(context, LayoutIds.game_title_radio_group, this);
		if (isInEditMode()) {
			return;
		}
	}

	/**
	 * @param checkedIndex the default checked index.
	 */
	public void setTitleResIds(final int[] titleResIds, final int[] subtitleResIds,
			final int checkedIndex) {
		// Resolves each title resource to a string, then shares the build path with setTitles.
		final String[] titles = new String[titleResIds.length];
		for (int i = 0; i < titleResIds.length; i++) {
			titles[i] = getContext().getString(titleResIds[i]);
		}
		setTitles(titles, subtitleResIds, checkedIndex);
	}

	/**
	 * Subtitles are shown on a second line with their own color and text size.
	 * @param checkedIndex the default checked index.
	 */
	public void setTitles(final CharSequence[] titles, final int[] subtitleResIds,
			final int checkedIndex) {
		Preconditions.checkNotNull(titles);

		// Rebuilding clears the old buttons and dividers, so repeated calls replace the options
		// rather than append to them.
		if (getChildCount() != 0) {
			removeAllViews();
		}
		final int titleCount = titles.length;
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		final Resources resources = getContext().getResources();

		for (int i = 0; i < titleCount; i++) {
			final RadioButton radioButton = (RadioButton) inflater.inflate(
					LayoutIds.game_title_radio_button, this, false);
			// Using the index as id means ids start at 0 for the first option.
			radioButton.setId(i);
			// subtitleResIds may be null; when it is not, it needs an entry per title, and a 0
			// entry means no subtitle for that row.
			if(subtitleResIds != null && subtitleResIds[i] != 0){
				String text = titles[i] + "\n" + resources.getString(subtitleResIds[i]);
				SpannableString span = new SpannableString(text);
				// Color and size spans cover the text from the newline to the end; for
				// "Match\nNet" that is offsets 5 to 9, so the newline and the subtitle are styled.
				span.setSpan(new ForegroundColorSpan(resources.getColor(R.color.subtitle_text_color)), text.indexOf("\n"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(DimenRes.subtitle_text_size)), text.indexOf("\n"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				radioButton.setText(span);
			}else{
				radioButton.setText(titles[i]);
			}
			// A checkedIndex outside 0..titleCount-1, such as -1, leaves every button unchecked.
			radioButton.setChecked(i == checkedIndex);
			radioButton.setTag(i);
			final View bottomLine;
			// Read while the rows are built, so setLineAlignText must come before setTitles to
			// affect the last divider.
			if (!lineAlignText && i == titleCount - 1) {
				bottomLine = inflater.inflate(LayoutIds.bottom_divider_line, this, false);
			} else {
				bottomLine = inflater.inflate(LayoutIds.divider_line, this, false);
			}

			addView(radioButton);
			addView(bottomLine);
		}
	}

	private boolean lineAlignText;

	public void setLineAlignText(boolean lineAlignText) {
		this.lineAlignText = lineAlignText;
	}

}
