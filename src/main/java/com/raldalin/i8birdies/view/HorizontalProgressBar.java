/*
 * Frame layout that inflates a progress bar and a text label; setProgress updates the bar and
 * writes progress and max into the label through a format string resource.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

public class HorizontalProgressBar extends FrameLayout {
	
	private ProgressBar progressBar;
	
	private TextView label;

	public HorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		inflate(context, LayoutIds.horizontal_progress_bar, this);
		// In edit mode the child lookups are skipped and both fields stay null, so setProgress is
		// only usable at runtime.
		if (isInEditMode()) {
			return;
		}
		progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
		label = (TextView) findViewById(ViewIds.progress_label);
	}
	
	public void setProgress(int progress, int max) {
		// The max is set before the progress so that the new progress isn't clamped against the
		// old max.
		progressBar.setMax(max);
		progressBar.setProgress(progress);
		label.setText(getContext().getString(StringIds.progress_format, progress, max));
	}

}
