/*
 * A score cell view that inflates its own layout and shows a score number with a drawable marking
 * how the score compares to par, plus up to four coloured dots for strokes given or received. The
 * current Style supplies the four drawables. setScoreAndPar picks one from score minus par,
 * setStrokeType picks one from a StrokeType, and the text setters hide the icon again. initView
 * sets Style.BIG, so both pickers have a style to read from the start.
 */
package com.raldalin.i8birdies.round;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;
import com.selvoza.framework.ViewIds;
import app.util.ViewUtils;

import com.selvoza.framework.view.RoundedView;
import com.selvoza.framework.view.TextViewTypefaceKt;
import com.selvoza.golf.common.bean.domain.play.StrokeType;
import com.raldalin.i8birdies.util.AppUtil;

import com.raldalin.i8birdies.R;

public class StrokeTextView extends RelativeLayout {
	/**
	 * Each constant carries the drawable ids for double bogey, bogey, birdie and eagle, in that
	 * order; several constants share the same set.
	 */
	public static enum Style {
		BIG(ResourceIds.double_bogey_big, ResourceIds.bogey_big, ResourceIds.birdie_big, ResourceIds.eagle_big),
		MID(ResourceIds.double_bogey_mid, ResourceIds.bogey_mid, ResourceIds.birdie_mid, ResourceIds.eagle_mid),
		SMALL(ResourceIds.double_bogey_small, ResourceIds.bogey_small, ResourceIds.birdie_small, ResourceIds.eagle_small),
		BIG_GREY(ResourceIds.double_bogey_grey, ResourceIds.bogey_grey, ResourceIds.birdie_grey, ResourceIds.eagle_grey),
		SMALL_GREY(ResourceIds.double_bogey_grey, ResourceIds.bogey_grey, ResourceIds.birdie_grey, ResourceIds.eagle_grey),
		SMALL_WHITE(ResourceIds.double_bogey_mid, ResourceIds.bogey_mid, ResourceIds.birdie_mid, ResourceIds.eagle_mid),
		MID_WHITE(ResourceIds.double_bogey_white, ResourceIds.bogey_white, ResourceIds.birdie_white, ResourceIds.eagle_white),
		WHITE_36x36(ResourceIds.double_bogey_white, ResourceIds.bogey_white, ResourceIds.birdie_white, ResourceIds.eagle_white),
		LANDSCAPE_SCORECARD(ResourceIds.double_bogey_landscape, ResourceIds.bogey_landscape, ResourceIds.birdie_landscape, ResourceIds.eagle_landscape),
		SHARE_SCORECARD(ResourceIds.double_bogey_share, ResourceIds.bogey_share, ResourceIds.birdie_share, ResourceIds.eagle_share);
		
		public final int doubleBogeyResId;
		public final int bogeyResId;
		public final int birdieResId;
		public final int eagleResId;
		
		private Style(int doubleBogeyResId, int bogeyResId, int birdieResId, int eagleResId) {
			this.doubleBogeyResId = doubleBogeyResId;
			this.bogeyResId = bogeyResId;
			this.birdieResId = birdieResId;
			this.eagleResId = eagleResId;
		}
	}
	
	public TextView scoreText;
	/** The score text as the leaderboard views name it (the same view as scoreText). */
	public TextView textView;
	public ImageView strokeIcon;
	public LinearLayout givingStrokeLayout;
	public View strokeDot;
	private Style style;

	/**
	 * Casts to RelativeLayout.LayoutParams, so the view must sit directly in a RelativeLayout.
	 * Width and height both get the dp value converted to pixels.
	 */
	private void setViewSize(View view, int dp) {
		RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
		layoutParams.height = layoutParams.width = AppUtil.dpToPx(dp);
		view.setLayoutParams(layoutParams);
	}

