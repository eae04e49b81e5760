/*
 * Builds a labelled range picker around a TwoWaySeekBar: it reads its settings from XML
 * attributes, inflates a layout with a title, end labels and a value line, and configures the bar.
 * Each bar change arrives as two thumb percents, which setRangeFromPercent turns into whole values
 * between minValue and maxValue, multiplies by perValue and writes out as text. Default thumb
 * positions are posted so they are applied after the bar has its size.
 */
package com.raldalin.i8birdies.teetime.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.BaseCustomView;

public class TwoWaySeekBarView extends BaseCustomView{
	private TwoWaySeekBar seekBar;
	private boolean showLabels;
	private TextView minLabel;
	private TextView maxLabel;
	private boolean singleMode;
	private String titleText;
	private int minValue;
	private int maxValue;
	private TextView valueText;
	private int defaultMin;
	private int defaultMax;
	private int currentMin;
	private int currentMax;
	private int scaledMin;
	private int scaledMax;
	private int tempValue;
	private String valueFormat;
	private int perValue;
	private int trackColor;
	private int thumbColor;
	private int selectedColor;
	/**
	 * Shown while the range is not narrowed, and in place of a value until the first change.
	 */
	private static final String placeholderText = AppUtil.getString(StringIds.seek_bar_placeholder);

	
	public interface RangedChangedListener {
	}
	
