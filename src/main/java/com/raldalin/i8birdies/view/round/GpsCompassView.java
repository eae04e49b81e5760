package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.raldalin.i8birdies.R;

/**
 * The view with arrow and dial for showing the GPS direction.
 * <p>
 * Sub view parts include:
 * <ul>
 * <li>The arrow image, which is never rotated.</li>
 * <li>The dial image: It will spin per the degree</li>
 * <li>The marker image, shown while the degrees are not within 3 of zero.
 * </ul>
 * 
 */
public class GpsCompassView extends View {

	private int arrowOffset;
	private Drawable arrowDrawable;
	private Drawable dialDrawable;
	private Drawable markerDrawable;
	
	private float degrees;
	/** Whether or not the degrees are within 3 of zero */
	private boolean aligned;

	private int dialX;
	private int dialY;
	private int markerX;
	private int markerY;
	private int centerX;
	private int centerY;
	
	
	public GpsCompassView(Context context) {
		super(context);
		init(context);
	}

	public GpsCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GpsCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		arrowDrawable = getResources().getDrawable(R.drawable.img_compass_arrow);
		arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), 
				arrowDrawable.getIntrinsicHeight());
		dialDrawable = getResources().getDrawable(R.drawable.img_compass_dial);
		dialDrawable.setBounds(0, 0, dialDrawable.getIntrinsicWidth(), dialDrawable.getIntrinsicHeight());
		markerDrawable = getResources().getDrawable(R.drawable.img_compass_aligned_mark);
		markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight());
		// For example, a 30px marker and a 40px arrow give an offset of 10. The measured height is
		// then 60, and the arrow is drawn 10px down.
		arrowOffset = markerDrawable.getIntrinsicHeight() - arrowDrawable.getIntrinsicHeight() / 2; 
		aligned = false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces whatever super measured, ignoring the parent's specs.
		setMeasuredDimension(arrowDrawable.getIntrinsicWidth(), 
				arrowDrawable.getIntrinsicHeight() + arrowOffset * 2);
	}
	
	public void setDegrees(float degrees) {
		// Equal values skip the redraw once aligned fits them. Float.compare treats 0.0 and -0.0 as
		// different and NaN as equal to itself.
		if(Float.compare(this.degrees, degrees) != 0 || aligned != (degrees >= -3 && degrees <= 3)) {
			this.degrees = degrees;

			// Inclusive: -3 through 3 count as aligned, which hides the marker.
			if(degrees >= -3 && degrees <= 3) {
				aligned = true;
			} else {
				aligned = false;
			}
			
			postInvalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The dial is centered, and onDraw rotates it about the view center so it spins in place.
		dialX = (w - dialDrawable.getIntrinsicWidth()) / 2;
		dialY = (h - dialDrawable.getIntrinsicHeight()) / 2;
		centerX = w / 2;
		centerY = h / 2;
		
		// marker sits horizontally centered, right above the center
		markerX = centerX - markerDrawable.getIntrinsicWidth() / 2;
		// The marker's bottom edge sits on the vertical center.
		markerY = centerY - markerDrawable.getIntrinsicHeight();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The draw order is arrow, then dial, then marker; each later image covers the earlier
		// ones.
		canvas.save();
		canvas.translate(0, arrowOffset);
		arrowDrawable.draw(canvas);
		canvas.restore();
		
		canvas.save();
		// Rotating before translating keeps the pivot at the view center rather than at the dial's
		// corner.
		canvas.rotate(degrees, centerX, centerY);
		canvas.translate(dialX, dialY);
		dialDrawable.draw(canvas);
		canvas.restore();
		
		if(!aligned) {
			canvas.save();
			canvas.translate(markerX, markerY);
			markerDrawable.draw(canvas);
			canvas.restore();
		}
	}
}
