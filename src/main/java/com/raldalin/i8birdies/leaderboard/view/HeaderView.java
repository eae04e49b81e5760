/*
 * bindHeader writes the title with an icon chosen by isFromCourse, and writes the type label from
 * typeLabel. initView inflates the layout, gives the header image a height tied to the screen
 * width and prepares both icons with explicit bounds.
 */
package com.raldalin.i8birdies.leaderboard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.leaderboard.LeaderboardType;
import com.raldalin.i8birdies.util.AppUtil;

import app.util.ViewFinder;

/**
 * Shows the leaderboard title, with a course or a user icon depending on the
 * leaderboard type, and a label for the type.
 * 
 */
public class HeaderView extends RelativeLayout {

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * A null or empty title leaves the title view, including its visibility and icon, as it was,
	 * while the type label is still updated. type must not be null because both isFromCourse and
	 * the switch in typeLabel read it.
	 */
	public void bindHeader(String title, LeaderboardType type) {
		if (!Strings.isNullOrEmpty(title)) {
			this.titleView.setText(title);
			this.titleView.setVisibility(View.VISIBLE);
			if (type.isFromCourse()) {
				this.titleView.setCompoundDrawables(courseIcon, null, null, null);
			} else {
				this.titleView.setCompoundDrawables(userIcon, null, null, null);
			}
		}
		this.typeView.setText(typeLabel(type));
	}

	/**
	 * Every constant of LeaderboardType has a case; all four best-score kinds share one label and
	 * both I8B kinds share another, so the final null is reached by no current constant.
	 */
	private String typeLabel(LeaderboardType type) {
		switch (type) {
		case BEST_SCORE_18:
		case BEST_SCORE_9:
		case COURSE_BEST_SCORE_ALL:
		case COURSE_BEST_SCORE_MONTH:
			return AppUtil.getString(StringIds.best_score);
		case BIRDIE_PERCENTAGE:
			return AppUtil.getString(StringIds.birdie_percentage);
		case TOTAL_WINLOSS:
			return AppUtil.getString(StringIds.total_win_loss);
		case BOGEY_FREE_STREAK:
			return AppUtil.getString(StringIds.bogey_free_streak);
		case HANDICAP:
			return AppUtil.getString(StringIds.handicap);
		case I8B_ALL:
		case I8B_MONTH:
			return AppUtil.getString(StringIds.i8birdies);
		}
		return null;
	}

	private void initView(Context context) {
		if (isInEditMode()) {
			return;
		}

		// After inflation the header image gets a fixed height: on a 1080-pixel-wide screen that
		// is (int)(1080 × 0.3125) = 337 pixels, with the cast truncating 337.5.
		inflate(context, LayoutIds.leaderboard_header, this);
		
		// header image height is 5/16 of the screen width
		ViewFinder.<RemoteImageView> find(this, ViewIds.header_image)
				.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (AppUtil.displayMetrics.widthPixels * 0.3125f)));
		
		this.titleView = ViewFinder.find(this, ViewIds.header_title);
		this.typeView = ViewFinder.find(this, ViewIds.header_type);
		this.courseIcon = getResources().getDrawable(R.drawable.course_icon);
		this.userIcon = getResources().getDrawable(R.drawable.user_icon);
		// setCompoundDrawables draws with each drawable's own bounds, so without these calls both
		// icons would keep empty bounds and not show.
		this.courseIcon.setBounds(0, 0, this.courseIcon.getMinimumWidth(), this.courseIcon.getMinimumHeight());
		this.userIcon.setBounds(0, 0, this.userIcon.getMinimumWidth(), this.userIcon.getMinimumHeight());
	}

	private TextView titleView;
	private TextView typeView;
	private Drawable courseIcon;
	private Drawable userIcon;
}
