package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;
import statusbar.StatusBarUtil;

/**
 * A generic badge view. Badges can be added to manually draw badge
 * shapes and text on top of a view. By default, a badge is anchored
 * to the top right corner of the parent view.
 */
public class BadgeView extends View {
	private Context context;
	private int badgeWidth = 0;  // width of the badge
	private int badgeHeight = 0; // height of the badge

	private int marginH;    // horizontal margin width of badge
	private int marginV;    // vertical margin height of badge
	/**
	 * 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 center. Other values leave gravity
	 * unchanged.
	 */
	private int badgePosition;  	 // position of badge
	private int tabIndex;

	private Paint.FontMetrics fontMetrics;
	/**
	 * 1 circle, 2 rectangle, 3 oval, 4 rounded rectangle, 5 square, as drawn in onDraw.
	 */
	private int shapeType = 1;  	 // predefined shape type, default to circle
	private int strokeWidth;
	private int strokeColor = Color.WHITE; // default to white color for border
	private int badgeColor = Color.WHITE;  // default to white color for text
	private int defaultBadgeColor = AppUtil.getColor(R.color.badgeBackground); // default badge color
	private int textSize;

	private RectF outerRect;    // outer rect of the badge
	private RectF innerRect;    // inner rect of the badge
	private String badgeText = ""; // Text to display

	private Paint fillPaint;    // fill paint
	private Paint strokePaint;  // stroke paint
	private Paint textPaint;    // text paint

	private boolean badgeVisible = false;  // flag for badge showing state
	private boolean withStroke = false;    // whether enable badge stroke
	
