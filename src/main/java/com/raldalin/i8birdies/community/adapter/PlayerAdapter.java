/*
 * Lists players in a recycled list and, depending on the adapter's type, shows a per-row invite
 * button that sends group or tournament invitations. getItemView binds each row's name, avatar,
 * button, background and subtitle. bindInviteButton picks the button's label from the group's
 * member ids, the invitedIds set and the playerStatuses map, and onClick sends the request for the
 * tapped row. Successful invitations are written back into invitedIds and playerStatuses, so rows
 * bound later show the same state. Highlighted backgrounds appear only in NORMAL type, for players
 * followed after minFollowTimestamp whom playerManager reports as not followed.
 */
package com.raldalin.i8birdies.community.adapter;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationRequestData;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationResponseData;
import com.selvoza.golf.common.bean.request.user.SendGroupInvitationRequestData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.dialog.OnDialogClick;
import feed.util.FeedUtil;
import com.selvoza.framework.DimenIds;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.manager.ManagerRegistry;
import com.raldalin.i8birdies.profile.PlayerNameUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import java.util.Map;
import java.util.Set;

import com.raldalin.i8birdies.util.CollectionUtil;
import dialogs.DialogHelper;

/**
 * Lists players and, depending on the type, sends group or tournament invitations.
 */
