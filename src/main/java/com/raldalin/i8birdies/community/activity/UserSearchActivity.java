/*
 * Shows a searchable list of users, and how each row behaves depends on the purpose passed in the
 * launching intent. onCreateActivity reads the purpose and extras, builds a UserAdapter and
 * attaches it to the list; for tournament invitations it attaches the adapter only after the
 * existing invitation statuses are fetched. Typing a keyword runs a search for page 0 that
 * replaces the list, and reaching the list footer then fetches later pages. The page and keyword
 * fields are shared between these two request paths and tie each footer request to the last search
 * that succeeded.
 */
package com.raldalin.i8birdies.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsRequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsResponseData;
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData;
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiCallback2;
import com.raldalin.i8birdies.community.adapter.UserAdapter;
import com.raldalin.i8birdies.community.adapter.UserAdapter.UserSearchPurpose;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.view.EmptyListView;
import com.raldalin.i8birdies.view.MyListView;

public class UserSearchActivity extends BaseActivity {
	private MyListView listView;
	private UserAdapter userAdapter;
	private UserAdapter.UserSearchPurpose purpose;
	/**
	 * Keyword used by footer paging requests. It starts from the intent extra and is replaced only
	 * when a new search succeeds, so paging continues the last search that returned results.
	 */
	private String keyword;
	/**
	 * Index of the last page loaded. It starts at 0 and is reset to 0 by each successful new
	 * search, so the footer always asks for page + 1.
	 */
	private int page;

	
	private static final String EXTRA_NAME_SEARCH_PURPOSE = "EXTRA_NAME_SEARCH_PURPOSE";
	private static final String EXTRA_NAME_KEYWOARD = "EXTRA_NAME_KEYWOARD";
	private static final String EXTRA_NAME_GROUP = "EXTRA_NAME_GROUP";
	
	
	// **************************************************************
	// ******************** Public static
	// **************************************************************
	
	public static void startForGroupInvitation(BaseActivity activity, Group group) {
		Intent intent = new Intent(activity, UserSearchActivity.class);
		intent.putExtra(EXTRA_NAME_SEARCH_PURPOSE, UserSearchPurpose.GROUP_INVITATION);
		intent.putExtra(EXTRA_NAME_GROUP, group);
		// Only the purpose and the group are put in the intent, so keyword starts out null and
		// onCreateActivity takes the group branch. The caller gets the result back under request
		// code 1.
		activity.launchForResult(intent, 1);
	}
	
	// **************************************************************
	// ******************** Activity life cycle
	// **************************************************************
	
	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setTitleResource(StringIds.userSearchTitle);
		// The purpose extra must be present, because the switch below throws on a null enum value.
		purpose = (UserSearchPurpose)getIntent().getSerializableExtra(EXTRA_NAME_SEARCH_PURPOSE);
		keyword = getIntent().getStringExtra(EXTRA_NAME_KEYWOARD);
		setContentView(LayoutIds.userSearch);
		