	public BadgeView(Context context, View target) {
		this(context, null, 0, target, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}

	/** 
	 * Initializes the badge
	 * @param target target view whose badge is generated in connection to
	 * @param tabIndex index of tabs if target is in a tabWidget
	 */
	private void init(Context context, View target, int tabIndex) {
		this.context = context;
		this.tabIndex = tabIndex;
		outerRect = new RectF();
		innerRect = new RectF();
		// dpToPx truncates. Example: 12 dp at density 1.5 gives 18 px.
		strokeWidth = dpToPx(2);
		textSize = dpToPx(12);

		// Configure the text paint.
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(badgeColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(true);

		// Configure the stroke paint.
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeWidth(strokeWidth);
		// The stroke is a filled shape drawn under a smaller fill shape, so the visible ring is
		// strokeWidth wide.
		strokePaint.setStyle(Paint.Style.FILL);

		// Configure the fill paint.
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(defaultBadgeColor);
		fillPaint.setStyle(Paint.Style.FILL);

		badgePosition = 2;
		// With a null target the badge is not attached anywhere.
		if (target != null) {
			attachToTab(target);
		}
		
		this.setId(ResourceIds2.badgeView);
	}
	
	/**
	 * Create a FrameLayout as wrapper for target view to show the badge
	 */
	private void attachToTab(View target) {
		ViewGroup parentView;
		ViewGroup.LayoutParams oldParams;

		// If target is an instance of TabWidget, assign its tab view as the target
		if (target instanceof TabWidget) {
			// The tab view is cast to ViewGroup, so tab indicators must be view groups.
			View tabView = ((TabWidget)target).getChildTabViewAt(tabIndex);
			parentView = (ViewGroup)tabView.findViewById(ResourceIds2.badgeContainer);
			if (parentView == null) {
				((ViewGroup)tabView).addView(parentView = new FrameLayout(context),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			this.setVisibility( View.GONE);
			parentView.addView(this);
		}
		else
		{
			// If target is a normal view, wrap the target with a FrameLayout
			// unless it is already wrapped, and add this badge to the wrapper.
			ViewGroup targetParent = (ViewGroup) target.getParent();
			// A parent already carrying the badgeContainer id is reused, so several badges on one
			// target share one wrapper.
			parentView = (targetParent.getId() == ResourceIds2.badgeContainer) ? targetParent : new FrameLayout(context);
			parentView.setId(ResourceIds2.badgeContainer);

			if (targetParent.getId() != ResourceIds2.badgeContainer)
			{
				int index = targetParent.indexOfChild(target);
				targetParent.removeView(target);
				// The wrapper takes the target's slot and layout params. lp is copied at the line
				// below before the height is forced to MATCH_PARENT, so the target keeps its own
				// height.
				oldParams = target.getLayoutParams();
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(oldParams);
				oldParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				targetParent.addView(parentView, index, oldParams);
				lp.gravity = Gravity.CENTER;
				parentView.addView(target, lp);
			}
			// Hidden until setBadgeText or setBadgeNumber calls show().
			this.setVisibility( View.GONE);
			parentView.addView(this);
			targetParent.invalidate();
		}
	}

	/**
	 * Convert a dp value to pixels
	 * @param dp dp value needs to be transformed
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Apply size, gravity and margins of this badge according to its position
	 */
	private void applyLayoutParams() {
		// Assumes the parent gives FrameLayout params, which holds for the wrappers built above.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.getLayoutParams();
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.width = badgeWidth;
		lp.height = badgeHeight;
		switch (badgePosition) {
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(marginH, marginV, 0, 0);
			break;
		case 2:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, marginV, marginH, 0);
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(marginH, 0, 0, marginV);
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, marginH, marginV);
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		}
		setLayoutParams(lp);
	}

	/**
	 * Make this badge visible
	 */
	private void show() {
		// Layout params are applied on every call. An already visible view is also redrawn.
		if ( this.getVisibility() == View.VISIBLE && badgeVisible) {
			//invalidate
			applyLayoutParams();
			this.postInvalidate();
		} else {
			this.setVisibility( View.VISIBLE);
			badgeVisible = true;
			applyLayoutParams();
		}
	}
	
	/**
	 * Make this badge invisible
	 */
	public void hide() {
		this.setVisibility( View.GONE);
		badgeVisible = false;
	}

	/**
	 * Set the badge number
	 * @param value badge number value
	 * @param maxNum maximum badge number, over this number overNumStr is displayed
	 * @param overNumStr text displayed when value is over maxNum
	 */
	public void setBadgeNumber(int value, int maxNum, String overNumStr) {
		// Values up to maxNum show their digits. Larger values show overNumStr, and a circle
		// becomes a rounded rectangle to fit it.
		badgeText = value <= maxNum ? String.valueOf(value) : overNumStr;
		if (1 == shapeType) {
			shapeType = value > maxNum ? 4 : 1;
		}
		// Values under 10, including negatives, use 12 dp text. All others use 9 dp.
		textSize = dpToPx( value < 10 ? 12 : 9);
		textPaint.setTextSize(textSize);
		setBadgeText(badgeText);
	}

	public void setBadgeCount(long count) {
		// Counts beyond the int range wrap when cast. Example: 150 shows "99+".
		setBadgeNumber((int)count, 99, "99+");
	}

	/**
	 * Get the badge text
	 * @return badge text
	 */
	public String getBadgeText() {
		return badgeText;
	}

	/**
	 * Set the badge text
	 * @param badgeText text of badge
	 */
	public void setBadgeText(String badgeText) {
		this.badgeText = badgeText;
		if (withStroke) {
			// Measure full text width
			// add extra 8dp of padding
			badgeWidth = (int) textPaint.measureText(badgeText) + dpToPx(8);
			// Fixed height of 20dp
            badgeHeight = dpToPx(20);
		} else {
			// Measure full text width, add extra 4dp of padding
			badgeWidth = (int) textPaint.measureText(badgeText) + dpToPx(4);
			// Fixed height of 16dp
			badgeHeight = dpToPx(16);
		}
		// Example at density 2 without stroke: 30 px of text gives 38 x 32, squared to 38 x 38 for
		// a circle.
		if (1 == shapeType) { //square bounds if circle
			badgeWidth = badgeHeight = Math.max(badgeWidth, badgeHeight);
		} else if (4 == shapeType) { //adding extra 2dp width
			badgeWidth += dpToPx(2);
		}
		// Margins reset to 5 dp on every text change, replacing values from setBadgeMarginH and
		// setImmersing.
		marginH = marginV = dpToPx(5);
		show();
	}
	
	public void setBadgeBoldText(boolean bold) {
		textPaint.setFakeBoldText(bold);
		invalidate();
	}
	
	public void setBadgeMarginH(int marginHeight) {
		this.marginH = dpToPx(marginHeight);
		applyLayoutParams();
	}
	
	/**
	 * Each call with true adds the status bar height again. Example: marginV 10 with a 48 px bar
	 * gives 58, and a second call gives 106.
	 */
	public void setImmersing(boolean im) {
		this.marginV =
			im ?
			StatusBarUtil.getStatusBarHeight(this.getContext()) + this.marginV :
				this.marginV;
		applyLayoutParams();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		outerRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		innerRect.set(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);

		fontMetrics = textPaint.getFontMetrics();
		// Baseline that centers the glyph box vertically. Example: ascent -11, descent 3, height
		// 32 gives dist 7 and textY 16 + 4 = 20.
		float dist = (fontMetrics.descent - fontMetrics.ascent)/2;
		float textX = (float) (getMeasuredWidth() / 2.0);
		float textY = getMeasuredHeight()/2.0f + (dist - fontMetrics.descent);
		float centerX = getMeasuredWidth()/2.0f, centerY = getMeasuredHeight()/2.0f;
		switch (shapeType) {
		case 1:
			// Draw a circle with fillPaint paint.
			if (withStroke) {
				// The radius is half the width. The circle shape was sized square in setBadgeText.
				canvas.drawCircle(centerX, centerY, centerX, strokePaint);
				canvas.drawCircle(centerX, centerY, centerX - strokeWidth, fillPaint);
			} else {
				canvas.drawCircle(centerX, centerY, centerX, fillPaint);
			}
			canvas.drawText(badgeText, textX, textY, textPaint);
			break;
		case 2:
			// Draw a rectangle with fillPaint paint.
			if (withStroke) {
				canvas.drawRect(outerRect, strokePaint);
				canvas.drawRect(innerRect, fillPaint);
			} else {
				canvas.drawRect(outerRect, fillPaint);
			}
			canvas.drawText(badgeText, textX, textY, textPaint);
			break;
		case 3:
			// Draw an oval with fillPaint paint.
			if (withStroke) {
				canvas.drawOval(outerRect, strokePaint);
				canvas.drawOval(innerRect, fillPaint);
			} else {
				canvas.drawOval(outerRect, fillPaint);
			}
			canvas.drawText(badgeText, textX, textY, textPaint);
			break;
		case 4:
			// Draw a rounded rectangle with corner radius 24px with fillPaint paint.
			if (withStroke) {
				// The corner radius is a fixed 24 px, not scaled by density.
				canvas.drawRoundRect(outerRect, 24f, 24f, strokePaint);
				canvas.drawRoundRect(innerRect, 24f, 24f, fillPaint);
			} else {
				canvas.drawRoundRect(outerRect, 24f, 24f, fillPaint);
			}
			canvas.drawText(badgeText, textX, textY, textPaint);
			break;
		case 5:
			// The square uses the shorter side, anchored at the top-left, with its text centered
			// in it.
			int s = Math.min(getMeasuredHeight(), getMeasuredWidth());

			// Draw a square with fillPaint paint.
			if (withStroke) {
				outerRect.set(0, 0, s, s);
				innerRect.set(strokeWidth, strokeWidth, s - strokeWidth, s - strokeWidth);
				canvas.drawRect(outerRect, strokePaint);
				canvas.drawRect(innerRect, fillPaint);
			} else {
				outerRect.set(0, 0, s, s);
				canvas.drawRect(outerRect, fillPaint);
			}
			canvas.drawText(badgeText, s/2.0f, (dist - fontMetrics.descent) + s/2.0f, textPaint);
			break;
		}
	}
}