	public TwoWaySeekBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TwoWaySeekBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		// When attributes are absent the range is 0 to 100, perValue is 1 and both default
		// positions are 0; the TypedArray is recycled once read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoWaySeekBar);
		singleMode = a.getBoolean(R.styleable.TwoWaySeekBar_singleMode, false);
		showLabels = a.getBoolean(R.styleable.TwoWaySeekBar_showLabels, false);
		titleText = a.getString(R.styleable.TwoWaySeekBar_titleText);
		valueFormat = a.getString(R.styleable.TwoWaySeekBar_valueFormat);
		minValue = a.getInt(R.styleable.TwoWaySeekBar_minValue, 0);
		maxValue = a.getInt(R.styleable.TwoWaySeekBar_maxValue, 100);
		perValue = a.getInt(R.styleable.TwoWaySeekBar_perValue, 1);
		defaultMin = a.getInt(R.styleable.TwoWaySeekBar_defaultLeft, 0);
		defaultMax = a.getInt(R.styleable.TwoWaySeekBar_defaultRight, 0);
		trackColor = a.getColor(R.styleable.TwoWaySeekBar_trackColor, getResources().getColor(R.color.seekBarTrack));
		selectedColor = a.getInt(R.styleable.TwoWaySeekBar_selectedColor, getResources().getColor(R.color.seekBarAccent));
		thumbColor = a.getInt(R.styleable.TwoWaySeekBar_thumbColor, getResources().getColor(R.color.seekBarAccent));
		a.recycle();
	}
	
	
	@Override
	protected void initView(Context context, AttributeSet attrs, int defStyle) {
		// Attributes must be read first, since the labels, the bar setup and the defaults all use
		// them.
		readAttributes(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutIds.two_way_seek_bar_view, this, true);
		((TextView)findView(ViewIds.title_text)).setText(titleText);
		minLabel = (TextView) findView(ViewIds.min_label);
		maxLabel = (TextView) findView(ViewIds.max_label);
		minLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
		maxLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
		valueText = (TextView)findView(ViewIds.value_text);
		seekBar = (TwoWaySeekBar) findView(ViewIds.seek_bar);
		seekBar.configure(singleMode, minValue, maxValue, trackColor, thumbColor, selectedColor);
		seekBar.setRangeChangeListener((leftThumb, rightThumb) -> onRangeChanged(leftThumb, rightThumb));
		resetValues();
		postDefaults(defaultMin, defaultMax);
	}

	
	private void onRangeChanged(TwoWaySeekBar.Thumb leftThumb, TwoWaySeekBar.Thumb rightThumb) {
		setRangeFromPercent(leftThumb.getPercent(), rightThumb.getPercent());
	}
	
	
	public void postDefaults(int defaultMin, int defaultMax) {
		// Deferred with post because setting a thumb percent needs the bar's limits, which are
		// only set once its size is known.
		seekBar.post(() -> applyDefaults(defaultMin, defaultMax));
	}
	
	private void applyDefaults(int defaultMin, int defaultMax) {
		// The left default must lie in [minValue, maxValue): with a range of 0 to 100 a default of
		// 20 becomes 0.2. The right default must lie in [minValue, maxValue] and exceed the XML
		// default left, so the attribute's 0 leaves the right thumb at the end.
		if (defaultMin >= minValue && defaultMin < maxValue) {
			seekBar.setDefaultLeftPercent((float) (defaultMin - minValue) / (maxValue - minValue));
		}
		if (defaultMax >= minValue && defaultMax <= maxValue && defaultMax > this.defaultMin) {
			seekBar.setDefaultRightPercent((float) (defaultMax - minValue) / (maxValue - minValue));
		}
	}
	
	private void resetValues() {
		if (valueFormat != null) {
			// valueFormat is a String.format pattern that takes one int.
			setLabels(String.format(valueFormat, minValue), String.format(valueFormat, maxValue));
			valueText.setText(placeholderText);
		}else {
			setLabels(String.valueOf(minValue), String.valueOf(maxValue));
			valueText.setText(placeholderText);
		}
		currentMin = minValue;
		currentMax = maxValue;
		// The scaled values are what the text and the final getters report; perValue 10 turns a
		// range of 0 to 100 into 0 to 1000.
		scaledMin = currentMin * perValue;
		scaledMax = currentMax * perValue;
	}
	
	public void setLabels(String leftLabel, String rightLabel) {
		minLabel.setText(leftLabel);
		maxLabel.setText(rightLabel);
	}
	
	public void setOnRangeChangedListener(RangedChangedListener listener) {
		
	}
	
	public int getPerValue() {
		return perValue;
	}

	/**
	 * Single mode has only the right thumb, so only the upper value is shown.
	 */
	private void updateSingleText() {
		if (valueFormat != null) {
			String scaledMaxValue = String.format(valueFormat, scaledMax);
			valueText.setText(scaledMaxValue);
		}else {
			valueText.setText(String.valueOf(scaledMax));
		}
	}
	
	private void updateRangeText() {
		// The text depends on which ends moved: both at the ends shows the placeholder, only the
		// upper moved shows "< upper", only the lower moved shows "> lower", and otherwise
		// "lower-upper".
		if (currentMin == minValue && currentMax == maxValue) {
			valueText.setText(placeholderText);
			return;
		}
		if (currentMin == minValue && currentMax < maxValue) {
			if (valueFormat != null) {
				String scaledMaxValue = String.format(valueFormat, scaledMax);
				valueText.setText("< " + scaledMaxValue);
			}else {
				valueText.setText("< " + String.valueOf(scaledMax));
			}
			return;
		}
		if (currentMin > minValue && currentMax == maxValue) {
			if (valueFormat != null) {
				String scaledMinValue = String.format(valueFormat, scaledMin);
				valueText.setText("> " + scaledMinValue);
			}else {
				valueText.setText("> " + String.valueOf(scaledMin));
			}
			return;
		}
		if (valueFormat != null) {
			String scaledMinValue = String.format(valueFormat, scaledMin);
			String scaledMaxValue = String.format(valueFormat, scaledMax);
			valueText.setText(scaledMinValue + "-"+ scaledMaxValue);
		}else {
			valueText.setText(String.valueOf(scaledMin) + "-" + String.valueOf(scaledMax));
		}
	}
	
	private void setRangeFromPercent(float fromPercent, float toPercent) {
		// Percents are truncated to whole steps and clamped to the range: with a range of 0 to
		// 100, perValue 10 and percents 0.25 and 0.8, currentMin is 25 and scaledMin 250,
		// currentMax is 80 and scaledMax 800, shown as 250-800.
		tempValue =(int)(fromPercent * (maxValue - minValue)) + minValue;
		currentMin = Math.min(Math.max(tempValue, minValue),maxValue);
		scaledMin = currentMin * perValue;
		tempValue = minValue + (int)(toPercent * (maxValue - minValue));
		currentMax = Math.max(Math.min(tempValue, maxValue), minValue);
		scaledMax = currentMax * perValue;
		if (singleMode) {
			updateSingleText();
		}else {
			updateRangeText();
		}
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getCurrentMinValue() {
		return currentMin;
	}
	
	public int getCurrentMaxValue() {
		return currentMax;
	}
	
	public long getFinalMinValue() {
		// A lower thumb at the start means no lower bound, so 0 is returned rather than minValue *
		// perValue.
		if (currentMin == minValue) {
			return 0;
		}
		return scaledMin;
	}
	
	public long getFinalMaxValue() {
		// An upper thumb at the end means no upper bound, reported as Long.MAX_VALUE.
		if (currentMax == maxValue) {
			return Long.MAX_VALUE;
		}
		return scaledMax;
	}

	@Override
	public IViewHelper getIViewHelper() {
		return ViewHelperFactory.create(this);
	}
}