public class PlayerAdapter
	extends MyListView.BaseListAdapter<Player>
	implements View.OnClickListener {
	/**
	 * Loaded once from the application instance and shared by all adapters, so strings, colours
	 * and the check icon don't depend on the activity passed in.
	 */
	private static final Resources resources = MyApplication.getInstance().getResources();
	
	public Group group;
	public Tournament tournament;
	
	/**
	 * Tournament status per player, filled here only by successful invitations. A player without
	 * an entry counts as neither accepted, declined nor pending.
	 */
	private Map<PlayerId, TournamentPlayerStatus> playerStatuses = Maps.newHashMap();
	/**
	 * Follow time at or below which a row is never highlighted. The default Long.MAX_VALUE turns
	 * highlighting off until setMinFollowTimestamp lowers it.
	 */
	private long minFollowTimestamp = Long.MAX_VALUE; 
	private Set<PlayerId> excludedIds = Sets.newHashSet();
	/**
	 * Ids whose rows are forced to the plain background even when they would otherwise be
	 * highlighted.
	 */
	private Set<PlayerId> highlightedIds = Sets.newHashSet();
	/**
	 * Players invited while this adapter lives; bindInviteButton checks this set before any other
	 * state.
	 */
	private Set<PlayerId> invitedIds = Sets.newHashSet();
	
	public BaseActivity activity;
	public Type type;
	private final int avatarSize;
	private Drawable checkIcon;
	
	public enum Type {
		NORMAL,
		GROUP_INVITATION,
		TOURNAMENT_INVITATION
	}
	
	
	// **************************************************************
	// ******************** Constructor
	// **************************************************************
	protected PlayerAdapter(Activity activity, Type type) {
		super(activity);
		this.activity = (BaseActivity)activity;
		this.type = type;
		// Pixel size read once and applied to the avatar of every inflated row.
		avatarSize = activity.getResources().getDimensionPixelSize(DimenIds.avatarSize);
		checkIcon = resources.getDrawable(R.drawable.checkIcon);
		if (checkIcon != null) {
			// Compound drawables are drawn with the bounds they already carry, so the icon gets
			// its natural size here once instead of on every bind.
			checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
		}
	}
	
	// **************************************************************
	// ******************** Private
	// **************************************************************
	
	private static class ViewHolder {
		LinearLayout layout;
		RemoteAvatarImageView avatar;
		TextView nameView;
		TextView subtitleView;
		LoadingTextView inviteButton;
		View divider;
	}
	
	/**
	 * Shows the formatted display value from ScoringUtil, or the empty-subtitle string when that
	 * value is null or empty.
	 */
	private void bindSubtitle(TextView subtitleView, Player player) {
		if (!Strings.isNullOrEmpty(ScoringUtil.getDisplayValue(player))) {
			subtitleView.setText(resources.getString(StringIds.playerSubtitleFormat,
					AppUtil.formatValue(ScoringUtil.getDisplayValue(player))));
		} else {
			subtitleView.setText(StringIds.playerSubtitleEmpty);
		}
	}

	/**
	 * Creates a list for inviting people to the group.
	 */
	public static PlayerAdapter createForGroupInvitation(Activity activity, Group group) {
		PlayerAdapter adapter = new PlayerAdapter(activity, Type.GROUP_INVITATION);
		adapter.setGroup(group);
		return adapter;
	}

	/**
	 * Creates a list for inviting people to the tournament.
	 */
	public static PlayerAdapter createForTournamentInvitation(Activity activity, Tournament tournament) {
		PlayerAdapter adapter = new PlayerAdapter(activity, Type.TOURNAMENT_INVITATION);
		adapter.tournament = tournament;
		return adapter;
	}
	
	/**
	 * Send tournament invitation and bind update to the button.
	 */
	private void sendTournamentInvitation(final LoadingTextView button, final Player player) {
		final String email;
		final UserId userId;
	
		// A player that isn't a NameCard is cast to LocalPlayer and reached by its first email, if
		// it has one; a NameCard is reached by its id. So the request carries at most one of the
		// two.
		if (!(player instanceof NameCard)) {
			email = CollectionUtil.getOrDefault(((LocalPlayer) player).getEmails(), 0, null);
		} else {
			email = null;
		}
		
		if (player instanceof NameCard) {
			userId = ((NameCard) player).getId();
		} else {
			userId = null;
		}
		
		// With neither an email nor an id, the tap does nothing and the button never starts
		// loading.
		if (!Strings.isNullOrEmpty(email) || userId != null) {
			button.startLoading();
			ApiClient.execute(
					new SendTournamentInvitationRequestData(tournament.getId(), email, userId, ""),
					new ApiCallback() {
						@Override
						protected void onFailure(ApiRequest request, ApiResponse response) {
							super.onFailure(request, response);
							button.stopLoading();
						}
						@Override
						protected void onSuccess(ApiRequest request,
								ApiResponse response) {
							SendTournamentInvitationResponseData responseData = 
									(SendTournamentInvitationResponseData)response.getApiResponseData();
							// A null error code is treated like SUCCESS.
							if (responseData.getErrorCode() != null &&
									responseData.getErrorCode() != SendTournamentInvitationResponseData.ErrorCode.SUCCESS) {
								ApiErrorHandler.handle(responseData.getErrorCode());
								button.stopLoading();
							} else {
								// Track
								StatisticsUtil.trackInvitation(
										null,
										((SendTournamentInvitationRequestData)request.getApiRequestData()).getEmail(), 
										null);
								
								// The returned status is stored, so later binds of this row and
								// the status lookups below agree with what the button shows now.
								TournamentPlayerStatus status = responseData.getTournamentPlayerStatus();
								checkNotNull(status);
								playerStatuses.put(player.getId(), status);
								if (status.isDeclined()) {
									button.setText(StringIds.invitationDeclined);
								} else if (status.isAccepted()) {
									button.setEnabled(false);
									button.setCompoundDrawables(checkIcon, null, null, null);
									button.setCompoundDrawablePadding(0);
									button.setText(StringIds.invitationAccepted);
								} else {
									// A still-pending invite is also kept in invitedIds, so later
									// binds show "sent" for it.
									invitedIds.add(player.getId());
									button.setText(StringIds.invitationSent);
								}
								button.setTextColor(resources.getColor(R.color.statusText));
							}
						}
					});
		}
	}
	
	private boolean isAccepted(PlayerId playerId) {
		if (!playerStatuses.containsKey(playerId)) {
			return false;
		}
		TournamentPlayerStatus status = playerStatuses.get(playerId);
		// An accepted observer doesn't count as accepted, so its row falls through to the declined
		// or invite branches of bindInviteButton.
		return status.isAccepted() && !status.isObserver();
	}
	
	private boolean isDeclined2(PlayerId playerId) {
		if (!playerStatuses.containsKey(playerId)) {
			return false;
		}
		TournamentPlayerStatus status = playerStatuses.get(playerId);
		return status.isDeclined();
	}
	
	private boolean isPending2(PlayerId playerId) {
		if (!playerStatuses.containsKey(playerId)) {
			return false;
		}
		TournamentPlayerStatus status = playerStatuses.get(playerId);
		return status.isPending();
	}
	
	private void bindInviteButton(final LoadingTextView button, final Player player) {
		// Every visible property is reset on each bind, because the button may come from a
		// recycled row that held another player's state. In NORMAL type the button stays hidden.
		button.setVisibility(View.GONE);
		if (type == Type.GROUP_INVITATION) {
			button.setEnabled(false);
			button.setTextColor(resources.getColor(R.color.actionText));
			button.setClickable(false);
			button.setVisibility(View.VISIBLE);
			button.setCompoundDrawables(null, null, null, null);
			// Order matters: an invitation sent now shows as sent even before the group's member
			// ids include the player.
			if (invitedIds.contains(player.getId())) {
				button.setTextColor(resources.getColor(R.color.statusText));
				button.setText(StringIds.invitationSent);
			} else if (!group.getMemberIds().contains(player.getId())) {
				button.setEnabled(true);
				button.setText(StringIds.invite);
				button.setTag(player);
				button.setOnClickListener(this);
			} else {
				// Group members get a disabled label with the check icon.
				button.setTextColor(resources.getColor(R.color.statusText));
				button.setCompoundDrawables(checkIcon, null, null, null);
				button.setText(StringIds.groupMember);
				button.setCompoundDrawablePadding(0);
			}
		} else if (type == Type.TOURNAMENT_INVITATION) {
			button.setEnabled(true);
			button.setTextColor(resources.getColor(R.color.statusText));
			button.setClickable(false);
			button.setVisibility(View.VISIBLE);
			button.setCompoundDrawables(null, null, null, null);
			// The checks run in order: sent or pending, then accepted, then declined, then not yet
			// invited. Every branch except accepted sets a click listener, which makes the button
			// clickable again despite the call above, so onClick can re-send the invitation.
			if (invitedIds.contains(player.getId()) || isPending2(player.getId())) {
				button.setText(StringIds.invitationSent);
				button.setTag(player);
				button.setOnClickListener(this);
			} else if (isAccepted(player.getId())) {
				button.setEnabled(false);
				button.setCompoundDrawables(checkIcon, null, null, null);
				button.setCompoundDrawablePadding(0);
				button.setText(StringIds.invitationAccepted);
			} else {
				if (isDeclined2(player.getId())) {
					button.setText(StringIds.invitationDeclined);
					button.setTag(player);
					button.setOnClickListener(this);
				} else {
					button.setTextColor(resources.getColor(R.color.actionText));
					button.setText(StringIds.invite);
					button.setTag(player);
					button.setOnClickListener(this);
				}
			}
		}
	}

	// **************************************************************
	// ******************** Public Interface
	// **************************************************************	
	private void setGroup(Group group) {
		this.group = group;
	}
	
	public void setExcludedIds(Set<PlayerId> excludedIds) {
		this.excludedIds = excludedIds;
	}
	
	public void setMinFollowTimestamp(long minFollowTimestamp) {
		this.minFollowTimestamp = minFollowTimestamp;
	}

	// **************************************************************
	// ******************** Override
	// **************************************************************	
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
		// inflated and its holder is stored in the tag.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(
					LayoutIds.playerItem, 
					parent, 
					false);
			holder = new ViewHolder();
			// The extra slot of the row layout is hidden in every row this adapter inflates.
			convertView.findViewById(ViewIds.playerItemExtra).setVisibility(View.GONE);
			holder.nameView = (TextView)convertView.findViewById(ViewIds.playerItemName);
			holder.subtitleView = (TextView)convertView.findViewById(ViewIds.playerItemSubtitle);
			holder.inviteButton = (LoadingTextView)convertView.findViewById(ViewIds.playerItemInvite);
			holder.avatar = (RemoteAvatarImageView)convertView.findViewById(ViewIds.playerItemAvatar);
			holder.layout = (LinearLayout)convertView.findViewById(ViewIds.playerItemLayout);
			holder.divider = convertView.findViewById(ViewIds.playerItemDivider);
			
			ViewGroup.LayoutParams params = holder.avatar.getLayoutParams();
			// Forces a square avatar of the size read in the constructor.
			params.height = params.width = avatarSize;
			convertView.setTag(holder);
		}  else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Player player = getItem(position);
		
		// Name.
		PlayerNameUtil.bindName(holder.nameView, player);
		// Trailing icon.
		Drawable trailingIcon = FeedUtil.getVerifiedBadge(player);
		holder.nameView.setCompoundDrawables(null, null, trailingIcon, null);
		holder.nameView.setCompoundDrawablePadding(AppUtil.dpToPx(6.0F));
		
		// Avatar.
		holder.avatar.setPlayer(player);
		
		// Invite button.
		bindInviteButton(holder.inviteButton, player);
		
		// Highlight.
		if (type != Type.NORMAL || 
				highlightedIds.contains(player.getId()) ||
				player.getFollowTimestamp() <= minFollowTimestamp) {
			// The plain background is used when the type isn't NORMAL, the id was passed to
			// highlight, or the follow time is at or below minFollowTimestamp. For example, with
			// the threshold at 1000, a NORMAL row with follow time 1500 goes on to the follow
			// check below.
			holder.layout.setBackgroundResource(R.drawable.itemBackground);
		} else {
			// The highlighted background goes only to a player that playerManager reports as not
			// followed, checked by id for a NameCard and through isLocalFollowing for a
			// LocalPlayer. Any other Player gets the plain background.
			if ((player instanceof NameCard && !ManagerRegistry.playerManager.isFollowing(player.getId())) || 
					(player instanceof LocalPlayer && !ManagerRegistry.playerManager.isLocalFollowing((LocalPlayer) player))) {
				holder.layout.setBackgroundResource(R.drawable.itemBackgroundHighlighted);
			} else {
				holder.layout.setBackgroundResource(R.drawable.itemBackground);
			}
		}
		
		// Bind subtitle.
		bindSubtitle(holder.subtitleView, player);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		final LoadingTextView button = (LoadingTextView)v;
		// The player comes from the tag that bindInviteButton set alongside the listener.
		final Player player = (Player)v.getTag();
		
		if (type == Type.GROUP_INVITATION) {
			// A NameCard user gets a server invitation with a loading state. Any other player is
			// cast to LocalPlayer and gets the DialogUtil invite dialog instead.
			if (player instanceof NameCard) {
				button.startLoading();
				ApiClient.execute(
						new SendGroupInvitationRequestData(group.getId(), ((NameCard)player).getId()),
						new ApiCallback() {
							@Override
							protected void onSuccess(ApiRequest request,
									ApiResponse response) {
								// Recording the id keeps the sent label when the row is rebound
								// after scrolling.
								invitedIds.add(player.getId());
								button.setTextColor(resources.getColor(R.color.statusText));
								button.setEnabled(false);
								button.setText(StringIds.invitationSent);
							}
							@Override
							protected void onFailure(ApiRequest request,
									ApiResponse response) {
								button.stopLoading();
							}
						});
			} else {
				DialogUtil.showLocalPlayerInvite(activity, (LocalPlayer)player, group);
			}
		} else {
			// Inviting someone again who is already invited, pending or declined asks for
			// confirmation first, and only the choice with index 0 sends the invitation.
			if (invitedIds.contains(player.getId()) || 
					isDeclined2(player.getId()) || 
					isPending2(player.getId())) {
				DialogHelper.showConfirm(activity, new OnDialogClick() {
					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							sendTournamentInvitation(button, player);
						}
					}
				});
			} else {
				sendTournamentInvitation(button, player);
			}
		}
	}
	
	/**
	 * Clears the players whose items are kept from being highlighted.
	 */
	public void clearHighlights() {
		// Rows already shown keep their backgrounds until they are next bound.
		if (!CollectionUtil.isEmpty(highlightedIds)) {
			highlightedIds.clear();
		}
	}

	// **************************************************************
	// ******************** Internal Methods
	// **************************************************************

	/**
	 * Keeps the item at the player ID from being highlighted.
	 */
	public void highlight(PlayerId playerId) {
		// Refreshes the list only when the id is new, so repeated calls for the same player
		// trigger no redraw.
		if (!highlightedIds.contains(playerId)) {
			highlightedIds.add(playerId);
			notifyDataSetChanged();
		}
	}
}
