/*
 * Lists the user's friends for inviting to a tournament, with search. Friends from FriendManager
 * first pass through filterPlayable, which drops local players that have no emails. The
 * tournament's invitations are then fetched. InvitationsCallback gives their statuses to the
 * adapter and lists the friends filtered by the current search text. searchText is kept so that a
 * response arriving after the user has typed still honours the search. Following-list events
 * rebuild the friend list from FriendManager.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsRequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.adapter.PlayerAdapter;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

import java.util.List;

public class InviteFromFriendsActivity extends BaseActivity {

	public static void start(BaseActivity from, Tournament tournament) {
		Intent intent = new Intent(from, InviteFromFriendsActivity.class);
		intent.putExtra("TOURNAMENT", tournament);
		// Started for a result with request code 1.
		from.startForResult(intent, 1);
	}

	private MyListView listView;

	PlayerAdapter adapter;

	private Tournament tournament;
	/**
	 * Package-private and read by the callback through filterPlayers.
	 */
	List<Player> players;
	/**
	 * Null until the first search, which filterPlayers treats as no filter.
	 */
	private String searchText;

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		enableSearch();
		this.tournament = (Tournament) getIntent()
				.getSerializableExtra("TOURNAMENT");
		setContentView(R.layout.activity_players);
		listView = (MyListView) findViewById(R.id.listView);
		adapter = PlayerAdapter.createForTournamentInvitation(this, tournament);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		// Taken from FriendManager before the invitations request, so the list is ready when the
		// statuses arrive.
		this.players = filterPlayable(FriendManager.INSTANCE.getFriends());
		adapter.setEmptyView(new TextEmptyView(this, R.string.no_search_friends_on_i8birdies));

		ApiClient.query(
				new GetTournamentInvitationsRequestData(tournament.getId()),
				new InvitationsCallback(this, getLoadingView(), adapter));
		subscribeEvent("EVENT_FOLLOWING_USERS_UPDATED");
		subscribeEvent("EVENT_FOLLOWING_USERS_REMOVED");
	}

	private List<Player> filterPlayable(List<Player> list) {
		List<Player> result = Lists.newArrayList();
		if (!CollectionUtil.isEmpty(list)) {
			for (Player player : list) {
				// Only local players with a null email list are excluded. Every other player is
				// kept, including a local player with an empty, non-null list.
				if (player instanceof LocalPlayer) {
					LocalPlayer localPlayer = (LocalPlayer) player;
					if (localPlayer.getEmails() == null) {
						continue;
					}
				}
				result.add(player);
			}
		}
		return result;
	}

	@Override
	public void onSearchChanged(String text, BaseAdapter adapter, MyListView lv) {
		this.searchText = text;
		this.adapter.setPlayers(filterPlayers(text));
	}

	private List<Player> filterPlayers(String text) {
		List<Player> filteredPlayers;
		// If Strings.isNullOrEmpty holds for the text, the stored list is returned as is.
		if (Strings.isNullOrEmpty(text)) {
			filteredPlayers = players;
		} else {
			// Same rule as the contacts screen: the text must start the name or start a word in
			// it. For example, "Tom Ray" matches "Ra" through " Ra", but not "om".
			filteredPlayers = Lists.newArrayList();
			if (!CollectionUtil.isEmpty(players)) {
				for (Player player : players) {
					// A match at index 0 means the name starts with the text.
					if (DateRangeUtils.indexOf(player.getName(), text) == 0) {
						filteredPlayers.add(player);
					} else if (DateRangeUtils.contains(player.getName(), " " + text)) {
						filteredPlayers.add(player);
					}
				}
			}
		}
		return filteredPlayers;
	}

	@Override
	protected void onEvent(String event, Bundle params) {
		super.onEvent(event, params);

		if (event.equals("EVENT_FOLLOWING_USERS_UPDATED")
				|| event.equals("EVENT_FOLLOWING_USERS_REMOVED")) {
			this.players = filterPlayable(FriendManager.INSTANCE.getFriends());
			adapter.setPlayers(players);
		}
	}

	/** A tapped friend opens that player's profile; the row's button invites. */
	private static final class FriendItemClickListener implements AdapterView.OnItemClickListener {
		private final InviteFromFriendsActivity activity;

		FriendItemClickListener(InviteFromFriendsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			if (item instanceof Player) {
				// The profile is opened by player id, not by passing the player object.
				PlayerProfileActivity.startWithPlayerId(activity, ((Player) item).getId());
			}
		}
	}

	/**
	 * The tournament's invitations mark the friends already invited (pending, accepted or
	 * declined); then the friends are listed.
	 */
	private static final class InvitationsCallback extends ApiCallback {
		private final InviteFromFriendsActivity activity;
		private final PlayerAdapter adapter;

		InvitationsCallback(InviteFromFriendsActivity activity, ProgressIndicator progress, PlayerAdapter adapter) {
			super(progress);
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetTournamentInvitationsResponseData data = response.getApiResponseData();
			// A null status list is skipped, so the adapter keeps whatever statuses it already
			// had.
			if (data.getTournamentPlayerStatuses() != null) {
				adapter.addTournamentStatuses(data.getTournamentPlayerStatuses());
			}
			// Uses the stored search text, so a search typed before the response arrived is not
			// lost.
			adapter.setPlayers(activity.filterPlayers(activity.searchText));
		}
	}
}
