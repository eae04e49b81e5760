/*
 * A two-state switch drawn from a track drawable and a sliding thumb drawable, keeping its own
 * checked field in place of the checkbox state. Touch events either drag the thumb, then animate
 * it to whichever end it is nearer when released, or, for a short still tap, toggle through
 * performClick. The animation moves the thumb a fixed step every 16 ms through a Handler message
 * loop, and when the thumb reaches an end, setChecked runs 10 ms later and tells the listener. The
 * view's size is always the intrinsic size of the on-track drawable.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatCheckBox;


public class SlideButton extends AppCompatCheckBox {
	
	private Drawable thumbDrawable;
	private Drawable onTrackDrawable;
	private Drawable offTrackDrawable;
	private Drawable disabledDrawable;
	private ClickRunnable clickRunnable;
	
	private int trackWidth;
	private int trackHeight;
	private int thumbWidth;
	private int thumbOffset;
	private int maxThumbOffset;
	private int touchSlop;
	private float touchDownX;
	private float touchDownY;
	private boolean towardChecked;
	private boolean checked = true;
	private boolean notifying;
	private final int fullAlpha = 0xff;
	private int alpha = fullAlpha;
	private final int animDurationMs = 350;
	private int animSpeedPx;
	private boolean animating;
	private int animStep;
	private int animPosition;
	private RectF trackRect;
	
	/**
	 * Runs the Runnable carried by each message with what 1000; startAnimation removes all such
	 * queued messages, which ends any earlier frame loop.
	 */
	private Handler handler = new Handler() {
	     @Override
	     public void handleMessage(Message msg) {
	          if (msg.what == 1000 && msg.obj != null) {
	               ((Runnable)msg.obj).run();
	          }
	     }
	};

	public SlideButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final int[] attrIds = com.raldalin.i8birdies.R.styleable.slideButton;
		final TypedArray a = context.obtainStyledAttributes(attrs, attrIds, defStyle, 0);
		final boolean altOffTrack = a.getBoolean(com.raldalin.i8birdies.R.styleable.slideButton_alternateOffTrack, false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		thumbDrawable = context.getResources().getDrawable(com.raldalin.i8birdies.R.drawable.slideThumb);
		onTrackDrawable = context.getResources().getDrawable(com.raldalin.i8birdies.R.drawable.slideOn);
		if (altOffTrack) {
			offTrackDrawable = context.getResources().getDrawable(com.raldalin.i8birdies.R.drawable.slideOffAlternate);
		} else {
			offTrackDrawable = context.getResources().getDrawable(com.raldalin.i8birdies.R.drawable.slideOff);
		}
		disabledDrawable = context.getResources().getDrawable(com.raldalin.i8birdies.R.drawable.slideDisabled);
		trackWidth = onTrackDrawable.getIntrinsicWidth();
		trackHeight = onTrackDrawable.getIntrinsicHeight();
		thumbWidth = thumbDrawable.getIntrinsicWidth();
		// The thumb stops at 95% of the free track width: a 100 px track and a 40 px thumb give
		// (100 - 40) * 0.95 = 57.
		maxThumbOffset = (int)((trackWidth - thumbWidth) * 0.95);
		thumbOffset = checked ? maxThumbOffset : 0;
		// The speed is 350 px per second scaled by screen density and rounded: density 2 gives
		// 700, density 3 gives 1050.
		final int density = (int)(animDurationMs * context.getResources().getDisplayMetrics().density + 0.5f);
		animSpeedPx = density;
		trackRect = new RectF(0, 0, trackWidth, trackHeight);
		a.recycle();
	}

	private void stepAnimation() {
		// Integer arithmetic moves the thumb by speed * 16 / 1000 per frame: 700 gives 11 px, -700
		// gives -11 px.
		animPosition += animStep * 16 / 1000;
		// The position is clamped to the end it reached and the checked state for that end is set
		// through setCheckedDelayed.
		if (animPosition <= 0) {
			stopAnimation();
			animPosition = 0;
			setCheckedDelayed(false);
		} else if (animPosition >= maxThumbOffset) {
			stopAnimation();
			animPosition = maxThumbOffset;
			setCheckedDelayed(true);
		}
		thumbOffset = animPosition;
		invalidate();
	}
	
	private void startAnimation(final boolean checked) {
		handler.removeMessages(1000);
		animating = true;
		animStep = checked ? animSpeedPx : -animSpeedPx;
		animPosition = thumbOffset;
	    new AnimationRunnable().run();
	}
	
	private void stopAnimation() {
		animating = false;
	}
	
	private void setCheckedDelayed(final boolean checked) {
		SlideButton.this.postDelayed(new Runnable() {
	             @Override
	             public void run() {
	                  setChecked(checked);
	             }
	        }, 10);
	}
	
	/**
	 * Each frame is a new Message with what 1000, run by the handler after 16 ms;
	 * AnimationRunnable posts itself again this way until animating is false.
	 */
	public void postFrame(Runnable animation) {  
	     Message msg = new Message();
	     msg.what = 1000;
	     msg.obj = animation;
	     handler.sendMessageDelayed(msg, 16);
	}

	public OnCheckedStateChangeListener getListener() {
		return checkedStateListener;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The layer is bounded to the track and drawn with alpha, which stays at full 0xff;
		// restore at the end composites it.
		canvas.saveLayerAlpha(trackRect, alpha, Canvas.ALL_SAVE_FLAG);
		// The disabled drawable takes priority over the checked state; the thumb is drawn on top
		// of the chosen track in every case.
		if (!isEnabled()) {
			disabledDrawable.setBounds(0, 0, trackWidth, trackHeight);
			disabledDrawable.draw(canvas);
		} else if (checked) {
			onTrackDrawable.setBounds(0, 0, trackWidth, trackHeight);
			onTrackDrawable.draw(canvas);
		} else {
			offTrackDrawable.setBounds(0, 0, trackWidth, trackHeight);
			offTrackDrawable.draw(canvas);
		}
		thumbDrawable.setBounds(thumbOffset, 0, thumbOffset + thumbWidth, trackHeight);
		thumbDrawable.draw(canvas);
		canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so parent constraints never change the size.
		setMeasuredDimension(trackWidth, trackHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean command = false;
		float dx, dy;

		dx = Math.abs(x - touchDownX);
		dy = Math.abs(y - touchDownY);

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			boolean wasChecked = checked;
			// The thumb follows the finger from the end it started at, then is clamped to
			// 0..maxThumbOffset.
			thumbOffset = (int) (event.getX() - touchDownX + (wasChecked ? maxThumbOffset : 0));
			if (thumbOffset < 0)
				thumbOffset = 0;
			if (thumbOffset > maxThumbOffset)
				thumbOffset = maxThumbOffset;
			// The switch leans to checked once the thumb is past the middle: a 100 px track and 40
			// px thumb give a threshold of 30 px.
			towardChecked = (thumbOffset > trackWidth / 2 - thumbWidth / 2);
			invalidate();
			return isEnabled();
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float time = event.getEventTime() - event.getDownTime();
			// Moving less than the touch slop on both axes within one second counts as a tap and
			// falls through to the click code below instead of animating.
			if (dy < touchSlop && dx < touchSlop && time < 1000) {
				command = true;
				break;
			}
			startAnimation(towardChecked);
			invalidate();
			return isEnabled();
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking over the horizontal drag.
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			touchDownX = x;
			touchDownY = y;
			break;
		default:
			invalidate();
			return isEnabled();
		}
		
		if (command) {
			if (clickRunnable == null) {
				clickRunnable = new ClickRunnable();
			}
			// performClick runs directly only if the Runnable could not be posted.
			if (!post(clickRunnable)) {
				performClick();
			}
		}
		invalidate();
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// A tap during an animation reverses its direction; otherwise it animates toward the
		// opposite of the current state.
		startAnimation(animating ? animStep < 0 : !checked);
		return true;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			// The thumb jumps to the end for the new state, so a state set from code takes effect
			// without animating.
			thumbOffset = checked ? maxThumbOffset : 0;
			invalidate();
			// The flag keeps a listener that calls setChecked from triggering a nested
			// notification; the listener is only called when the state actually changes.
			if (!notifying) {
				notifying = true;
				if (checkedStateListener != null)
					checkedStateListener.onCheckedStateChanged(checked);
				notifying = false;
			}
		}
	}

	private OnCheckedStateChangeListener checkedStateListener;

	public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
		this.checkedStateListener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
	
	private class ClickRunnable implements Runnable {
		@Override
		public void run() {
			performClick();
		}
	}

	public interface OnCheckedStateChangeListener {
		public void onCheckedStateChanged(boolean checked);
	}
	
	private final class AnimationRunnable implements Runnable {
	     @Override
	     public void run() {
	          if (!animating) {
	               return;
	          }
	          stepAnimation();
	          postFrame(this);
	    }
	}
}
