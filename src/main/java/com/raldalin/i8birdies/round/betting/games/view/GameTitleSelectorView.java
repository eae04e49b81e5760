/*
 * Row that shows a title and an integer value with an optional singular or plural unit, and on tap
 * opens a scroll-picker dialog. range holds the allowed values and displayedValues the parallel
 * labels. specialStringMap replaces labels by index in range. A dialog pick maps the picker index
 * back through range, updates the value and label, and notifies the listener with the picked
 * value.
 */
package com.raldalin.i8birdies.round.betting.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.ScrollButton;

import java.util.Map;

import app.util.ViewUtils;

import app.dialog2.MessageWithContentDialog;

public class GameTitleSelectorView extends RelativeLayout implements View.OnClickListener {

	private int[] range;
	private int singularUnitResId;
	private int pluralUnitResId;
	private TextView titleView;
	private TextView hintView;
	private TextView valueView;
	private TextView unitView;
	private String[] displayedValues;
	private OnValueSelectedListener valueListener;
	/**
	 * Holds the current value, not its index; setValueForString stores an index here instead.
	 */
	private int value;
	private int dialogTitleResId;
	private BaseActivity activity;
	/**
	 * Keys are positions in range, not values.
	 */
	private Map<Integer,String> specialStringMap = Maps.newHashMap();
	
	public interface OnValueSelectedListener {
		public void onValueSelected(final int value);
	}

	public GameTitleSelectorView(final Context context) {
		super(context);
		init(context);
	}

	public GameTitleSelectorView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private String[] buildDisplayStrings() {
		// With units, each entry is the number plus the unit; for range {1,2} with "coin" and
		// "coins" this gives "1 coin" and "2 coins". Without units, each entry is the number
		// followed by one space, such as "5 ".
		String[] result = new String[this.range.length];
		int i = 0;
		if (singularUnitResId != 0) { // with units
			final String singuarUnit = activity.getString(singularUnitResId);
			final String pluralUnit = activity.getString(pluralUnitResId);
			
			for(int r : this.range) {
				if (r == 1 && singularUnitResId != 0) {
					result[i] = r + " " + singuarUnit;
				} else if (r != 1 && pluralUnitResId != 0) {
					result[i] = r + " " + pluralUnit;
				} else {
					result[i] = "" + r;
				}
				i++;
			}
		} else { // without units
			for (int r : this.range) {
				result[i] = r + " ";
				i++;
			}
		}
		return result;
	}

	
	public int getIndexFromCurrentValue() {
		// Returns the first position whose entry equals value, or -1 when the value is not in
		// range.
		for(int i = 0; i < range.length; i++) {
			if (value == range[i]) {
				return i;
			}
		}
		return -1;
	}
	
	public final TextView getTitleView() {
		return titleView;
	}

	private void init(final Context context) {
		inflate(context, LayoutIds.game_title_selector_view, this);
		if (isInEditMode()) {
			return;
		}
		// The context must be a BaseActivity or the cast throws; in the layout editor init stops
		// after inflating, so the view fields stay unset.
		activity = (BaseActivity) context;
		titleView = (TextView) findViewById(ViewIds.selector_title);
		hintView = (TextView) findViewById(ViewIds.selector_hint);
		valueView = (TextView) findViewById(ViewIds.selector_value);
		unitView = (TextView) findViewById(ViewIds.selector_unit);
		setOnClickListener(this);
	}
	
