package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

/**
 * Shows the given stroke marks. Allows .5 to show
 * a half dot.
 * 
 */
public class GivingStrokeMarkView extends FrameLayout {

	private Paint paint;
	private int radius;
	private int diameter;
	private int gap;

	private int width;
	/** Whether or not shows half dot */
	private boolean hasHalf;
	private int count;
	private int centerY;
	private float givingStrokes;

	private RectF halfArc;
	
	public GivingStrokeMarkView(Context context) {
		super(context);
		init(context);
	}

	public GivingStrokeMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GivingStrokeMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are ignored. The size is always the computed dot row width by one dot
		// diameter.
		setMeasuredDimension(width, diameter);
	}
	
	private void init(Context context) {
		// A ViewGroup skips onDraw without a background. A transparent color keeps onDraw running
		// while drawing nothing visible.
		setBackgroundColor(0);
		radius = ViewHelper.dpToPx(context, 3.0F);
		diameter = radius * 2;
		centerY = radius;
		gap = ViewHelper.dpToPx(context, 2.0F);
		
		paint = new Paint();
		int color = getResources().getColor(R.color.green);
		setColor(color);
		paint.setAntiAlias(true);

		if(isInEditMode()) {
			setGivingStrokes(3.5f);
		}
	}
	
	public void setColor(int color) {
		paint.setColor(color);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int cx = radius;
		for(int i = 0; i < count; i++) {
			canvas.drawCircle(cx, centerY, radius, paint);
			cx += diameter + gap;
		}
		
		if(hasHalf) {
			canvas.drawArc(halfArc, 135f, 180f, false, paint);
		}
	}
	
	/**
	 * Sets the giving stroke number to show
	 * 
	 * @param strokes The giving stroke number to show
	 */
	public void setGivingStrokes(float strokes) {
		setGivingStrokes(strokes, false);
	}
	
	/**
	 * Sets the giving stroke number to show. If needed, call requestLayout
	 * so that the view can be formed per the new value
	 */
	public void setGivingStrokes(float strokes, boolean requestLayout) {
		this.givingStrokes = strokes;
		
		count = (int)strokes;
		// A fractional part above 0.4 adds a half dot: 3.5 gives three dots and a half, while 3.3
		// gives three dots.
		if(strokes - count > 0.4) {
			hasHalf = true;
		} else {
			hasHalf = false;
		}

		// For example, with diameter 12px and gap 4px, 3.5 gives 3*12 + 2*4 = 44, plus 4 + 12 for
		// the half = 60.
		width = count * diameter + (count - 1) * gap;
		if(hasHalf) {
			width += gap + diameter;
		}
		
		// A count of 0 gives -gap, which is clamped to 0 and hidden. 0.5 gives -gap + gap +
		// diameter, so a lone half dot stays visible.
		if(width <= 0) {
			width = 0;
			setVisibility(INVISIBLE);
		} else {
			setVisibility(VISIBLE);
		}
		// The half dot fills the box of the last dot position: a 180-degree arc starting at 135
		// degrees.
		halfArc = new RectF(width - diameter, 0, width, diameter);
		
		// requestLayout is needed when the width changes, since onMeasure reports it.
		// postInvalidate alone redraws at the old size.
		if(requestLayout) {
			requestLayout();
		} else {
			postInvalidate();
		}
	}
	
	public float getGivingStrokes() {
		return givingStrokes;
	}
}
