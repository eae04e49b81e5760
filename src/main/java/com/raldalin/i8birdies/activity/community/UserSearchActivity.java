/*
 * Searches users by keyword and, by the purpose extra, opens a tapped user's profile, returns the
 * tapped user to the caller, or serves group or tournament invitations. onActivityCreate picks the
 * click listener per purpose; for tournament invitations the adapter is attached only after the
 * invitation statuses request succeeds or fails, or at once if it could not be sent. Each keyword
 * change sends page 0 through SearchUsersCallback, which replaces the rows and records keyword and
 * page; reaching the list's end makes SearchListCallback ask for the next page and append it. The
 * page, keyword, adapter and listView fields are shared by these callbacks.
 */
package com.raldalin.i8birdies.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsRequestData;
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.UserAdapter;
import com.raldalin.i8birdies.adapter.UserAdapter.UserSearchPurpose;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsResponseData;
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData;
import android.widget.AdapterView;

public class UserSearchActivity extends BaseActivity {

	/**
	 * Every launcher starts this screen for a result with request code 1.
	 */
	public static void launchNormalSearch(BaseActivity activity) {
		Intent launcher = new Intent(activity, UserSearchActivity.class);
		launcher.putExtra("EXTRA_NAME_SEARCH_PURPOSE",
				UserAdapter.UserSearchPurpose.NORMAL_SERACH);
		activity.startForResult(launcher, 1);
	}

   public static void launchGroupInvitation(BaseActivity activity, Group group) {
        Intent launcher = new Intent(activity, UserSearchActivity.class);
        launcher.putExtra("EXTRA_NAME_SEARCH_PURPOSE",
                UserAdapter.UserSearchPurpose.GROUP_INVITATION);
        launcher.putExtra("EXTRA_NAME_GROUP", group);
        activity.startForResult(launcher, 1);
    }

