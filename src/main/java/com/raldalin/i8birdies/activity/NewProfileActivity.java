/*
 * Shows a player's profile screen: a player passed in the intent is bound at once, while a bare id
 * is fetched first and the first player answered is bound. Binding picks one of three profile
 * kinds from the player's class and whether its id is the signed-in user's. A local player gets
 * its actions straight away, while a name card requests the profile and gets actions and stats
 * only when the counts arrive. Events and the follow, unfollow and invite requests update the
 * shared fields nameCard, userCounter and isFriend, and the buttons and stats are then redrawn.
 * Count changes seen from events wait for onResume to be shown.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedImageView.ClipType;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserCounter;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.FollowLocalPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.user.GetProfileRequestData;
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.achievements.AchievementsWallActivity;
import com.raldalin.i8birdies.activity.courses.FavoriteCoursesActivity;
import com.raldalin.i8birdies.activity.feed.FeedActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.selvoza.golf.common.bean.request.user.FollowRequestData;
import com.selvoza.golf.common.bean.request.user.GetProfileResponseData;
import android.content.DialogInterface;
import java.util.List;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.addfriends.EditGuestPlayerActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.LoadingTextView;

public class NewProfileActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Puts the whole player in the intent under EXTRA_NAME_PLAYER, where onInit reads it back as a
	 * serializable extra and binds it without a request; a null player fails at the precondition.
	 */
	public static void launch(Activity context, Player player) {
		Preconditions.checkNotNull(player);
		Intent intent = new Intent(context, NewProfileActivity.class);
		intent.putExtra("EXTRA_NAME_PLAYER", player);
		context.startActivity(intent);
	}

	/**
	 * Prefers a player already known to AppUtil.getPlayer; only when none is found is the bare id
	 * passed under EXTRA_NAME_PLAYER_ID, which makes onInit fetch the player from the server
	 * first.
	 */
	public static void launchById(Activity context, PlayerId playerId) {
		Preconditions.checkNotNull(playerId);
		Player player = AppUtil.getPlayer(playerId);
		if (player != null) {
			launch(context, player);
		} else {
			Intent intent = new Intent(context, NewProfileActivity.class);
			intent.putExtra("EXTRA_NAME_PLAYER_ID", playerId);
			context.startActivity(intent);
		}
	}

	/**
	 * Entries of the list dialog opened from the delete view; MenuCallback acts only on the entry
	 * at index 0.
	 */
	static final int[] menuIds = new int[] { 2131166277, 2131166279 };

	/**
	 * Set by bindPlayer and read by most methods to choose between localPlayer and nameCard; for a
	 * launch by id it is set only once the player request answers.
	 */
	private ProfileType profileType;
	/**
	 * Set only for a Local profile; EVENT_EDIT_LOCAL_PLAYER replaces it with the copy
	 * FriendManager holds.
	 */
	LocalPlayer localPlayer;
	/**
	 * Set for Me and Friend profiles, and replaced by the profile answer when that carries a name
	 * card.
	 */
	NameCard nameCard;
	/**
	 * Counts from the profile answer; null until then, which updateStats shows as hidden stats and
	 * onEvent checks before adjusting any count.
	 */
	UserCounter userCounter;
	/**
	 * When true, updateStats hides the achievement row instead of filling in the honors count.
	 */
	boolean hideHonors;
	/**
	 * Follow button of add_follow_layout, found only for a Friend profile; it spins while a friend
	 * invitation is sent and InviteCallback stops it.
	 */
	LoadingTextView loadingView;
	/**
	 * Cached by updateFollowButtons from FriendManager; onFollowClicked reads it to choose between
	 * confirming a removal and sending a follow or invitation.
	 */
	private boolean isFriend;
	/**
	 * Set when an event changes userCounter, so the stats are redrawn once on the next onResume.
	 */
	private boolean needsRefresh;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);

		registerViewIds(new int[] { 2131558845, 2131558846 });

		setContentView(2130968681);
		findViewById(R.id.back).setOnClickListener(this);
		((RemoteImageView) findViewById(R.id.photo)).setClipType(ClipType.ROUND_CORNER);

		Player p = (Player) getIntent().getSerializableExtra("EXTRA_NAME_PLAYER");
		if (p != null) {
			bindPlayer(p);
		} else {
			PlayerId playerId = (PlayerId) getIntent().getSerializableExtra("EXTRA_NAME_PLAYER_ID");
			loadPlayer(playerId);
		}
	}

	/**
	 * Asks for a one-element list of players; ProfileLoadCallback binds whichever player comes
	 * first in its answer.
	 */
	private void loadPlayer(PlayerId playerId) {
		GetPlayersRequestData requestData = GetPlayersRequestData.ofPlayerIds(Lists.newArrayList(new PlayerId[] { playerId }));
		ApiClient.send(requestData, new ProfileLoadCallback(this, getLoadingView(), (DefaultView) findViewById(R.id.default_view)));
	}

	/**
	 * Chooses the profile kind from the player's runtime class: a LocalPlayer gets its actions at
	 * once, while a NameCard is the signed-in user or another user and waits for the profile
	 * answer before setupActions runs.
	 */
	private void bindPlayer(Player player) {
		if (player instanceof LocalPlayer) {
			profileType = ProfileType.Local;
			localPlayer = (LocalPlayer) player;

			// onEvent answers this event by re-reading the player from FriendManager and binding
			// it again.
			registerEvent("EVENT_EDIT_LOCAL_PLAYER");

			setupActions();
		} else if (player instanceof NameCard) {
			// One name card type serves both the signed-in user and others; only this id
			// comparison tells them apart.
			if (UserManager.instance.isCurrentUser(player.getId())) {
				profileType = ProfileType.Me;
				// Only the own profile listens for the events that change its course and post
				// counts.
				registerEvent("EVENT_FOLLOWING_CLUBS_CHANGED");
				registerEvent("EVENT_DELETE_POST");
			} else {
				profileType = ProfileType.Friend;

				subscribeEvent("EVENT_FOLLOWING_USERS_UPDATED");
				registerEvent("EVENT_FOLLOWING_USERS_REMOVED");

				// The follow button of this layout doubles as the loading indicator for the
				// invitation sent in onFollowClicked.
				loadingView = (LoadingTextView) findViewById(R.id.add_follow_layout).findViewById(R.id.follow);
				loadingView.setLoadingDrawableResId(2130837868);
			}
			nameCard = (NameCard) player;
			// The header below is drawn from the given name card now; the counts and actions come
			// with the profile answer.
			loadProfile();
		}
		updateHeader();
	}

	@Override
	public void onEvent(String eventType, Bundle param) {
		super.onEvent(eventType, param);

		if (userCounter != null) {
			if ("EVENT_DELETE_POST".equals(eventType)) {
				userCounter.setMessages(userCounter.getMessages() - 1);
				needsRefresh = true;
			}
			// A clubs event with no action, or with an action other than add or delete, changes
			// nothing.
			if ("EVENT_FOLLOWING_CLUBS_CHANGED".equals(eventType) && param != null) {
				String actionType = param.getString("EVENT_BUNDLE_ACTION");
				if ("ACTION_ADD".equals(actionType)) {
					userCounter.setFollowingCourses(userCounter.getFollowingCourses() + 1);
					needsRefresh = true;
				} else if ("ACTION_DELETE".equals(actionType)) {
					userCounter.setFollowingCourses(userCounter.getFollowingCourses() - 1);
					needsRefresh = true;
				}
			}
		}

		if ("EVENT_FOLLOWING_USERS_UPDATED".equals(eventType) || "EVENT_FOLLOWING_USERS_REMOVED".equals(eventType)) {
			updateFollowButtons();
		} else if ("EVENT_EDIT_LOCAL_PLAYER".equals(eventType)) {
			// The player is re-read by id so the edited name and handicap reach the header;
			// bindPlayer then also reruns setupActions.
			localPlayer = FriendManager.instance.getLocalPlayer(localPlayer.getId());
			bindPlayer(localPlayer);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag first makes each batch of event changes redraw the stats once.
		if (needsRefresh) {
			needsRefresh = false;
			updateStats();
		}
	}

	/**
	 * Fetches the profile for the name card's id with the screen's loading view and default view;
	 * ProfileCallback stores the counts and any returned name card.
	 */
	private void loadProfile() {
		GetProfileRequestData requestData = new GetProfileRequestData(nameCard.getId());
		ApiClient.send(requestData, new ProfileCallback(this, getLoadingView(), (DefaultView) findViewById(R.id.default_view)));
	}

	/**
	 * Exactly one of the two action layouts is shown: update_delete_layout for a local player,
	 * add_follow_layout otherwise.
	 */
	final void setupActions() {
		findViewById(R.id.add_follow_layout).setVisibility(profileType == ProfileType.Local ? View.GONE : View.VISIBLE);
		findViewById(R.id.update_delete_layout).setVisibility(profileType == ProfileType.Local ? View.VISIBLE : View.GONE);
		// Layout visibility must be set above before updateFollowButtons runs, because it picks
		// its buttons from whichever layout is visible.
		switch (profileType) {
		case Me:
		case Friend:
			findViewById(R.id.feed).setOnClickListener(this);
			findViewById(R.id.favorite).setOnClickListener(this);
			findViewById(R.id.achievement).setOnClickListener(this);
			updateFollowButtons();
			break;
		case Local:
			// Only local players get the delete view, and the edit view shows only when
			// FriendManager reports the player as added.
			findViewById(R.id.delete).setOnClickListener(this);
			updateFollowButtons();
			boolean isAdded = FriendManager.instance.isLocalPlayerAdded(localPlayer);
			View editView = findViewById(R.id.edit);
			editView.setVisibility(isAdded ? View.VISIBLE : View.GONE);
			if (isAdded) {
				editView.setOnClickListener(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only name cards carry a photo id here, so for a local player the photo view is left as it
	 * is.
	 */
	private void updateHeader() {
		RemoteImageView photoImageView = (RemoteImageView) findViewById(R.id.photo);

		if (profileType != ProfileType.Local) {
			String photoUrl = AppUtil.getPhotoUrl(nameCard.getPhotoId());
			photoImageView.setImage(2130837928, photoUrl);
		}

		String handicap = profileType == ProfileType.Local ? localPlayer.getHandicap() : nameCard.getHandicap();
		String name = profileType == ProfileType.Local ? localPlayer.getName() : nameCard.getName();
		((TextView) findViewById(R.id.name)).setText(name);
		((TextView) findViewById(R.id.handicap)).setText(TextUtils.isEmpty(handicap) ? getString(2131165897) : AppUtil.formatHandicap(handicap));
	}

	/**
	 * For the own profile both buttons are hidden; otherwise exactly one shows, unfollow for a
	 * friend and follow for anyone else, and the invite view is hidden.
	 */
	final void updateFollowButtons() {
		// the buttons live in whichever of the two action layouts is shown
		boolean visible = findViewById(R.id.add_follow_layout).getVisibility() != View.GONE;
		View view = visible ? findViewById(R.id.add_follow_layout) : findViewById(R.id.update_delete_layout);
		View followView = view.findViewById(R.id.follow);
		View addFriendsView = view.findViewById(R.id.unfollow);
		followView.setOnClickListener(this);
		addFriendsView.setOnClickListener(this);

		if (profileType == ProfileType.Me) {
			followView.setVisibility(View.GONE);
			addFriendsView.setVisibility(View.GONE);
		} else {
			// Refreshing isFriend here means every button redraw also updates the state that
			// onFollowClicked reads.
			isFriend = profileType == ProfileType.Local ? FriendManager.instance.isFriend(localPlayer.getId()) : FriendManager.instance.isFriend(nameCard.getId());
			addFriendsView.setVisibility(isFriend ? View.VISIBLE : View.GONE);
			followView.setVisibility(isFriend ? View.GONE : View.VISIBLE);
			findViewById(R.id.invite).setVisibility(View.GONE);
			// A Local player who is not a friend has nothing to delete, so only the delete view is
			// hidden; the layout stays shown because it holds the follow button.
			if (profileType == ProfileType.Local) {
				findViewById(R.id.delete).setVisibility(isFriend ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * With no counter yet the three stat rows are hidden; otherwise the course and post counts are
	 * shown and the achievement row gets the honors count.
	 */
	final void updateStats() {
		if (userCounter == null) {
			setStatsVisibility(View.GONE);
		} else {
			setStatsVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.stat_favorite)).setText(String.valueOf(userCounter.getFollowingCourses()));
			((TextView) findViewById(R.id.stat_feed)).setText(String.valueOf(userCounter.getMessages()));

			View achievementLayout = findViewById(R.id.achievement);
			if (hideHonors) {
				achievementLayout.setVisibility(View.GONE);
			} else {
				((TextView) achievementLayout.findViewById(R.id.text)).setText(2131165274);
				int honors = userCounter.getHonors();
				// One word is used for more than one honor and another for zero or one: 3 honors
				// gives "3 " plus the first word, 1 or 0 the second.
				String honorsText = honors + " " + getString(honors > 1 ? 2131165275 : 2131165273);
				((TextView) achievementLayout.findViewById(R.id.info)).setText(honorsText);
			}
		}
	}

	private void setStatsVisibility(int visibility) {
		findViewById(R.id.achievement).setVisibility(visibility);
		findViewById(R.id.favorite).setVisibility(visibility);
		findViewById(R.id.feed).setVisibility(visibility);
	}

	@Override
	public void onClick(View view) {
		// favorite, feed and achievement read nameCard; setupActions wires them only for Me and
		// Friend profiles, where it is set.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.favorite:
			FavoriteCoursesActivity.start(this, nameCard.getId());
			break;
		case R.id.feed:
			FeedActivity.startFromNameCard(this, nameCard);
			break;
		case R.id.achievement:
			AchievementsWallActivity.start(this, nameCard.getId());
			break;
		case R.id.follow:
		case R.id.unfollow:
			onFollowClicked();
			break;
		case R.id.edit:
			EditGuestPlayerActivity.startEditLocalPlayer(this, localPlayer);
			break;
		case R.id.delete:
			// The delete view opens a menu rather than acting at once; MenuCallback acts only on
			// its first entry.
			DialogUtil.showListDialog(this, menuIds, new MenuCallback(this));
			break;
		default:
			break;
		}
	}

	/**
	 * The same click toggles on isFriend: a friend is first confirmed through a one-entry list
	 * dialog, while a non-friend is followed at once if local or sent a friend invitation if a
	 * user.
	 */
	private void onFollowClicked() {
		if (profileType == ProfileType.Local) {
			if (isFriend) {
				DialogUtil.showListDialog(this, new CharSequence[] { getString(2131166465) }, new int[] { 2131492979 }, new DeleteCallback(this, this));
			} else {
				FollowLocalPlayersRequestData requestData = FollowLocalPlayersRequestData.follow(localPlayer.getId());
				ApiClient.send(requestData, new FollowLocalCallback(this, getLoadingView()));
			}
		} else {
			UserId userId = nameCard.getId();
			if (isFriend) {
				DialogUtil.showListDialog(this, new CharSequence[] { getString(2131166465) }, new int[] { 2131492979 }, new UnfollowCallback(this, this, userId));
			} else {
				// The spinner is started here by hand, and InviteCallback's onComplete stops it.
				loadingView.startLoading();
				SendFriendInvitationRequestData requestData = new SendFriendInvitationRequestData(userId);
				ApiClient.send(requestData, new InviteCallback(this));
			}
		}
	}

	/** The friend state changed on the server: the friends are fetched again and the buttons follow. */
	final void onFollowChanged() {
		FriendManager.instance.refresh();
		updateFollowButtons();
	}

	/** The player of a profile opened by id: the first player answered is shown. */
	private static class ProfileLoadCallback extends ActivityApiCallback {
		private final NewProfileActivity activity;
		private final DefaultView defaultView;

		ProfileLoadCallback(NewProfileActivity activity, ProgressIndicator progress, DefaultView defaultView) {
			super(progress);
			this.activity = activity;
			this.defaultView = defaultView;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			// Name cards are added before local players, so when both come back a name card is
			// bound.
			GetPlayersResponseData data = (GetPlayersResponseData) response.getApiResponseData();
			List<Player> players = Lists.newArrayList();
			if (data.getNameCards() != null) {
				players.addAll(data.getNameCards());
			}
			if (data.getLocalPlayers() != null) {
				players.addAll(data.getLocalPlayers());
			}
			if (defaultView != null) {
				defaultView.onSuccess();
			}
			// An empty answer leaves the screen unbound, with the default view already told of
			// success.
			if (!players.isEmpty()) {
				activity.bindPlayer(players.get(0));
			}
		}

		@Override
		protected void onError(ApiRequest request, AbsException e) {
			super.onError(request, e);
			if (defaultView != null) {
				defaultView.onFailure();
			}
		}
	}

	/** The profile's counts: the stats and the follow buttons are shown. */
	private static class ProfileCallback extends ActivityApiCallback {
		private final NewProfileActivity activity;
		private final DefaultView defaultView;

		ProfileCallback(NewProfileActivity activity, ProgressIndicator progress, DefaultView defaultView) {
			super(progress);
			this.activity = activity;
			this.defaultView = defaultView;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetProfileResponseData data = (GetProfileResponseData) response.getApiResponseData();
			// A missing name card keeps the current one, but userCounter is taken as answered even
			// when null, which updateStats shows as hidden stats.
			if (data.getNameCard() != null) {
				activity.nameCard = data.getNameCard();
			}
			activity.userCounter = data.getUserCounter();
			if (defaultView != null) {
				defaultView.onSuccess();
			}
			// For name cards setupActions runs only here, so their actions stay unwired until the
			// profile answers.
			activity.setupActions();
			activity.updateStats();
		}

		@Override
		protected void onError(ApiRequest request, AbsException e) {
			super.onError(request, e);
			if (defaultView != null) {
				defaultView.onFailure();
			}
		}
	}

	/** The local player's menu: its first entry removes the player from the friends (as DeleteCallback). */
	private static class MenuCallback implements DialogInterface.OnClickListener {
		private final NewProfileActivity activity;

		MenuCallback(NewProfileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Other entries trigger no request.
			if (which == 0) {
				activity.unfollowLocalPlayer();
			}
		}
	}

	/** The confirmed removal of a local player from the friends. */
	private static class DeleteCallback implements DialogInterface.OnClickListener {
		private final NewProfileActivity activity;

		DeleteCallback(NewProfileActivity activity, Activity host) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Acts on any entry, since the confirmation list holds only one.
			activity.unfollowLocalPlayer();
		}
	}

	/**
	 * Shared by the delete menu and the local unfollow confirmation; both end in onFollowChanged
	 * through FollowLocalCallback.
	 */
	final void unfollowLocalPlayer() {
		FollowLocalPlayersRequestData requestData = FollowLocalPlayersRequestData.unfollow(localPlayer.getId());
		ApiClient.send(requestData, new FollowLocalCallback(this, getLoadingView()));
	}

	/** Following or unfollowing a local player. */
	private static class FollowLocalCallback extends ActivityApiCallback {
		private final NewProfileActivity activity;

		FollowLocalCallback(NewProfileActivity activity, ProgressIndicator progress) {
			super(progress);
			this.activity = activity;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			activity.onFollowChanged();
		}
	}

	/** The confirmed unfollowing of a user. */
	private static class UnfollowCallback implements DialogInterface.OnClickListener {
		private final NewProfileActivity activity;
		private final UserId userId;

		UnfollowCallback(NewProfileActivity activity, Activity host, UserId userId) {
			this.activity = activity;
			this.userId = userId;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Reuses FollowLocalCallback for a user, since its success handling only refreshes
			// friends and buttons and never reads the request.
			ApiClient.send(FollowRequestData.unfollow(userId), new FollowLocalCallback(activity, activity.getLoadingView()));
		}
	}

	/** The friend invitation sent: the spinner stops and the buttons follow. */
	private static class InviteCallback extends ActivityApiCallback {
		private final NewProfileActivity activity;

		InviteCallback(NewProfileActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onComplete(ApiRequest request, ApiResponse response) {
			// The base completion runs first, then the spinner started in onFollowClicked stops.
			super.onComplete(request, response);
			activity.loadingView.stopLoading();
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			activity.onFollowChanged();
		}
	}

	/** Whose profile is shown: the signed-in user's, a friend's or a local player's. */
	enum ProfileType {
		Me,
		Friend,
		Local
	}
}
