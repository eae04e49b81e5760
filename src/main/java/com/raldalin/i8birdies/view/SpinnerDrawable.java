/*
 * Wraps a Drawable and rotates it about its center in whole steps. The spinner doesn't animate on
 * its own: each draw while running computes the stepped angle and posts frameRunnable for the next
 * step time. The runnable calls the FrameCallback, which is expected to cause another draw,
 * closing the loop. start and stop also call the callback at once, and stop cancels any pending
 * runnable. The callback is held only weakly.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import app.util.ThreadUtils;

public class SpinnerDrawable implements Animatable {

	public static interface FrameCallback {

		void onFrame(SpinnerDrawable spinner);

	}

	private Drawable drawable;

	private float pivotX;

	private float pivotY;

	private float rotation;

	private long duration;

	private int rotationCount;

	private long frameDelay;

	private float degreesPerStep;

	private long startTime;

	/**
	 * Reset to 0 by stop, so the first draw after a restart always advances.
	 */
	private long lastFrameTime;

	private WeakReference<FrameCallback> callback;

	private boolean running;

	private final Runnable frameRunnable = new Runnable() {

		@Override
		public void run() {
			FrameCallback callback = getCallback();
			if (callback != null) {
				callback.onFrame(SpinnerDrawable.this);
			}
		}

	};

	private FrameCallback getCallback() {
		return callback != null ? callback.get() : null;
	}

	private SpinnerDrawable(Drawable drawable) {
		this.drawable = drawable;
		final int width = drawable.getIntrinsicWidth();
		final int height = drawable.getIntrinsicHeight();
		// Bounds start at the origin so that half the intrinsic size is the center pivot.
		drawable.setBounds(0, 0, width, height);
		this.pivotX = width * 0.5f;
		this.pivotY = height * 0.5f;
		this.rotation = 0.0f;
		// setRotationCount runs while duration is still 0; setDuration then sets frameDelay to
		// 2000 / 360 = 5 ms.
		setRotationCount(360);
		setDuration(2000);
	}

	public static SpinnerDrawable create(Context context, int drawableResId) {
		return new SpinnerDrawable(context.getResources().getDrawable(drawableResId));
	}

	private void invokeCallback() {
		FrameCallback callback = getCallback();
		if (callback != null) {
			callback.onFrame(this);
		}
	}

	private void scheduleFrame(long runAt) {
		// Without a live callback no frame is posted, so the spinner holds its angle until
		// something draws it again.
		if (getCallback() != null) {
			ThreadUtils.postAtTime(frameRunnable, runAt);
		}
	}
	
	private void advance() {
		long current = SystemClock.uptimeMillis();
		long laps = current - startTime;
		// Example: 12 steps, 2000 ms and 1100 ms into the lap gives 12 * 1100 / 2000 = 6 steps,
		// which is 180 degrees.
		laps %= duration;
		long frameInterval = current - lastFrameTime;
		if (frameInterval >= frameDelay) {
			// integer division: the rotation moves in whole steps
			rotation = rotationCount * laps / duration * degreesPerStep;
			lastFrameTime = current;
			scheduleFrame(current + frameDelay);
		} else {
			// A draw sooner than frameDelay leaves the angle unchanged and schedules the remaining
			// wait.
			scheduleFrame(current + (frameDelay - frameInterval));
		}
	}

	public void draw(Canvas canvas) {
		int save = canvas.save();
		canvas.rotate(rotation, pivotX, pivotY);
		drawable.draw(canvas);
		canvas.restoreToCount(save);
		if (running) {
			// Advancing after drawing means each draw shows the angle computed on the previous
			// one.
			advance();
		}
	}

	public int getHeight() {
		return drawable.getIntrinsicHeight();
	}

	public int getWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	public void setCallback(FrameCallback callback) {
		this.callback = new WeakReference<FrameCallback>(callback);
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
		// Integer division: 2000 / 12 gives 166 ms.
		this.frameDelay = duration / rotationCount;
	}

	public void setRotationCount(int rotationCount) {
		this.rotationCount = rotationCount;
		// rotationCount must be nonzero, because the long division throws on zero.
		this.frameDelay = duration / rotationCount;
		this.degreesPerStep = 360f / rotationCount;
	}

	@Override
	public void start() {
		if (!running) {
			running = true;
			startTime = SystemClock.uptimeMillis();
			invokeCallback();
		}
	}

	@Override
	public void stop() {
		if (running) {
			running = false;
			lastFrameTime = 0L;
			ThreadUtils.removeCallbacks(frameRunnable);
			// Calling back on both start and stop lets the owner redraw at once to show the
			// change.
			invokeCallback();
		}
	}

}
