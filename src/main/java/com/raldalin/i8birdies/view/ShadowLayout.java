/*
 * Draws the layout's background as a bitmap holding a filled rounded rectangle with a blurred
 * shadow, sized to the view. Corner radius, shadow radius, offsets and colours come from XML
 * attributes once, at construction, and padding is set so that children stay inside the shadow.
 * Changing the shadow goes through invalidateShadow, which marks it pending and requests a layout;
 * onSizeChanged or onLayout then rebuilds the bitmap. A bitmap is reused while the view size stays
 * the same and is recycled before a new one is made.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.R;
import app.resources.DimenRes;
import com.raldalin.i8birdies.R.styleable;

// a FrameLayout with a customizable drawable shadow
public class ShadowLayout extends FrameLayout {
	protected int backgroundResId;

	protected int backgroundColor;
	protected float cornerRadius;
	protected float shadowRadius;
	protected float shadowDx, shadowDy;
	protected int shadowColor;
	boolean shadowEnabled = true;

	private BitmapDrawable shadowDrawable;
	private Bitmap shadowBitmap;

	private boolean invalidateOnSizeChanged = true;
	private boolean shadowPending = false;

	public ShadowLayout(Context context) {
		super(context);
		init(context, null);
	}

	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Returning 0 here and for the width keeps the shadow bitmap, which is the background, from
	 * holding the view at least at the size it had when that bitmap was made.
	 */
	@Override
	protected int getSuggestedMinimumHeight() {
		return 0;
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		return 0;
	}

	private void init(Context context, AttributeSet attrs) {
		readAttributes(context, attrs);
		updatePadding();
	}

	/**
	 * Padding shrinks on the side the shadow is offset toward and grows on the other, with each
	 * value cut to an int: shadowRadius 10, dx 3, dy 4 gives left 7, top 6, right 13, bottom 14.
	 */
	protected void updatePadding() {
		setPadding((int) (shadowRadius - Math.abs(shadowDx)),
			   (int) (shadowRadius - Math.abs(shadowDy)),
			   (int) (shadowRadius + Math.abs(shadowDx)),
			   (int) (shadowRadius + Math.abs(shadowDy)));
	}

	/**
	 * The new padding takes effect at once, but the bitmap is only rebuilt in the next layout
	 * pass.
	 */
	public void setShadowSize(int shadowRadius, int cornerRadius) {
		this.shadowRadius = shadowRadius;
		this.cornerRadius = cornerRadius;
		updatePadding();
		invalidateShadow();
	}

	private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] ids) {
		return context.obtainStyledAttributes(attrs, ids, 0, 0);
	}

	/**
	 * Default values are used for any attribute not given: dimension and colour resources for the
	 * radii and shadow colour, 0 for the offsets, background colour and resource id; the
	 * TypedArray is recycled even if a read throws.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = obtainAttributes(context, attrs, styleable.ShadowLayout);
		if (a == null) {
			return;
		}

		try {
			Resources resources = getResources();
			cornerRadius = a.getDimension(styleable.ShadowLayout_cornerRadius, resources.getDimension(DimenRes.defaultCornerRadius));
			shadowRadius = a.getDimension(styleable.ShadowLayout_shadowRadius, resources.getDimension(DimenRes.defaultShadowRadius));
			shadowDx = a.getDimension(styleable.ShadowLayout_shadowDx, 0);
			shadowDy = a.getDimension(styleable.ShadowLayout_shadowDy, 0);
			shadowColor = a.getColor(styleable.ShadowLayout_shadowColor, resources.getColor(R.color.defaultShadowColor));
			backgroundColor = a.getColor(styleable.ShadowLayout_backgroundColor, 0);
			backgroundResId = a.getResourceId(styleable.ShadowLayout_backgroundResId, 0);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Clears both fields so that updateShadowBackground sees no bitmap and has to create a new
	 * one.
	 */
	private void recycleShadowBitmap() {
		if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
			shadowBitmap.recycle();
		}
		shadowBitmap = null;
		shadowDrawable = null;
	}

	/**
	 * A zero or negative size, or a disabled shadow, frees the bitmap and falls back to a plain
	 * colour; otherwise the cached bitmap is reused when its size matches w and h.
	 */
	private void updateShadowBackground(int w, int h) {
		if (shadowEnabled && w > 0 && h > 0) {
			if (shadowBitmap == null || shadowBitmap.getWidth() != w || shadowBitmap.getHeight() != h) {
				recycleShadowBitmap();
				shadowBitmap = createShadowBitmap(w, h, cornerRadius, shadowRadius, shadowDx, shadowDy, shadowColor, backgroundColor);
				shadowDrawable = new BitmapDrawable(getResources(), shadowBitmap);
			}
			setBackground(shadowDrawable);
		} else {
			recycleShadowBitmap();
			setBackgroundColor(AppUtil.getColor(R.color.shadowDisabledBackground));
		}
	}

	private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
			float dx, float dy, int shadowColor, int fillColor) {
		Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// The rectangle is inset by shadowRadius on every edge, then by |dy| at both top and
		// bottom and |dx| at both left and right whatever their sign; for a width of 200,
		// shadowRadius 10 and dx 3 it spans x 13 to 187.
		RectF shadowRect = new RectF(shadowRadius, shadowRadius, shadowWidth - shadowRadius, shadowHeight
				- shadowRadius);

		if (dy > 0) {
			shadowRect.top += dy;
			shadowRect.bottom -= dy;
		} else if (dy < 0) {
			shadowRect.top += Math.abs(dy);
			shadowRect.bottom -= Math.abs(dy);
		}

		if (dx > 0) {
			shadowRect.left += dx;
			shadowRect.right -= dx;
		} else if (dx < 0) {
			shadowRect.left += Math.abs(dx);
			shadowRect.right -= Math.abs(dx);
		}

		Paint shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(fillColor);
		shadowPaint.setStyle(Paint.Style.FILL);

		// isInEditMode is true when the view is shown in a layout editor, where the fill is drawn
		// without the shadow layer.
		if (!isInEditMode()) {
			shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
		}

		canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

		return output;
	}

	/**
	 * Only flags the rebuild; onSizeChanged or onLayout does the work once the layout runs.
	 */
	public void invalidateShadow() {
		shadowPending = true;
		requestLayout();
		invalidate();
	}

	/** Rebuilds the shadow after the radius, offsets or colour fields were changed. */
	public void updateShadow() {
		invalidateShadow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The bitmap is freed first, so the rebuild happens even when the size has not changed and
		// picks up new radius, offset or colour values.
		if (shadowPending) {
			shadowPending = false;
			recycleShadowBitmap();
			updateShadowBackground(right - left, bottom - top);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// if background is not set at the moment, update background
		if (w > 0 && h > 0 && (getBackground() == null || invalidateOnSizeChanged || shadowPending)) {
			// Clearing the flag here stops the onLayout call of the same pass from building the
			// bitmap a second time.
			shadowPending = false;
			updateShadowBackground(w, h);
		}
	}

	public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
		this.invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
	}

	/**
	 * Nothing happens unless the state changes; turning the shadow back on reuses the last built
	 * drawable and does not rebuild it.
	 */
	public void setShadowEnabled(boolean enabled) {
		if (shadowEnabled != enabled) {
			shadowEnabled = enabled;
			if (shadowEnabled && shadowDrawable != null) {
				setBackground(shadowDrawable);
			} else {
				setBackgroundColor(backgroundColor);
			}
		}
	}
}
