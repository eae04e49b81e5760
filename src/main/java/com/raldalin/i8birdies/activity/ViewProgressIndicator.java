/*
 * Shows a spinner centered over an activity's content, created and added on the first show and
 * reused after that; dismiss only hides it, so later shows make the same view visible again.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.raldalin.i8birdies.view.MyProgressBar;

import app.resources.DimenRes;

public class ViewProgressIndicator implements LoadingHint {

	private Activity activity;
	private MyProgressBar progressBar;
	
	public ViewProgressIndicator(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean isShowing() {
		// isShown is true only while the bar and all its ancestors are visible and attached to a
		// window.
		return this.progressBar != null ? this.progressBar.isShown() : false;
	}

	@Override
	public void dismiss() {
		if (this.progressBar != null) {
			this.progressBar.hide();
		}
	}

	@Override
	public void show() {
		if (this.progressBar == null) {
			// The spinner is a square sized from the progress_bar_size dimension.
			int size = activity.getResources().getDimensionPixelSize(DimenRes.progress_bar_size);
			progressBar = new MyProgressBar(activity.getApplicationContext());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					size, size);
			layoutParams.gravity = Gravity.CENTER;
			// addContentView places it above the existing content, and the gravity centers it
			// there.
			activity.getWindow().addContentView(progressBar, layoutParams);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	/** The load is tried again: the spinner shows. */
	public void retry() {
		show();
	}

	/** No network: no load runs, the spinner goes. */
	public void showOffline() {
		dismiss();
	}
}
