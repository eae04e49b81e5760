/*
 * Shows the full ranking list for one leaderboard entry. The entry comes from the intent, or is
 * built from a ranking type for deep links. Its class picks the request: a course entry asks for a
 * course ranking, and a friends entry asks for a group ranking when it has a group id and a
 * friends ranking otherwise. The request runs through a shared executor with a progress callback
 * tied to the default view, whose retry handler reruns the same load. The response is matched by
 * its type and passed to the adapter, a null ranking shows as empty, and the adapter is released
 * on destroy.
 */
package com.raldalin.i8birdies.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import titlebar.TitlebarItem;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.honor.BaseRanking;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingRequestData;
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingResponseData;
import com.selvoza.golf.common.bean.request.honor.GetFriendsRankingRequestData;
import com.selvoza.golf.common.bean.request.honor.GetFriendsRankingResponseData;
import com.selvoza.golf.common.bean.request.honor.GetGroupRankingRequestData;
import com.selvoza.golf.common.bean.request.honor.GetGroupRankingResponseData;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.base.BaseSwipeBackActivity;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.api.ApiRequests;
import com.raldalin.i8birdies.api.ProgressApiCallback;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

import app.util.ViewFinder;

public class LeaderboardDetailActivity extends BaseSwipeBackActivity {
	
	private LeaderboardEntryData entryData;
	/**
	 * Static, so one executor serves every instance of this activity.
	 */
	private static final LeaderboardHelper.RequestExecutor apiRequestExecutor = new LeaderboardHelper.RequestExecutor();
	
	private LeaderboardAdapter adapter;
	
	private DefaultView defaultView; 
	
	private void loadRanking() {
		ApiRequestData requestData;
	
		// Every entry that is not a course entry must be a FriendsRankingEntryData, or the cast
		// below throws.
		if(entryData instanceof CourseLeaderboardEntryData) {
			CourseLeaderboardEntryData courseEntryData = (CourseLeaderboardEntryData)entryData;
			requestData = new GetCourseRankingRequestData(courseEntryData.clubId, courseEntryData.courseId, courseEntryData.courseRankingType);
		} else {
			FriendsRankingEntryData friendsRankingEntryData = (FriendsRankingEntryData)entryData;
			// With no group id the friends ranking for the entry's type is requested; otherwise
			// that group's ranking of the same type.
			if(friendsRankingEntryData.groupId == null) {
				requestData = new GetFriendsRankingRequestData(friendsRankingEntryData.userRankingType);
			} else {
				requestData = new GetGroupRankingRequestData(friendsRankingEntryData.userRankingType, friendsRankingEntryData.groupId);
			}
		}
		
		executeRequest(requestData);
	}

	public static void start(Activity a, LeaderboardEntryData data) {
		// Both starters reject null up front, since onInit reads the data extra first and falls
		// back to the type extra.
		Preconditions.checkNotNull(data);
		Intent i = new Intent(a, LeaderboardDetailActivity.class);
		i.putExtra("EXTRA_NAME_DATA", data);
		a.startActivity(i);
	}
	
	public static void startWithType(Activity a, UserRankingType type) {
		Preconditions.checkNotNull(type);
		Intent i = new Intent(a, LeaderboardDetailActivity.class);
		i.putExtra("EXTRA_NAME_TYPE", type);
		a.startActivity(i);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The adapter is null if onInit never reached the point where it is created.
		if(this.adapter != null) {
			this.adapter.release();
		}
	}
	
	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		
		entryData = (LeaderboardEntryData)getIntent().getSerializableExtra("EXTRA_NAME_DATA");
		// Reached through startWithType or a deep link, which carry only a ranking type.
		if(entryData == null) {
			entryData = FriendsRankingEntryData.newDataForFriendRankingDeepLink(
					(UserRankingType)getIntent().getSerializableExtra("EXTRA_NAME_TYPE"));
		}
		setTitleBar(entryData.getFullTitle(), TitlebarItem.DEFAULT);
		setContentView(LayoutIds.activityLeaderboardDetail);
		
		RecyclerView view = (RecyclerView)ViewFinder.findActivityView(this, ViewIds.leaderboardList);
		view.setLayoutManager(new LinearLayoutManager(this));
		// Draws dividers of size 1 in the divider colour between rows.
		view.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider).size(1).build());
		
		SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
		// Change animations are on, so rows that change when a new ranking arrives animate instead
		// of switching abruptly.
		itemAnimator.setSupportsChangeAnimations(true);
		view.setItemAnimator(itemAnimator);
		
		view.setAdapter(adapter = new LeaderboardAdapter(this, this.entryData));
		
		defaultView = (DefaultView)ViewFinder.findActivityView(this, ViewIds.leaderboardDefaultView);
		// A retry rebuilds the request from entryData, so it repeats exactly the original load.
		defaultView.setRetryHandler(new ApiRetryListener.RetryHandler() {
			@Override
			public void retry() {
				loadRanking();
			}
		});
		loadRanking();
	}
	
	private void executeRequest(ApiRequestData data) {
		ApiRequest request = ApiRequests.createRequest(data);
		request.setApiRequestExecutor(apiRequestExecutor);
		ApiClient.INSTANCE.execute(request,
				new ProgressApiCallback(getLoadingProgress(), defaultView) {
					
					@Override
					protected void onSuccess(ApiRequest request, ApiResponse response) {
						BaseRanking ranking;
						// The response's class, not entryData, picks the branch; any response that
						// is neither a course nor a group ranking is cast to a friends ranking.
						if(response.getApiResponseData() instanceof GetCourseRankingResponseData) {
							ranking = ((GetCourseRankingResponseData)response.getApiResponseData()).getCourseRanking();
							if(ranking == null) {
								adapter.showEmpty();
							} else {
								adapter.setRanking(ranking.getMyEntry(), ranking.getEntries());				
							}
						}else if(response.getApiResponseData() instanceof GetGroupRankingResponseData) {
							ranking = ((GetGroupRankingResponseData)response.getApiResponseData()).getGroupRankings();
							if(ranking == null) {
								adapter.showEmpty();
							} else {
								adapter.setRanking(ranking.getMyEntry(), ranking.getEntries());				
							}
						}else {
							ranking = ((GetFriendsRankingResponseData)response.getApiResponseData()).getFriendsRanking();
							if(ranking == null) {
								adapter.showEmpty();
							} else {
								adapter.setRanking(ranking.getMyEntry(), ranking.getEntries());				
							}
						}
					}
					
				});
	}
	
	@Override
	public boolean forceNoSwipeback() {
		return true;
	}

}
