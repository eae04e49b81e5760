/*
 * Shows a grid of one user's achievements. launch, start and launchWithType open it with the user
 * id and, for launchWithType, an achievement type. onInit2 builds the grid and adapter and
 * requests the user's honors through the API layer. When the response arrives it is stored in
 * HonorManager and handed to the adapter. If a type was passed, the matching grid item's click is
 * then triggered so its detail opens at once.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.honor.GetHonorsRequestData;
import com.selvoza.golf.common.bean.request.honor.GetHonorsResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.manager.HonorManager;
import com.raldalin.i8birdies.view.MyGridView;
import com.raldalin.i8birdies.view.EmptyStateView;

public class AchievementsWallActivity extends BaseActivity {

    /**
     * launchWithType's constant is used by its ordinal as an adapter position. The declaration
     * order must therefore match the grid's item order; reordering the constants changes which
     * item opens.
     */
    public enum AchievementType {
    	
        FIRST_ROUND,
        FIRST_SIDEGAME,
        GOLF_ADDICT,
        BREAK100,
        BREAK90,
        BREAK80,
        BREAK70,
		I8BIRDIES
    }

	private MyGridView achievementGrid;
	private AchievementsAdapter adapter;
	private GetHonorsResponseData honors;
	private UserId userId;
	private HonorUtil.HonorsRequestHandler requestExecutor = new HonorUtil.HonorsRequestHandler();

	public static void launch(BaseActivity parentActivity, UserId userId) {
		Intent intent = new Intent(parentActivity, AchievementsWallActivity.class);
		// The "USER_ID" key must match the one read in onInit2.
		intent.putExtra("USER_ID", userId);
		parentActivity.startActivity(intent);
	}

	public static void start(BaseActivity parentActivity, UserId userId) {
		launch(parentActivity, userId);
	}

	public static void launchWithType(BaseActivity parentActivity, UserId userId, AchievementType achievementType) {
		Intent intent = new Intent(parentActivity, AchievementsWallActivity.class);
		intent.putExtra("USER_ID", userId);
		intent.putExtra("EXTRA_ACHIEVEMENT_TYPE", achievementType);
		parentActivity.startActivity(intent);
	}

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		setExcludedViewIds(ViewIds.achievements_grid);
		setContentView(LayoutIds.activity_achievements_wall);
		achievementGrid = (MyGridView) findViewById(ViewIds.achievements_grid);
		TextView closeView = (TextView) findViewById(ViewIds.back_button);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// If the activity was started without the extra, userId is null, and it is passed on
		// unchanged to the request and the adapter.
		userId = (UserId) getIntent().getSerializableExtra("USER_ID");
		adapter = new AchievementsAdapter(this);
		adapter.setEmptyView(new EmptyStateView(this, StringIds.achievements_empty));
		achievementGrid.setAdapter(adapter);
		requestHonors();
	}

	private void requestHonors() {
		GetHonorsRequestData requestData = new GetHonorsRequestData(userId);
		ApiRequest request = CommonApiRequestUtil.createRequest(requestData);
		request.setApiRequestExecutor(requestExecutor);
		// The RetryableApiCallback is built from the secondary presenter and the adapter; only
		// onSuccess is overridden here.
		RequestMerger.instance.submit(request, new RetryableApiCallback(getSecondaryPresenter(), adapter) {

			@Override
			protected void onSuccess(ApiRequest request, ApiResponse response) {
				honors = (GetHonorsResponseData) response.getApiResponseData();
				HonorManager.INSTANCE.setHonors(userId, honors);
				adapter.setHonorData(honors, userId);
				achievementGrid.setNumColumns(3);
                // Open the requested achievement directly, if one was passed in
                AchievementType type = (AchievementType) getIntent().getSerializableExtra("EXTRA_ACHIEVEMENT_TYPE");
                if (type != null) {
                    // getView is called with no convertView and no parent, so a fresh row is built
                    // only to fire its click listener; it is never added to the grid.
                    View typeView = achievementGrid.getAdapter().getView(type.ordinal(), null, null);
                    if (typeView != null) typeView.performClick();
                }
			}
		});
	}

}
