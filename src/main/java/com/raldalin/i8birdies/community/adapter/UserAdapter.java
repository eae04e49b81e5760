/*
 * Shows a list of user name cards, each with an invite button, for either a group or a tournament
 * invitation. getItemView binds each row, and updateInviteButton picks the button's text, colour
 * and clickability from invitedPlayerIds plus either the group's member ids or the tournament
 * statuses loaded through setPlayerStatuses. Tapping the button reaches onClick, which sends a
 * group invitation directly or routes tournament invitations through sendInvitation, sometimes
 * after a confirmation dialog. Callers must supply setGroup or setTournament, matching the
 * purpose, before rows are bound or clicked, since both paths dereference those fields.
 */
package com.raldalin.i8birdies.community.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationRequestData;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationResponseData;
import com.selvoza.golf.common.bean.request.user.SendGroupInvitationRequestData;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.MyApplication;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.dialog.OnDialogItemClickListener;
import feed.util.FeedUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.raldalin.i8birdies.util.CollectionUtil;
import wi.DialogHelper;

/**
 * The list is fed through setList or addNameCards, and the adapter registers itself as the click
 * listener of each clickable action button.
 */
public class UserAdapter extends MyListView.BaseAdapter<NameCard> implements View.OnClickListener {
    public enum UserSearchPurpose {
        GROUP_INVITATION, TOURNAMENT_INVITATION
    }

    /**
     * Cached child views of one row, stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        LinearLayout container;
        TextView nameView;
        TextView subtitleView;
        RemoteAvatarImageView avatarView;
        LoadingTextView actionButton;
    }

    /**
     * Loaded once from the application instance when the class initialises, so it does not depend
     * on the activity passed in.
     */
    private static final Resources resources = MyApplication.getInstance().getResources();

    /**
     * A row gets the recent-follow background only when its follow timestamp is strictly greater
     * than this; with the initial Long.MAX_VALUE no long can be greater, so every row gets
     * bg_follow_old.
     */
    private long lastFollowTimestamp = Long.MAX_VALUE;
    private Drawable checkIcon;
    private UserSearchPurpose searchPurpose;
    /**
     * Ids invited through this adapter so far; they are checked before any server status, so a
     * fresh invitation shows as invited even if playerStatuses is older.
     */
    private Set<PlayerId> invitedPlayerIds = Sets.newHashSet();
    private Group group;
    /**
     * Tournament status per player, filled by setPlayerStatuses and read by the isPlayer* helpers.
     */
    private Map<PlayerId, TournamentPlayerStatus> playerStatuses = Maps.newHashMap();
    public Tournament tournament;
    public BaseActivity activity;

    /**
     * Ids already in the list, kept in step with it by setList and addNameCards so appended pages
     * skip duplicates.
     */
    private final Set<UserId> userIds = Sets.newHashSet();

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public UserAdapter(Activity context, UserSearchPurpose purpose) {
        super(context);

        this.searchPurpose = purpose;
        this.activity = (BaseActivity) context;

        checkIcon = resources.getDrawable(R.drawable.ic_check);
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set once
        // here to the icon's minimum size before any button uses it.
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
    }

