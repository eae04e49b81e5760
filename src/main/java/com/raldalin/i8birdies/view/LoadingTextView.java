package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selvoza.framework.DrawableIds;

import app.util.ThreadUtils;

import com.raldalin.i8birdies.activity.ProgressIndicator;

public class LoadingTextView extends TextView implements ProgressIndicator {
	
	private boolean loading;
	
	private int spinnerColor = DrawableIds.loading_spinner;
	
	private SpinnerDrawable spinner;
	
	private int offsetX;
	
	private int offsetY;
	
	private SpinnerDrawable.FrameCallback frameCallback = new SpinnerDrawable.FrameCallback() {

		@Override
		public void onFrame(SpinnerDrawable spinner) {
			ThreadUtils.requestApplyInsets(LoadingTextView.this);
		}
		
	};

	public LoadingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		observeLayout();
	}
	
	private void updateOffsets() {
		if (spinner != null) {
			int spinnerWidth = spinner.getWidth();
			int spinnerHeight = spinner.getHeight();
			int width = getWidth();
			int height = getHeight();
			offsetX = (width - spinnerWidth) / 2;
			offsetY = (height - spinnerHeight) / 2;
			invalidate();
		}
	}
	
	private void observeLayout() {
		getViewTreeObserver().addOnGlobalLayoutListener(() -> updateOffsets());
	}

	/** The spinner drawn while loading; a spinner already running keeps its drawable. */
	public void setLoadingDrawableResId(int resId) {
		spinnerColor = resId;
		if (!loading) {
			spinner = null;
		}
	}

	public void startLoading() {
		show();
	}

	@Override
	public boolean isShowing() {
		return loading;
	}

	@Override
	public void dismiss() {
		if (spinner != null) {
			spinner.stop();
		}
		loading = false;
		ThreadUtils.requestApplyInsets(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (loading) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void show() {
		if (spinner == null) {
			spinner = SpinnerDrawable.create(getContext(),
					spinnerColor);
			spinner.setRotationCount(12);
			spinner.setCallback(frameCallback);
			updateOffsets();
		}
		if (!loading) {
			spinner.start();
		}
		loading = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (loading) {
			final int save = canvas.save();
			canvas.translate(offsetX, offsetY);
			spinner.draw(canvas);
			canvas.restoreToCount(save);
		} else {
			super.onDraw(canvas);
		}
	}

}
