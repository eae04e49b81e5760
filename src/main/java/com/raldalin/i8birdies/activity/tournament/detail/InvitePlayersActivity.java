/*
 * A menu of ways to invite players to a tournament. It offers friends, user search, contacts,
 * sharing the tournament code and, when the tournament has one, sharing its URL. Each row reports
 * clicks to this activity, and onClick picks the action by the clicked view's id.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.community.UserSearchActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class InvitePlayersActivity extends BaseActivity implements View.OnClickListener {

	public static void start(BaseActivity from, Tournament tournament) {
		Intent intent = new Intent(from, InvitePlayersActivity.class);
		intent.putExtra("TOURNAMENT", tournament);
		// Started without a result, unlike the three invite screens it opens.
		from.startActivity(intent);
	}

	private Tournament tournament;

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		// Required: its code and URL are read right away while the rows are set up.
		this.tournament = (Tournament) getIntent().getSerializableExtra("TOURNAMENT");
		setTitleBar(
			getString(R.string.invite_players),
			TitleBarButton.BACK);
		setContentView(R.layout.activity_invite_from);

		TournamentDetailItemView invFriends = (TournamentDetailItemView) ViewHelper.findView(this, R.id.invite_friends);
		invFriends.setTitle(R.string.friends_on_i8birdies);
		invFriends.setOnClickListener(this);
		TournamentDetailItemView searchFriends = (TournamentDetailItemView) ViewHelper.findView(this, R.id.search_friends);
		searchFriends.setTitle(R.string.search);
		searchFriends.setOnClickListener(this);
		TournamentDetailItemView invContacts = (TournamentDetailItemView) ViewHelper.findView(this, R.id.invite_contacts);
		invContacts.setTitle(R.string.invite_from_contacts);
		invContacts.setOnClickListener(this);
		TournamentDetailItemView invByCode = (TournamentDetailItemView) ViewHelper.findView(this, R.id.invite_by_code);
		invByCode.setTitle(R.string.code);
		// The code is shown as the row's hint. Tapping the row shares it.
		invByCode.setHint(tournament.getCode());
		invByCode.setOnClickListener(this);

		// When Strings.isNullOrEmpty holds for the URL, its row is hidden. Otherwise the row becomes clickable and
		// shows the URL.
		if (Strings.isNullOrEmpty(tournament.getUrl())) {
			ViewHelper.findView(this, R.id.invite_by_url).setVisibility(
					View.GONE);
		} else {
			ViewHelper.findView(this, R.id.invite_by_url).setOnClickListener(
					this);
			// The URL text view is looked up across the whole activity.
			TextView url = (TextView) findViewById(R.id.text);
			url.setText(tournament.getUrl());
		}
	}

	@Override
	public void onClick(View view) {
		// Each case passes the same tournament on. Ids without a case do nothing.
		switch (view.getId()) {
		case R.id.invite_friends:
			InviteFromFriendsActivity.start(this, tournament);
			break;
		case R.id.search_friends:
			UserSearchActivity.launchTournamentInvitation(this, tournament);
			break;
		case R.id.invite_contacts:
			InviteFromContactsActivity.start(this, tournament);
			break;
		case R.id.invite_by_code:
			// Hands the tournament code to shareCode.
			HandicapFormat.shareCode(this, tournament.getCode());
			break;
		case R.id.invite_by_url:
			HandicapFormat.shareUrl(this, tournament.getUrl());
			break;
		}
	}

}