	private void initView(Context context) {
		// Inflating with this as the root attaches the layout's children here, so the lookups
		// below can find them.
		inflate(context, LayoutIds.stroke_text_view, this);

		scoreText = (TextView) ViewUtils.findChildView(this, ViewIds.score_text);
		textView = scoreText;
		strokeIcon = (ImageView) ViewUtils.findChildView(this, ViewIds.stroke_icon);
		givingStrokeLayout = (LinearLayout) ViewUtils.findChildView(this, ViewIds.giving_stroke_layout); 
		strokeDot = ViewUtils.findChildView(this, ViewIds.stroke_dot);
		setStyle(Style.BIG);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public StrokeTextView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * A par of 0 or below, or a score equal to par, leaves resId at -1, so the icon is cleared and
	 * hidden while keeping its space. For example, 6 on par 4 gives +2 and the double-bogey
	 * drawable, and 2 on par 5 gives -3 and the eagle.
	 */
	public void setScoreAndPar(int score, int par) {
		int resId = -1;
		if (par > 0) {
			int relScore = score - par;
			if (relScore >= 2)
				resId = style.doubleBogeyResId;
			else if (relScore == 1)
				resId = style.bogeyResId;
			else if (relScore == -1)
				resId = style.birdieResId;
			else if (relScore <= -2)
				resId = style.eagleResId;
		}
		if (resId > 0) {
			strokeIcon.setImageResource(resId);
		} else {
			strokeIcon.setImageDrawable(null);
		}
		strokeIcon.setVisibility(resId > 0 ? View.VISIBLE : View.INVISIBLE);
		scoreText.setText(String.valueOf(score));
		scoreText.setVisibility(View.VISIBLE);
	}
	
	public void setScoreTextSize(int unit, float size) {
		scoreText.setTextSize(unit, size);
	}

	public void resetScoreText() {
		TextViewTypefaceKt.applyDefaultTypeface(scoreText);
	}
	
	/**
	 * INVISIBLE keeps each view's space. Showing also makes the dot row visible, whatever
	 * setGivingStroke last chose.
	 */
	public void setShowView(boolean showView) {
		scoreText.setVisibility(showView ? View.VISIBLE : View.INVISIBLE);
		strokeIcon.setVisibility(showView ? View.VISIBLE : View.INVISIBLE);
		givingStrokeLayout.setVisibility(showView ? View.VISIBLE : View.INVISIBLE);
	}
	
	public boolean getShowView() {
		return scoreText.getVisibility() == View.VISIBLE;
	}
	
	private int givingStrokeCount;
	
	/**
	 * Clamps num to the range -1 to 4, so 7 draws four dots and -3 draws one. Positive counts use
	 * the positive colour and -1 uses the negative one. Zero only hides the row and does not
	 * update the cached count.
	 */
	public void setGivingStroke(int num) {
		int n = Math.max(-1, Math.min(4, num));
		if (n == 0) {
			givingStrokeLayout.setVisibility(View.INVISIBLE);
			return;
		}
		givingStrokeLayout.setVisibility(View.VISIBLE);
		// The cache starts at 0, so the first nonzero call draws. Repeating the same count skips
		// the redraw, which also means a changed givingWidth reaches only dots created later.
		if (givingStrokeCount == n) {
			return;
		}
		
		givingStrokeCount = n;
		// The child count is read before any dots are added, so the hiding loop below touches only
		// older children past n.
		final int COUNT = givingStrokeLayout.getChildCount();
		final int DOT_SPACING = AppUtil.dpToPx(2);
		int colorResId = n > 0 ? R.color.giving_stroke_positive : R.color.giving_stroke_negative;
		n = Math.abs(n);

		for (int i = 0; i < n; i++) {
			View dot;

			// Reuses existing children. New dots are RoundedViews with a corner radius of half
			// givingWidth, which makes them round.
			if (i < COUNT) {
				dot = givingStrokeLayout.getChildAt(i);
				dot.setVisibility(View.VISIBLE);
			} else {
				dot = new RoundedView(getContext());
				((RoundedView)dot).setCornerRadius(givingWidth / 2);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(givingWidth, givingWidth);
				dot.setLayoutParams(layoutParams);
				givingStrokeLayout.addView(dot);
			}
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
			// Every dot except the last gets a 2 dp right margin, so three dots span three widths
			// plus 4 dp.
			layoutParams.setMargins(0, 0, i < n - 1 ? DOT_SPACING : 0, 0);
			
			dot.setBackgroundColor(AppUtil.getColor(colorResId));
		}
		
		for(int i=n;i<COUNT;i++){
			View dot = givingStrokeLayout.getChildAt(i);
			dot.setVisibility(View.GONE);
		}
	}
	
	int givingWidth = AppUtil.dpToPx(4);
	
	public int getGivingWidth() {
		return givingWidth;
	}

	public void setGivingWidth(int width){
		this.givingWidth = width;
	}
	
	/**
	 * Only the four scored types map to a drawable; null or any other type clears the icon and
	 * makes it INVISIBLE.
	 */
	public void setStrokeType(StrokeType stokeType){
		int imgResId = -1;
		if(stokeType!=null){
			switch(stokeType){
				case EAGLE:
					imgResId = style.eagleResId;
					break;
				case BIRDIE:
					imgResId = style.birdieResId;
					break;
				case BOGEY:
					imgResId = style.bogeyResId;
					break;
				case DOUBLE_BOGEY:
					imgResId = style.doubleBogeyResId;
					break;
			}
		}
		if(imgResId==-1)
			strokeIcon.setImageDrawable(null);
		else
			strokeIcon.setImageResource(imgResId);
		strokeIcon.setVisibility(imgResId!=-1 ? View.VISIBLE : View.INVISIBLE);
	}
	

	/**
	 * Only four styles resize a view: SMALL resizes the stroke dot, and the other three resize the
	 * icon. Switching to any other style keeps the size set earlier. New drawables show only on
	 * the next setScoreAndPar or setStrokeType call.
	 */
	public void setStyle(Style style) {
		this.style = style;

		if (style == Style.SMALL) {
			setViewSize(strokeDot, 24);
		}else if (style == Style.BIG_GREY) {
			setViewSize(strokeIcon, 64);
		}else if (style == Style.SMALL_GREY) {
			setViewSize(strokeIcon, 40);
		}else if (style == Style.WHITE_36x36) {
			setViewSize(strokeIcon, 36);
		}
	}

	/**
	 * Setting the icon GONE frees its space until setScoreAndPar or setStrokeType sets its
	 * visibility again.
	 */
	public void setText(int resid) {
		scoreText.setText(resid);
		strokeIcon.setVisibility(View.GONE);
	}

	/**
	 * Takes a colour resource id and resolves it through Resources.getColor; it does not take a
	 * colour value.
	 */
	public void setTextColor(int colorResId) {
		scoreText.setTextColor(getResources().getColor(colorResId));
	}

	/** The score text's size in scaled pixels (setTextSize takes it in dp). */
	public float getTextSize() {
		return scoreText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
	}

	public void setTextSize(float size) {
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	/** The score text's size in the given unit (as setScoreTextSize). */
	public void setTextSize(int unit, float size) {
		setScoreTextSize(unit, size);
	}

	/** Whether the cell shows a score at all: false clears the score text and icon. */
	public void setHasStroke(boolean hasStroke) {
		// Passing true changes nothing, so the current score stays.
		if (!hasStroke) {
			scoreText.setText("");
			strokeIcon.setImageDrawable(null);
			strokeIcon.setVisibility(View.INVISIBLE);
		}
	}

	/** The hole's strokes drawn against par (as setScoreAndPar; the net strokes are not drawn). */
	public void setStroke(int strokes, int netStrokes, int par) {
		setScoreAndPar(strokes, par);
	}

	/** The score text shown. */
	public CharSequence getText() {
		return scoreText.getText();
	}

	public void setText(CharSequence text) {
		scoreText.setText(text);
		strokeIcon.setVisibility(View.GONE);
	}
}