    /**
     * Sends a tournament invitation for the card's user and redraws the button from the status the
     * server returns; the tournament field must be set.
     */
    private void sendInvitation(final LoadingTextView actionButton, final NameCard follower) {
        actionButton.startLoading();
        UserId followerId = follower.getId();
        if (null == followerId) { return; }

        UserId playerId = follower.getId();
        SendTournamentInvitationRequestData request = new SendTournamentInvitationRequestData(
            tournament.getId(), null, playerId, "");
        ApiCallback callback = new ApiCallback() {
            @Override
            protected void onFailure(ApiRequest request, ApiResponse response) {
                actionButton.stopLoading();
            }
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                SendTournamentInvitationResponseData responseData =
                    (SendTournamentInvitationResponseData) response.getApiResponseData();
                // A null error code counts as success, just like SUCCESS.
                if (responseData.getErrorCode() == null
                        || responseData.getErrorCode() == SendTournamentInvitationResponseData.ErrorCode.SUCCESS) {
                    StatisticsUtil.logInvitationSent(null, null, null);
                    TournamentPlayerStatus playerStatus = responseData.getTournamentPlayerStatus();
                    // The status is required on success; a null one throws NullPointerException
                    // here.
                    Preconditions.checkNotNull(playerStatus);
                    if (playerStatus.isDeclined()) {
                        actionButton.setText(StringIds.status_declined);
                    } else if (playerStatus.isAccepted()) {
                        actionButton.setEnabled(false);
                        actionButton.setCompoundDrawables(checkIcon, null, null, null);
                        actionButton.setCompoundDrawablePadding(0);
                        actionButton.setText(StringIds.status_accepted);
                    } else {
                        invitedPlayerIds.add(follower.getId());
                        actionButton.setText(StringIds.status_invited);
                    }
                    actionButton.setTextColor(resources.getColor(R.color.text_highlight));
                } else {
                    actionButton.stopLoading();
                    ApiErrorHandler.handleError(responseData.getErrorCode());
                }
            }
        };
        ApiClient.sendRequest(request, callback);
    }

    /**
     * An accepted observer does not count as accepted, so such a player falls through to the later
     * checks in updateInviteButton.
     */
    private boolean isPlayerAccepted(PlayerId playerId) {
        if (!playerStatuses.containsKey(playerId)) {
            return false;
        } else {
            TournamentPlayerStatus playerStatus = playerStatuses.get(playerId);
            return playerStatus.isAccepted() && !playerStatus.isObserver();
        }
    }

    private boolean isPlayerDeclined(PlayerId playerId) {
        if (!playerStatuses.containsKey(playerId)) {
            return false;
        }
        TournamentPlayerStatus playerStatus = playerStatuses.get(playerId);
        return playerStatus.isDeclined();
    }

    private boolean isPlayerPending(PlayerId playerId) {
        if (!playerStatuses.containsKey(playerId)) {
            return false;
        }
        TournamentPlayerStatus playerStatus = playerStatuses.get(playerId);
        return playerStatus.isPending();
    }

    /**
     * Rows are recycled, so each branch first resets visibility, enabled state, colour and icon
     * before choosing a state. The card is stored as the button's tag only where a click should
     * act, and onClick reads it back from there.
     */
    private void updateInviteButton(final LoadingTextView actionButton, NameCard follower) {
        actionButton.setVisibility(View.GONE);
        if (searchPurpose == UserSearchPurpose.GROUP_INVITATION) {
            actionButton.setEnabled(false);
            actionButton.setTextColor(resources.getColor(R.color.text_muted));
            actionButton.setClickable(false);
            actionButton.setCompoundDrawables(null, null, null, null);

            // Group mode: a local invitation wins, then non-members get an active Invite button,
            // and everyone else is shown as a member with the check icon. group must be set, or
            // getMemberIds throws.
            if (invitedPlayerIds.contains(follower.getId())) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTextColor(resources.getColor(R.color.text_highlight));
                actionButton.setText(StringIds.status_invited);
            } else if (!group.getMemberIds().contains(follower.getId())) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setEnabled(true);
                actionButton.setText(StringIds.action_invite);
                actionButton.setTag(follower);
                // setOnClickListener makes the view clickable again, undoing the
                // setClickable(false) above.
                actionButton.setOnClickListener(this);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTextColor(resources.getColor(R.color.text_highlight));
                actionButton.setCompoundDrawables(checkIcon, null, null, null);
                actionButton.setText(StringIds.status_member);
                actionButton.setCompoundDrawablePadding(0);
            }
        } else if (searchPurpose == UserSearchPurpose.TOURNAMENT_INVITATION) {
            actionButton.setEnabled(true);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTextColor(resources.getColor(R.color.text_highlight));
            actionButton.setClickable(false);
            actionButton.setCompoundDrawables(null, null, null, null);

            // Tournament checks run in this order: invited locally or pending, then accepted, then
            // declined, then not yet invited. Invited and declined rows stay clickable so onClick
            // can offer to re-send.
            if (invitedPlayerIds.contains(follower.getId())
                    || isPlayerPending(follower.getId())) {
                actionButton.setText(StringIds.status_invited);
                actionButton.setTag(follower);
                actionButton.setOnClickListener(this);
            } else if (isPlayerAccepted(follower.getId())) {
                actionButton.setEnabled(false);
                actionButton.setCompoundDrawablePadding(0);
                actionButton.setCompoundDrawables(checkIcon, null, null, null);
                actionButton.setText(StringIds.status_accepted);
            } else if (isPlayerDeclined(follower.getId())) {
                actionButton.setText(StringIds.status_declined);
                actionButton.setTag(follower);
                actionButton.setOnClickListener(this);
            } else {
                actionButton.setTextColor(resources.getColor(R.color.text_muted));
                actionButton.setText(StringIds.action_invite);
                actionButton.setTag(follower);
                actionButton.setOnClickListener(this);
            }
        }
    }

    private void updateSubtitle(TextView subtitleView, NameCard follower) {
        // When the subtitle is non-empty it is inserted into subtitle_format; otherwise the fixed
        // subtitle_empty text is shown.
        if (!Strings.isNullOrEmpty(ScoringUtil.getPlayerSubtitle(follower))) {
            String subtitle = resources.getString(StringIds.subtitle_format,
                AppUtil.getDisplayName(ScoringUtil.getPlayerSubtitle(follower)));
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setText(StringIds.subtitle_empty);
        }
    }

    /**
     * Merges into the existing map without clearing it, so a later status for the same player
     * replaces the earlier one. Null entries and entries without a player id are skipped, and an
     * input CollectionUtil.isEmpty reports as empty changes nothing.
     */
    public void setPlayerStatuses(List<TournamentPlayerStatus> playerStatuses) {
        if (!CollectionUtil.isEmpty(playerStatuses)) {
            for (TournamentPlayerStatus playerStatus : playerStatuses) {
                if (null != playerStatus && null != playerStatus.getPlayerId()) {
                    this.playerStatuses.put(playerStatus.getPlayerId(), playerStatus);
                }
            }
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A convertView whose tag is not a ViewHolder cannot be reused, so the row is inflated
        // again.
        if (null == convertView || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.user_item, parent, false);

            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(ViewIds.container);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.name);
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds.subtitle);
            holder.avatarView = (RemoteAvatarImageView) convertView.findViewById(ViewIds.avatar);
            holder.actionButton = (LoadingTextView) convertView.findViewById(ViewIds.action_button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NameCard nameCard = getItem(position);

        holder.nameView.setText(nameCard.getName());

        Drawable badge = FeedUtil.getVerifiedBadge(nameCard);
        holder.nameView.setCompoundDrawables(null, null, badge, null);
        // The verified badge sits to the right of the name, with 6 dp converted to pixels as the
        // gap.
        holder.nameView.setCompoundDrawablePadding(AppUtil.dpToPx(6.0F));

        holder.avatarView.setPlayer(nameCard);

        if (nameCard.getFollowTimestamp() > lastFollowTimestamp) {
            holder.container.setBackgroundResource(R.drawable.bg_follow_recent);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_follow_old);
        }

        updateSubtitle(holder.subtitleView, nameCard);
        // The subtitle and the button are redrawn on every bind because recycled rows still hold
        // the previous card's state.
        updateInviteButton(holder.actionButton, nameCard);

        return convertView;
    }

    @Override
    public void onClick(final View v) {
        final LoadingTextView actionButton = (LoadingTextView) v;
        // The tag is the NameCard that updateInviteButton attached to this button.
        final NameCard follower = (NameCard) v.getTag();

        if (searchPurpose == UserSearchPurpose.GROUP_INVITATION) {
            SendGroupInvitationRequestData request =
                new SendGroupInvitationRequestData(group.getId(), follower.getId());
            actionButton.startLoading();
            ApiClient.sendRequest(request, new ApiCallback() {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    // Recording the id makes later binds of this row show Invited instead of
                    // Invite.
                    invitedPlayerIds.add(follower.getId());
                    actionButton.setTextColor(resources.getColor(R.color.text_highlight));
                    actionButton.setEnabled(false);
                    actionButton.setText(StringIds.status_invited);
                }

                @Override
                protected void onFailure(ApiRequest request, ApiResponse response) {
                    actionButton.stopLoading();
                }
            });
        } else {
            // Any purpose other than group invitation takes this tournament path. A player who was
            // invited, declined or is pending is asked to confirm first: the dialog closes on any
            // choice, and only choice 0 sends again.
            if (invitedPlayerIds.contains(follower.getId())
                || isPlayerDeclined(follower.getId())
                || isPlayerPending(follower.getId())) {
                DialogHelper.showChoices(activity, new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            sendInvitation(actionButton, follower);
                        }
                    }
                });
            } else {
                sendInvitation(actionButton, follower);
            }
        }
    }

    /**
     * Input that CollectionUtil.isEmpty reports as empty is ignored. An empty current list is
     * replaced through setList; otherwise only cards with unseen ids are appended, and each new id
     * is recorded at once, so repeats inside the batch are dropped too. Example: with A,B listed,
     * adding B,C,C appends C once.
     */
    public void addNameCards(List<NameCard> nameCards) {
        if (CollectionUtil.isEmpty(nameCards)) { return; }
        if (CollectionUtil.isEmpty(list)) {
            setList(nameCards);
        } else {
            for (NameCard nameCard : nameCards) {
                if (!userIds.contains(nameCard.getId())) {
                    list.add(nameCard);
                    userIds.add(nameCard.getId());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds userIds from the new list so the duplicate check in addNameCards matches what is
     * shown.
     */
    @Override
    public void setList(List<NameCard> list) {
        super.setList(list);
        userIds.clear();
        if (!CollectionUtil.isEmpty(list)) {
            for (NameCard nameCard : list) {
                userIds.add(nameCard.getId());
            }
        }
    }

    /**
     * Required before binding rows in group mode, and before clicking, because group.getId and
     * group.getMemberIds are called without null checks.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Required before a tournament invitation is sent, because sendInvitation reads the tournament
     * id.
     */
    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }
}