	public void applyStyles() {
		// Indents the content and uses the dialog text sizes and color.
		final RelativeLayout.LayoutParams detailParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		detailParam.leftMargin = ViewUtils.dpToPx(this.getContext(), 40.0f);
		findViewById(ViewIds.selector_detail).setLayoutParams(detailParam);
		
		titleView.setTextColor(AppUtil.colorError);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dialogTitleTextSize);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dialogHintTextSize);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dialogValueTextSize);
		
		final RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		lineParam.leftMargin = ViewUtils.dpToPx(this.getContext(), 55.0f);
		lineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(ViewIds.selector_bottom_line).setLayoutParams(lineParam);
	}
	
	public void setRangeWithUnits(final int[] values, final int singularResId,
			final int pluralResId) {
		this.singularUnitResId = singularResId;
		this.pluralUnitResId = pluralResId;
		setRange(values);
	}
	

	private String stripUnitSuffix(String displayString) {
		// Removes the unit text currently shown plus the character before it; with unit "coins",
		// "2 coins" becomes "2".
		String result = displayString.trim();
		final String stripOutString = ViewUtils.getTrimmedText(unitView);
		if (!Strings.isNullOrEmpty(stripOutString) && result.endsWith(stripOutString)) {
			result = result.substring(0, result.indexOf(stripOutString) - 1);
		}
		return result;
	}

	public int getValue() {
		return value;
	}

	/**
	 * index selects the label independently of value, so the caller keeps the two consistent.
	 */
	public void setValueWithDisplay(int value, int index) {
		this.value = value;
		valueView.setText(displayedValues[index]);
	}
	
	public void setValueVisible(boolean visible) {
		valueView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(final View v) {
		// The picker lists displayedValues and starts at the current value's index; range and
		// labels must be set before a tap.
		LinearLayout contentLayout = (LinearLayout) activity.getLayoutInflater()
				.inflate(LayoutIds.scroll_text_setting_dialog, (ViewGroup) findViewById(ViewIds.scroll_button));
		final ScrollButton scrollButton = ((ScrollButton)contentLayout.findViewById(ViewIds.scroll_button));
		scrollButton.setDisplayedValues(displayedValues);
		scrollButton.setValue(getIndexFromCurrentValue());
		DialogUtil.showInputDialog(activity, dialogTitleResId, contentLayout, new MessageWithContentDialog.ViewClickListener() {

			@Override
			public void onViewClicked(final View v) {
				// The picker returns a position, so the stored and reported value is range at that
				// position, and a special string wins over the stripped label.
				final int targetValue = scrollButton.getIndex();
				setValue(range[targetValue]);
				if (specialStringMap.get(targetValue) != null) {
					valueView.setText(specialStringMap.get(targetValue));
				}
				else {
					valueView.setText(stripUnitSuffix(displayedValues[targetValue]));
				}
				scrollButton.setValue(targetValue);
				valueListener.onValueSelected(range[targetValue]);
			}
		});
	}

	/**
	 * @param matchParent if True, the bottom line matches parent, otherwise, starts from a left indentation.
	 */
	public void setBottomLineWidthMatchParent(final boolean matchParent) {
		final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		// The line is 1 px high, and it is indented by 15 dp unless matchParent is true.
		param.leftMargin = matchParent ? 0 : ViewUtils.dpToPx(getContext(), 15.0f);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(ViewIds.selector_bottom_line).setLayoutParams(param);
	}
	
	public void setDialogTitleResId(final int resId) {
		dialogTitleResId = resId;
	}

	public void setDisplayedValues(final String[] displayedValues) {
		this.displayedValues = displayedValues;
	}

	public void setHintResId(final int resId) {
		hintView.setText(resId);
		hintView.setVisibility(View.VISIBLE);
	}

	public void setHintTextSize(final int textSizeInPixel) {
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixel);
	}

	public void setOnValueSelectedListener(final OnValueSelectedListener l) {
		valueListener = l;
	}

	/**
	 * Replaces displayedValues, so any earlier setDisplayedValues or special-string overwrite is
	 * lost.
	 */
	public void setRange(final int[] values) {
		range = values;
		displayedValues = buildDisplayStrings();
	}
	
	/**
	 * Must follow setRange, since each key overwrites that position in displayedValues; with map
	 * {0:"Off"} the first picker entry reads "Off".
	 */
	public void setSpecialStringMap (final Map<Integer, String> map) {
		this.specialStringMap = map;
		for (Integer value : map.keySet()) {
			displayedValues[value] = map.get(value);
		}
	}

	public void setTitleCharSequence(final CharSequence cs) {
		titleView.setText(cs);
	}

	public void setTitleResId(final int resId) {
		titleView.setText(resId);
		// Also set dialogTitleResId
		setDialogTitleResId(resId);
	}

	/**
	 * Writes the bare number and chooses the singular unit for 1 and the plural unit otherwise;
	 * for range {0,1,2} with special map {0:"Off"}, setValue(0) shows "Off".
	 */
	public void setValue(final int value) {
		this.value = value;
		valueView.setText(value + "");
		if (value == 1 && singularUnitResId != 0) { // singular
			unitView.setText(singularUnitResId);
			unitView.setVisibility(View.VISIBLE);
		} else if (value != 1 && pluralUnitResId != 0) { // plural
			unitView.setText(pluralUnitResId);
			unitView.setVisibility(View.VISIBLE);
		}
		
		// Here the special-string map is looked up by the value's index in range.
		final int index = range != null ? getIndexFromCurrentValue() : -1;
		if (specialStringMap.get(index) != null) {
			valueView.setText(specialStringMap.get(index));
		}
	}
	
	/**
	 * The index itself becomes the stored value, not range[index].
	 */
	public void setValueForString(int index) {
		this.value = index;
		valueView.setText(displayedValues[index]);
	}

	/**
	 * Changes only the shown text; the stored value and unit are untouched.
	 */
	public void setValue(final String valueString) {
		valueView.setText(valueString);
	}
}
