/*
 * Draws a horizontal track with one or two circular thumbs and lets the user drag them to pick a
 * range as percents of the track. onSizeChanged derives the thumb radius from the view height,
 * places the thumbs at the two ends and sets leftLimit, rightLimit and rangeSpan, which every
 * later move and percent depends on. A touch grabs the thumb whose square around its center holds
 * the finger. Each move clamps that thumb between its end and the other thumb, and then the
 * listener gets both thumbs. In single mode only the right thumb is drawn or moved, and the
 * selected track runs from the left edge to it.
 */
package com.raldalin.i8birdies.teetime.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoWaySeekBar extends View {
	private Thumb leftThumb;
	private Thumb rightThumb;
	private RectF rect;
	private int radius;
	private int innerRadius;
	private int width;
	private int height;
	private float leftLimit;
	private float rightLimit;
	private float rangeSpan;
	private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int trackColor;
	private int thumbColor;
	private int selectedColor;
	private PointF tmpPoint = new PointF(0, 0);
	private float centerY;
	private int minValue;
	private int maxValue;
	private boolean singleThumb;
	private boolean dragging = false;
	private final int padding = 10;
	private RangeChangeListener rangeChangeListener;
	
	public interface RangeChangeListener {
		public void onRangeChanged(Thumb leftThumb, Thumb rightThumb);
	}
	
	
	/**
	 * Holds a thumb's center and its share of the track; the percent is recomputed whenever x goes
	 * through setX.
	 */
	public class Thumb {
		private PointF position;
		private float x;
		private float y;
		private boolean pressed;
		private RectF touchBounds = new RectF();
		private float percent;
		private float getX() {
			return x;
		}

		private float getY() {
			return y;
		}
		
		private RectF getTouchBounds() {
			// The box is a square of side 2 * radius around the center, refilled into one reused
			// RectF on each call.
			touchBounds.set(x - radius, y- radius, x + radius, y + radius);
			return touchBounds;
		}

		private boolean isPressed() {
			return pressed;
		}

		private void setX(float x) {
			this.x = x;
			// Rounds to two decimals: with leftLimit 30, rangeSpan 340 and x 200, 170 / 340 * 100
			// = 50, giving 0.5.
			percent = Math.round((x - leftLimit) / rangeSpan * 100f) / 100f;
		}

		private void setPressed(boolean pressed) {
			this.pressed = pressed;
		}
		
		public float getPercent() {
			return this.percent;
		}
		
		public void setPercent(float percent) {
			this.percent = percent;
		}
		public void setPosition(PointF position) {
			this.position = position;
			// Coordinates are copied into x and y, so later changes to the passed point, such as
			// onSizeChanged reusing tmpPoint, do not move the thumb.
			setX(position.x);
			this.y = position.y;
		}
	}


	public TwoWaySeekBar(Context context,AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public void configure(boolean singleThumb, int minValue, int maxValue, int trackColor, int thumbColor, int selectedColor) {
		this.singleThumb = singleThumb;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.trackColor = trackColor;
		this.thumbColor = thumbColor;
		this.selectedColor = selectedColor;
		thumbPaint.setColor(thumbColor);
	}
	

	private void initialize() {
		leftThumb = new Thumb();
		rightThumb = new Thumb();
		rect = new RectF();
		this.trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setStrokeWidth(16);
		thumbPaint.setStyle(Paint.Style.FILL);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before the first size change has set the dimensions.
		if (width == 0 || height == 0) {
			return;
		}
		trackPaint.setColor(trackColor);
		canvas.drawLine(padding, centerY, width - padding, centerY, trackPaint);
		
		trackPaint.setColor(selectedColor);
		if (singleThumb) {
			canvas.drawLine(padding, centerY, rightThumb.getX(), rightThumb.getY(), trackPaint);
		}else {
			canvas.drawLine(leftThumb.getX(), leftThumb.getY(), rightThumb.getX(), rightThumb.getY(), trackPaint);
		}
		//draw the white outer circles of the thumbs
		thumbPaint.setColor(Color.WHITE); 
		if (!singleThumb) {
			rect.set(leftThumb.getX() - radius, leftThumb.getY() - radius, leftThumb.getX() + radius, leftThumb.getY() + radius);
			canvas.drawOval(rect, thumbPaint);
		}
		rect.set(rightThumb.getX() - radius, rightThumb.getY() - radius, rightThumb.getX() + radius, rightThumb.getY() + radius);
		canvas.drawOval(rect, thumbPaint);
		
		// Each thumb is a white circle of radius with a thumbColor circle five pixels smaller on
		// top, leaving a white ring; the right thumb is drawn last, so it covers the left where
		// they meet.
		thumbPaint.setColor(thumbColor);
		if (!singleThumb) {
			rect.set(leftThumb.getX() - innerRadius, leftThumb.getY() - innerRadius, leftThumb.getX() + innerRadius, leftThumb.getY() + innerRadius);
			canvas.drawOval(rect, thumbPaint);
		}
		rect.set(rightThumb.getX() - innerRadius, rightThumb.getY() - innerRadius, rightThumb.getX() + innerRadius, rightThumb.getY() + innerRadius);
		canvas.drawOval(rect, thumbPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int mode_height = MeasureSpec.getMode(heightMeasureSpec);
		// For wrap_content and unspecified heights, the spec handed to View's default measuring
		// yields 60 pixels; an exact height is passed through. The local height hides the field of
		// the same name.
		switch (mode_height) {
		case MeasureSpec.AT_MOST:
			// wrap_content
			height = MeasureSpec.makeMeasureSpec(60, MeasureSpec.AT_MOST);
			
			break;
		case MeasureSpec.UNSPECIFIED:
			height = MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY);
			break;
		case MeasureSpec.EXACTLY:
			// match_parent,xxxdp
			height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			break;
		}
		super.onMeasure(widthMeasureSpec, height);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// With a height of 60 and no padding, radius is 30, innerRadius 25 and centerY 30; a width
		// of 400 gives leftLimit 30, rightLimit 370 and rangeSpan 340, so a thumb circle never
		// crosses the view edge.
		radius = h / 2;
		innerRadius = radius - 5;
		centerY = radius + getPaddingTop();
		tmpPoint.x = radius + getPaddingLeft();
		leftLimit = tmpPoint.x;
		tmpPoint.y = centerY;
		// In single mode the left thumb is never placed, so its x stays at zero.
		if (!singleThumb)
			leftThumb.setPosition(tmpPoint);
		tmpPoint.x = width - radius - getPaddingRight();
		rightLimit = tmpPoint.x;
		rightThumb.setPosition(tmpPoint);
		rangeSpan = rightLimit - leftLimit;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.performClick();
		// Stops parents such as scroll containers from taking over the drag; the hold is released
		// on up or cancel.
		getParent().requestDisallowInterceptTouchEvent(true);
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// A touch outside both thumbs leaves dragging false, so the moves that follow in that
			// gesture are ignored.
			dragging = tryGrabThumb(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				moveThumb(x);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			releaseThumbs();
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		
		if (dragging) {
			invalidate();
		}
		
		// Returning true keeps the rest of the gesture coming to this view even when no thumb was
		// grabbed.
		return true;
	}
	
	private boolean tryGrabThumb(float x, float y) {
		// The left thumb is checked first, so it wins where the two touch boxes overlap; the
		// grabbed thumb jumps to the finger's x without clamping and without notifying the
		// listener.
		if(!singleThumb && leftThumb.getTouchBounds().contains((int)x, (int)y)) {
			leftThumb.setX(x);
			leftThumb.setPressed(true);
			return true;
		}
		if (rightThumb.getTouchBounds().contains((int)x, (int)y)) {
			rightThumb.setX(x);
			rightThumb.setPressed(true);
			return true;
		}
		return false;
	}
	
	private void moveThumb(float x) {
		if (!singleThumb && leftThumb.isPressed()) {
			moveLeftThumb(x);
			notifyRangeChanged();
		}else if (rightThumb.isPressed()) {
			moveRightThumb(x);
			notifyRangeChanged();
		}
	}
	
	private void notifyRangeChanged() {
		if (rangeChangeListener != null)
			rangeChangeListener.onRangeChanged(leftThumb, rightThumb);
	}

	private void releaseThumbs() {
		dragging = false;
		leftThumb.setPressed(false);
		rightThumb.setPressed(false);
	}

	private void moveLeftThumb(float x) {
		if (x < leftLimit) {
			x = leftLimit;
		}else if(x > rightThumb.getX() - radius){
			x = rightThumb.getX() - radius;
		}
		leftThumb.setX(x);
	}
	
	private void moveRightThumb(float x) {
		if (x > rightLimit) {
			x = rightLimit;
		}else if(x < leftThumb.getX() + radius){
			x = leftThumb.getX() + radius;
		}
		rightThumb.setX(x);
	}
	
	/**
	 * Needs layout to have run, because it uses leftLimit and rangeSpan. The exact percent passed
	 * in replaces the rounded one. With two thumbs it notifies the listener, like the right setter.
	 */
	public void setDefaultLeftPercent(float defaultLeftPercent) {
		moveLeftThumb(leftLimit + rangeSpan * defaultLeftPercent);
		leftThumb.setPercent(defaultLeftPercent);
		if (!singleThumb)
			notifyRangeChanged();
		invalidate();
	}
	
	public void setDefaultRightPercent(float defaultRightPercent) {
		// Maps the percent onto the track starting from leftLimit, so 0.5 with leftLimit 30 and
		// rangeSpan 340 gives 200, then clamps it; the stored percent stays the one passed in even
		// if the position was clamped.
		moveRightThumb(leftLimit + rangeSpan * defaultRightPercent);
		rightThumb.setPercent(defaultRightPercent);
		notifyRangeChanged();
		invalidate();
	}


	public void setRangeChangeListener(RangeChangeListener rangeChangeListener) {
		this.rangeChangeListener = rangeChangeListener;
	}
	
	
	
	
	
}
