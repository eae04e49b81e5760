package app.ui.achievements;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import app.util.ViewUtils;

import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.achievements.AchievementDialogView;

/**
 * Base screen for achievement dialogs. Subclasses fill the dialog and call showList.
 */
public abstract class ContentActivity extends BaseActivity implements View.OnClickListener {
	
	protected AchievementDialogView achievementDialog;
	// The names the screens read the same dialog view under.
	protected AchievementDialogView achievementView;
	protected AchievementDialogView contentView;
	protected AchievementDialogView achievementsView;
	protected UserId userId;
	
	private ImageView avatarView;
	private ImageView avatarBadgeView;
	protected TextView titleView;
	private int layoutHeight;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setContentView(LayoutIds.achievement_dialog);

		// userId is null when the intent carries no "USER_ID" extra. It is passed to setIsGuest as
		// is.
		userId = (UserId) getIntent().getSerializableExtra("USER_ID");
		titleView = (TextView) findViewById(ViewIds.title);
		avatarView = (ImageView) findViewById(ViewIds.logo);
		avatarBadgeView = (ImageView) findViewById(ViewIds.logo_badge);
		achievementDialog = (AchievementDialogView) findViewById(ViewIds.dialog);
		layoutHeight = achievementDialog.getLayoutParams().height;
		achievementDialog.setIsGuest(userId);
		achievementDialog.setBadgeViews(avatarView, avatarBadgeView);
		achievementView = achievementDialog;
		contentView = achievementDialog;
		achievementsView = achievementDialog;
		
		findViewById(ViewIds.close).setOnClickListener(this);
		findViewById(ViewIds.done).setOnClickListener(this);
	}

	protected void showList() {
		achievementDialog.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams lp = achievementDialog.getLayoutParams();
		final int dialogHeight = ViewUtils.dpToPx(this, 300);
		// The height is fixed at 300dp only for more than two items. Otherwise the layout's own
		// height is kept.
		if (achievementDialog.getListItemCount() > 2) {
			lp.height = dialogHeight;
		} else {
			lp.height = layoutHeight;
		}
		achievementDialog.setLayoutParams(lp);
	}
	
	protected void showAchievementView() {
		showList();
	}

	/** Sizes and shows the dialog again once its content was bound. */
	protected void refreshContent() {
		showList();
	}

	/** The same, for the screens that bind the dialog in updateView. */
	protected void updateView() {
		showList();
	}

	@Override
	public void onClick(View view) {
		// Close and done both behave like the back button. Resource ids are not constants in a
		// library-style R, so this is an if rather than a switch.
		int id = view.getId();
		if (id == ViewIds.close || id == ViewIds.done) {
			onBackPressed();
		}
	}
	
}
