/*
 * Base for achievement detail screens: onInit2 builds the shared layout, hands the user id and
 * side images to the dialog view, and records whether a feed screen is on top of the activity
 * stack. Subclasses call showDialog once their content is in the dialog view; it sizes the view
 * and, when hasActionButton says so, shows the action button and routes its taps to
 * onActionButtonClick. Tapping the root or the close button leaves the screen.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.framework.activity.ActivityStack;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.feed.FeedActivity;
import com.raldalin.i8birdies.activity.feed.FeedDetailActivity;
import com.raldalin.i8birdies.view.achievements.AchievementDialogView;

public abstract class AchievementDetailBaseActivity extends BaseActivity implements View.OnClickListener {
	protected UserId userId;
	protected TextView actionButton;
	protected AchievementDialogView dialogView;
	private ImageView leftImageView, rightImageView;

	protected boolean fromFeed;

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		setContentView(2130968602);

		userId = (UserId) getIntent().getSerializableExtra("USER_ID");
		actionButton = (TextView) findViewById(R.id.share);
		leftImageView = (ImageView) findViewById(R.id.left_image);
		rightImageView = (ImageView) findViewById(R.id.right_image);
		dialogView = (AchievementDialogView) findViewById(R.id.dialog_view);
		dialogView.setIsGuest(userId);
		dialogView.setImageViews(leftImageView, rightImageView);

		findViewById(R.id.close_button).setOnClickListener(this);
		findViewById(R.id.root).setOnClickListener(this);
		// fromFeed is true only when ActivityStack reports a feed or feed detail screen on top at
		// the time of init.
		Activity lastActivity = ActivityStack.getTopActivity();
		fromFeed = lastActivity instanceof FeedActivity || lastActivity instanceof FeedDetailActivity;
	}

	protected void showDialog() {
		dialogView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = dialogView.getLayoutParams();
		float listHeightInDp = 300.0F;
		int listHeightInPx = ViewHelper.dpToPx(this, listHeightInDp);
		// Only lists of more than two items get the fixed 300 dp height; shorter ones keep the
		// layout's height.
		if (dialogView.getListItemCount() > 2) {
			params.height = listHeightInPx;
		}
		dialogView.setLayoutParams(params);

		// The button is shown and wired only here; when hasActionButton is false it keeps the
		// visibility the layout gives it.
		if (hasActionButton()) {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(new ActionButtonClickListener(this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.root:
		case R.id.close_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	protected abstract boolean hasActionButton();

	/** The action button's tap; a screen offering the button acts on it here. */
	protected void onActionButtonClick(View view) {
	}

	/** Hands the action button's tap to its screen. */
	private static class ActionButtonClickListener implements View.OnClickListener {
		private final AchievementDetailBaseActivity activity;

		ActionButtonClickListener(AchievementDetailBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.onActionButtonClick(view);
		}
	}
}