    public static void launchTournamentInvitation(BaseActivity activity, Tournament tournament) {
        Intent launcher = new Intent(activity, UserSearchActivity.class);
        launcher.putExtra("EXTRA_NAME_SEARCH_PURPOSE",
                UserAdapter.UserSearchPurpose.TOURNAMENT_INVITATION);
        launcher.putExtra("TOURNAMENT", tournament);
        activity.startForResult(launcher, 1);
    }

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);

		this.initTitleBar();
		this.setTitleRes(2131165911);

		this.searchPurpose = (UserSearchPurpose) this.getIntent()
				.getSerializableExtra("EXTRA_NAME_SEARCH_PURPOSE");
		// Read for every purpose, but only USER_SELECTION searches it at start.
		this.keyword = this.getIntent().getStringExtra(
				"EXTRA_NAME_KEYWOARD");

		this.setContentView(2130968719);
		this.listView = (MyListView) this.findViewById(R.id.search_list_view);
		this.adapter = new UserAdapter(this, searchPurpose);

		// The purpose extra is required; switching on null throws NullPointerException.
		switch (searchPurpose) {

		case NORMAL_SERACH:
			listView.setOnItemClickListener(new SearchUserClickListener(this));
			break;
		case GROUP_INVITATION:
			Group group = (Group) this.getIntent().getSerializableExtra("EXTRA_NAME_GROUP");
			adapter.setGroup(group);
			this.listView.setOnItemClickListener(new InvitationUserClickListener(
					this));
			break;
		case TOURNAMENT_INVITATION:
            Tournament tournament = (Tournament) this.getIntent().getSerializableExtra(
                    "TOURNAMENT");
			adapter.setTournament(tournament);
			GetTournamentInvitationsRequestData data = new GetTournamentInvitationsRequestData(tournament.getId());
			// trySend returning false means no callback will attach the adapter, so it is attached
			// here.
			boolean result = ApiClient.trySend(data, new TournamentInvitationsCallback(this, getProgressHost(), adapter));
			if (!result) listView.setAdapter(adapter);
			// tournament invitations use the same item click handling as a normal search
			listView.setOnItemClickListener(new SearchUserClickListener(this));
			break;
		case USER_SELECTION:
			// Runs before the adapter is attached below; results go to the adapter created above.
			search(keyword);
			listView.setOnItemClickListener(new UserSelectionClickListener(this));
			break;
		}
		// The tournament case attaches its adapter itself, after the statuses request.
		if (searchPurpose != UserSearchPurpose.TOURNAMENT_INVITATION)
		    listView.setAdapter(adapter);
		listView.setCallback(new SearchListCallback(this));
	}

	@Override
	public void onKeywordChanged(String keyword, BaseAdapter adapter, MyListView listView) {
	    // An empty or null keyword clears the rows and hides the list, with a hint as the empty
	    // view.
	    if (Strings.isNullOrEmpty(keyword)) {
            this.adapter.setEmptyView(new TextEmptyView(
                    UserSearchActivity.this, 2131165969));
            this.adapter.replaceItems(null);
            this.listView.setVisibility(View.INVISIBLE);
        } else if (keyword.length() >= 1) {
            this.listView.setVisibility(View.VISIBLE);
            Log.i("onSearchKeywordChanged", "start request" + ", key:" + keyword + ", page:" + 0);
            // A new keyword always starts at page 0; the page and keyword fields change only when
            // this request succeeds.
            SearchUsersRequestData data = new SearchUsersRequestData(keyword, 0);
            boolean result = ApiClient.trySend(data, new SearchUsersCallback(this, getProgressHost(), this.adapter, keyword));
            // Nothing was sent, so the loading state is ended here.
            if (!result) this.listView.finishLoading();
        }
	}

	/** Searches for the keyword at once, as if it had been typed. */
	void search(String keyword) {
		onKeywordChanged(keyword, adapter, listView);
	}

	/**
	 * The last page loaded for the kept keyword; 0 after each new keyword's first page.
	 */
	int page;
	String keyword;

	private UserSearchPurpose searchPurpose;
	UserAdapter adapter;
	MyListView listView;

	/** A tapped user opens that player's profile. */
	static class SearchUserClickListener implements AdapterView.OnItemClickListener {
		private final UserSearchActivity activity;

		SearchUserClickListener(UserSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			if (item instanceof NameCard) {
				PlayerProfileActivity.startWithPlayerId(activity, ((NameCard) item).getId());
			}
		}
	}

	/** The tapped user goes back to the caller (its NameCard under "NAME_CARD") and the search closes. */
	static class UserSelectionClickListener implements AdapterView.OnItemClickListener {
		private final UserSearchActivity activity;

		UserSelectionClickListener(UserSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			if (item instanceof NameCard) {
				Intent result = new Intent();
				result.putExtra("NAME_CARD", (NameCard) item);
				// RESULT_OK is inherited from Activity.
				activity.setResult(RESULT_OK, result);
				activity.finish();
			}
		}
	}

	/** In a group invitation a tapped user opens the profile too; the row's button invites. */
	static class InvitationUserClickListener extends SearchUserClickListener {
		InvitationUserClickListener(UserSearchActivity activity) {
			super(activity);
		}
	}

	/** The tournament's invitation statuses go to the rows, then the list shows. */
	static class TournamentInvitationsCallback extends ActivityApiCallback {
		private final UserSearchActivity activity;
		private final UserAdapter adapter;

		TournamentInvitationsCallback(UserSearchActivity activity, ProgressIndicator progress, UserAdapter adapter) {
			super(progress);
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetTournamentInvitationsResponseData data =
					(GetTournamentInvitationsResponseData) response.getApiResponseData();
			// The adapter is attached before the statuses are set on it.
			activity.listView.setAdapter(adapter);
			adapter.putPlayerStatuses(data.getTournamentPlayerStatuses());
		}

		@Override
		protected void onError(ApiRequest request, AbsException e) {
			super.onError(request, e);
			activity.listView.setAdapter(adapter);
		}
	}

	/**
	 * The first page of a new keyword. The keyword and page are kept only on success, so loading
	 * more keeps paging the last keyword that answered.
	 */
	static class SearchUsersCallback extends ActivityApiCallback {
		private final UserSearchActivity activity;
		private final UserAdapter adapter;
		private final String keyword;

		SearchUsersCallback(UserSearchActivity activity, ProgressIndicator progress, UserAdapter adapter, String keyword) {
			super(progress);
			this.activity = activity;
			this.adapter = adapter;
			this.keyword = keyword;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			SearchUsersResponseData data = (SearchUsersResponseData) response.getApiResponseData();
			adapter.replaceItems(data.getUsers());
			// The keyword and page are kept only on success.
			activity.page = 0;
			activity.keyword = keyword;
			activity.listView.finishLoading();
			activity.listView.setHasMore(data.hasMore());
		}

		@Override
		protected void onError(ApiRequest request, AbsException e) {
			super.onError(request, e);
			activity.listView.finishLoading();
		}
	}

	/** Reaching the end of the list asks for the next page of the last keyword. */
	static class SearchListCallback implements MyListView.Callback {
		private final UserSearchActivity activity;

		SearchListCallback(UserSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTrigger() {
			final UserSearchActivity activity = this.activity;
			// Example: after a first page page is 0, so page 1 is requested; success makes page 1
			// and the next trigger asks for page 2. A failure leaves page unchanged, so the next
			// trigger asks for the same page again.
			boolean sent = ApiClient.trySend(new SearchUsersRequestData(activity.keyword, activity.page + 1),
					new ActivityApiCallback() {
						@Override
						protected void onSuccess(ApiRequest request, ApiResponse response) {
							SearchUsersResponseData data = (SearchUsersResponseData) response.getApiResponseData();
							activity.adapter.addNewCards(data.getUsers());
							activity.page++;
							activity.listView.finishLoading();
							// hasMore is only turned off here; it comes back on only through
							// SearchUsersCallback for a new keyword.
							if (!data.hasMore()) {
								activity.listView.setHasMore(false);
							}
						}

						@Override
						protected void onError(ApiRequest request, AbsException e) {
							super.onError(request, e);
							activity.listView.finishLoading();
						}
					});
			// Nothing was sent, so the loading state is ended at once.
			if (!sent) {
				activity.listView.finishLoading();
			}
		}
	}
}