		listView = (MyListView)findViewById(ViewIds.userList);
		userAdapter = new UserAdapter(this, purpose);
		switch (purpose) {
		case GROUP_INVITATION:
			userAdapter.setGroup((Group)getIntent().getSerializableExtra(EXTRA_NAME_GROUP));
			// In group mode, tapping a row opens that user's profile.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					NameCard userInfo = (NameCard)parent.getItemAtPosition(position);
					PlayerProfileActivity.launch(UserSearchActivity.this, userInfo);
				}
			});
			break;
			
		case TOURNAMENT_INVITATION:
			// The tournament is read under the literal key "TOURNAMENT" rather than one of the
			// constants above. It must be present, because its id is used at once.
			final Tournament tournament = (Tournament)getIntent().getSerializableExtra("TOURNAMENT");
			userAdapter.setTournament(tournament);
			// The adapter is attached in both callbacks, once the current invitation statuses are
			// known or the request has failed. A false return from executeNext is handled by
			// attaching it straight away, so the list still gets its adapter.
			if(!ApiClient.executeNext(new GetTournamentInvitationsRequestData(tournament.getId()), new ApiCallback2(getLoadingView(), userAdapter) {
				@Override
				protected void onFailure(ApiRequest request, ApiResponse response) {
					super.onFailure(request, response);
					listView.setAdapter(userAdapter);
				}
				@Override
				protected void onSuccess(ApiRequest request,
						ApiResponse response) {
					GetTournamentInvitationsResponseData responseData = 
							(GetTournamentInvitationsResponseData)response.getApiResponseData();
					listView.setAdapter(userAdapter);
					// The statuses are handed over after the adapter is attached, so the rows bind
					// with them.
					userAdapter.setPlayerStatuses(responseData.getTournamentPlayerStatuses());
				}
			})) {
				listView.setAdapter(userAdapter);	
			}
			break;
		default:
			break;
		}
		
		// Tournament mode attaches the adapter in its own branch above, so only the other purposes
		// attach it here.
		if (purpose != UserSearchPurpose.TOURNAMENT_INVITATION) {
			listView.setAdapter(userAdapter);
		}
		listView.setCallback(new MyListView.Callback() {
			@Override
			public void onTrigger() {
				JkLog.logInfo("onFooterTriggerd", "start request, key:" + keyword + ", page:" + page);
				// Requests the page after the last one loaded. For example, after a search page is
				// 0, so this asks for 1; page becomes 1 only on success, so a failed request is
				// retried with the same number.
				if (!ApiClient.executeNext(new SearchUsersRequestData(keyword, page + 1),
						new ApiCallback2(userAdapter) {
					@Override
					protected void onFailure(ApiRequest request, ApiResponse response) {
						super.onFailure(request, response);
						listView.finishLoading();
					}
					@Override
					protected void onSuccess(ApiRequest request, ApiResponse response) {
						SearchUsersResponseData responseData = (SearchUsersResponseData)response.getApiResponseData();
						userAdapter.addNameCards(responseData.getUsers());
						page++;
						JkLog.logInfo("onFooterTriggerd", "response, hasMore:" + responseData.hasMore() + ", key:" 
									+ keyword + ", page:" + page);
						listView.finishLoading();
						// Paging is only switched off here; the next successful new search sets it
						// again from hasMore.
						if (!responseData.hasMore()) {
							listView.setHasMore(false);
						}
					}
				})) {
					listView.finishLoading();
				}
			}

			@Override
			public void onFinish() {
				
			}
		});
	}
	
	// **************************************************************
	// ******************** Override
	// **************************************************************
	
	@Override
	protected boolean isSearchEnabled() {
		return true;
	}
	
	@Override
	public void onSearchKeywordChanged(final String key, BaseAdapter adpater, MyListView aView) {
		// A null or empty keyword clears the list and hides it instead of searching.
		if (Strings.isNullOrEmpty(key)) {
			userAdapter.setEmptyView(new EmptyListView(this, StringIds.userSearchEmpty));
			userAdapter.setList(null);
			listView.setVisibility(View.INVISIBLE);
			
		} else if (key.length() >= 1) {
			listView.setVisibility(View.VISIBLE);
			JkLog.logInfo("onSearchKeywordChanged", "start request, key:" + key + ", page:" + 0);
			// A new search always asks for page 0 and replaces the list instead of appending to
			// it, and then resets the paging state.
			if (!ApiClient.execute(new SearchUsersRequestData(key, 0), new ApiCallback2(getLoadingView(), userAdapter) {
				@Override
				protected void onFailure(ApiRequest request, ApiResponse response) {
					super.onFailure(request, response);
					listView.finishLoading();
				}
				@Override
				protected void onSuccess(ApiRequest request, ApiResponse response) {
					SearchUsersResponseData responseData = (SearchUsersResponseData)response.getApiResponseData();
					userAdapter.setEmptyView(new EmptyListView(UserSearchActivity.this, StringIds.userSearchEmpty));
					userAdapter.setList(responseData.getUsers());
					UserSearchActivity.this.page = 0;
					JkLog.logInfo("onSearchKeywordChanged", "response, hasMore:" + responseData.hasMore() + ", key:" 
							+ key + ", page:" + UserSearchActivity.this.page);
					UserSearchActivity.this.keyword = key;
					listView.finishLoading();
					listView.setHasMore(responseData.hasMore());
				}
			})) {
				listView.finishLoading();
			}
		}
	}
}
