/*
 * Lists user name cards in rows showing name, handicap, avatar and an invite button whose look and
 * action depend on the search purpose. For group invitations the button shows whether the user was
 * invited or already belongs to the group. For tournament invitations it reflects invitations made
 * here plus player statuses supplied through putPlayerStatuses. Clicking sends an invitation
 * through ApiClient, sometimes after a confirm dialog. The nested callbacks record the outcome in
 * invitedPlayerIds or playerStatuses and call notifyDataSetChanged so every row binds again from
 * that shared state.
 */
package com.raldalin.i8birdies.adapter;

import android.app.Activity;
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
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationRequestData;
import com.selvoza.golf.common.bean.request.user.SendGroupInvitationRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationResponseData;
import app.dialog2.MessageDialog2.DialogListener;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.ListAdapterBase;
import com.raldalin.i8birdies.view.LoadingTextView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserAdapter extends ListAdapterBase<NameCard> implements View.OnClickListener {

    /**
     * Fetched once when the class loads, from the application instance, and shared by every
     * adapter.
     */
    static final Resources resources = MyApplication.getInstance().getResources();
    private UserAdapter.UserSearchPurpose searchPurpose;
    public BaseActivity baseActivity;

    public Tournament tournament;
    private Group group;
    /**
     * Tournament statuses by player. Entries are added or overwritten by putPlayerStatuses and by
     * a successful tournament invite, and never removed here.
     */
    private Map<PlayerId, TournamentPlayerStatus> playerStatuses = Maps.newHashMap();
    /**
     * Mirrors the ids in items so addNewCards can skip cards already shown.
     */
    private final Set<UserId> addedUserIds = Sets.newHashSet();
    /**
     * Rows whose follow timestamp is greater than this value get the highlight background. At the
     * initial Long.MAX_VALUE no timestamp is greater, so no row is highlighted.
     */
    private long followCutoff = Long.MAX_VALUE;

    Drawable checkIcon;
    /**
     * Players invited through this adapter. They are checked before the server statuses when a
     * row's button is bound.
     */
    Set<PlayerId> invitedPlayerIds = Sets.newHashSet();
    int padding;

    public UserAdapter(Activity activity, UserAdapter.UserSearchPurpose searchPurpose) {
        super(activity);
        this.searchPurpose = searchPurpose;
        this.baseActivity = (BaseActivity) activity;
        this.padding = activity.getResources().getDimensionPixelSize(R.dimen.common_padding);
        checkIcon = resources.getDrawable(R.drawable.check);
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    /**
     * Null statuses and statuses without a player id are skipped. A later status for the same
     * player replaces an earlier one.
     */
    public void putPlayerStatuses(List<TournamentPlayerStatus> statuses) {
        if (!CollectionUtil.isEmpty(statuses)) {
            for (TournamentPlayerStatus playerStatus : statuses) {
                if (playerStatus != null && playerStatus.getPlayerId() != null) {
                    this.playerStatuses.put(playerStatus.getPlayerId(), playerStatus);
                }
            }
        }
    }

    @Override
    public void replaceItems(List<NameCard> list) {
        super.replaceItems(list);
        // The id set is rebuilt from the new list alone, so an id absent from it can be appended
        // again later.
        addedUserIds.clear();
        if (!CollectionUtil.isEmpty(list)) {
            for (final NameCard nameCard : list) {
                addedUserIds.add(nameCard.getId());
            }
        }
    }

    /**
     * Appends only cards with unseen ids. Each id is recorded as it is added, so duplicates within
     * one batch are also dropped. With items [A, B], a batch [B, C, C] appends a single C.
     */
    public void addNewCards(List<NameCard> list) {
        if (!CollectionUtil.isEmpty(list)) {
            if (CollectionUtil.isEmpty(items)) {
                replaceItems(list);
            } else {
                for (final NameCard nameCard : list) {
                    if (!addedUserIds.contains(nameCard.getId())) {
                        items.add(nameCard);
                        addedUserIds.add(nameCard.getId());
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            // the empty view's row
            return super.getView(position, convertView, parent);
        }
        ViewHolder holder;
        // A recycled view is reused only when it carries a ViewHolder tag. The empty-state row
        // from the base class is replaced by a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_user, parent, false);
            holder = new ViewHolder();
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.handicapView = (TextView) convertView.findViewById(R.id.handicap);
            holder.avatarView = (RemoteImageView) convertView.findViewById(R.id.avatar);
            holder.inviteView = (LoadingTextView) convertView.findViewById(R.id.invite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NameCard nameCard = getItem(position);

        holder.nameView.setText(nameCard.getName());
        holder.avatarView.setImage(R.drawable.default_avatar, AppUtil.getPhotoUrl(nameCard.getPhotoId()));
        if (nameCard.getFollowTimestamp() > followCutoff) {
            holder.contentLayout.setBackgroundResource(R.drawable.highlight_background);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.background);
        }
        // Padding is set after the background because changing the background resource can replace
        // the view's padding with the drawable's.
        holder.contentLayout.setPadding(padding, 0, 0, 0);

        bindHandicap(holder.handicapView, nameCard);
        bindInviteButton(holder.inviteView, nameCard);

        return convertView;
    }

    private void bindHandicap(TextView textView, NameCard card) {
        if (!Strings.isNullOrEmpty(card.getHandicap())) {
            textView.setText(resources.getString(R.string.player_handicap, AppUtil.formatHandicap(card.getHandicap
                    ())));
        } else {
            textView.setText(R.string.no_handicap);
        }
    }

    private void bindInviteButton(LoadingTextView inviteView, NameCard card) {

        // Hidden by default, so purposes other than the two invitation modes show no button.
        inviteView.setVisibility(View.GONE);

        // In this mode the group must already be set through setGroup, since its member ids are
        // read below.
        if (searchPurpose == UserAdapter.UserSearchPurpose.GROUP_INVITATION) {
            inviteView.setEnabled(false);

            inviteView.setTextColor(resources.getColor(R.color.invite_text_color));
            inviteView.setClickable(false);
            inviteView.setCompoundDrawables(null, null, null, null);

            // Order matters: an invite made here shows Invited even before the member list
            // includes the user. Only non-members get a clickable Invite, and members show Joined
            // with the check icon.
            if (invitedPlayerIds.contains(card.getId())) {
                inviteView.setVisibility(View.VISIBLE);
                inviteView.setTextColor(resources.getColor(R.color.invite_accepted_text_color));
                inviteView.setText(R.string.invited);
            } else if (!group.getMemberIds().contains(card.getId())) {
                inviteView.setVisibility(View.VISIBLE);
                inviteView.setEnabled(true);
                inviteView.setText(R.string.invite);
                inviteView.setTag(card);
                inviteView.setOnClickListener(this);
            } else {
                inviteView.setVisibility(View.VISIBLE);
                inviteView.setTextColor(resources.getColor(R.color.invite_accepted_text_color));
                inviteView.setCompoundDrawables(checkIcon, null, null, null);
                inviteView.setText(R.string.joined);
                inviteView.setCompoundDrawablePadding(padding / 2);
            }

        } else if (searchPurpose == UserAdapter.UserSearchPurpose.TOURNAMENT_INVITATION) {
            inviteView.setEnabled(true);
            inviteView.setVisibility(View.VISIBLE);
            inviteView.setTextColor(resources.getColor(R.color.invite_accepted_text_color));
            inviteView.setClickable(false);

            inviteView.setCompoundDrawables(null, null, null, null);

            // Invited and declined rows stay clickable, so a repeat invite goes through the
            // confirm dialog in onClick. Accepted rows are disabled.
            if (invitedPlayerIds.contains(card.getId()) || isPending(card.getId())) {
                inviteView.setText(R.string.invited);
                inviteView.setTag(card);
                inviteView.setOnClickListener(this);
            } else if (isAccepted(card.getId())) {
                inviteView.setEnabled(false);
                inviteView.setCompoundDrawablePadding(padding / 2);
                inviteView.setCompoundDrawables(checkIcon, null, null, null);
                inviteView.setText(R.string.accepted);
            } else if (isDeclined(card.getId())) {
                inviteView.setText(R.string.declined);
                inviteView.setTag(card);
                inviteView.setOnClickListener(this);
            } else {
                inviteView.setTextColor(resources.getColor(R.color.invite_text_color));
                inviteView.setText(R.string.invite);
                inviteView.setTag(card);
                inviteView.setOnClickListener(this);
            }

        }
    }

    private boolean isPending(PlayerId playerId) {
        // A player with no recorded status counts as not pending. The same holds in the two checks
        // below.
        return !playerStatuses.containsKey(playerId) ? false : playerStatuses.get(playerId)
                .isPending();
    }

    private boolean isDeclined(PlayerId playerId) {
        return !playerStatuses.containsKey(playerId) ? false : playerStatuses.get(playerId)
                .isDeclined();
    }

    private boolean isAccepted(PlayerId playerId) {
        return !playerStatuses.containsKey(playerId) ? false : playerStatuses.get(playerId)
                .isAccepted();
    }

    @Override
    public void onClick(View v) {
        LoadingTextView inviteView = (LoadingTextView) v;
        // The tag is the NameCard stored when the button was bound.
        NameCard nameCard = (NameCard) v.getTag();
        if (searchPurpose == UserAdapter.UserSearchPurpose.GROUP_INVITATION) {
            inviteView.startLoading();
            ApiClient.send(new SendGroupInvitationRequestData(group.getId(), nameCard.getId()),
                            new GroupInviteCallback(this, nameCard, inviteView)
            );
        } else if (!invitedPlayerIds.contains(nameCard.getId()) && !isDeclined(nameCard.getId()) &&
                !isPending(nameCard.getId())) {
            sendTournamentInvitation(inviteView, nameCard);
        } else {

            HandicapFormat.showConfirmDialog((Activity) baseActivity,
                    (DialogListener) new InviteConfirmListener(this, inviteView, nameCard));
        }
    }

    /**
     * Requires setTournament to have been called, since the tournament id goes into the request.
     */
    final void sendTournamentInvitation(LoadingTextView inviteView, NameCard nameCard) {
        inviteView.startLoading();

        ApiClient.send(new SendTournamentInvitationRequestData(tournament.getId(), null, nameCard.getId()),
                new TournamentInviteCallback(this, inviteView, nameCard));
    }

    static class ViewHolder {
        LinearLayout contentLayout;
        TextView nameView;
        TextView handicapView;
        RemoteImageView avatarView;
        LoadingTextView inviteView;
    }

    /** A sent group invitation marks the row Invited; a failure only stops the spinner. */
    static class GroupInviteCallback extends ApiCallback {
        private final UserAdapter adapter;
        private final NameCard nameCard;
        private final LoadingTextView inviteView;

        GroupInviteCallback(UserAdapter adapter, NameCard nameCard, LoadingTextView inviteView) {
            this.adapter = adapter;
            this.nameCard = nameCard;
            this.inviteView = inviteView;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            // Recording the id and then notifying makes the row bind as Invited.
            adapter.invitedPlayerIds.add(nameCard.getId());
            inviteView.stopLoading();
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onFailure(ApiRequest request, AbsException e) {
            inviteView.stopLoading();
        }
    }

    /** The row shows the player's new tournament status; an error code is reported. */
    static class TournamentInviteCallback extends ApiCallback {
        private final UserAdapter adapter;
        private final LoadingTextView inviteView;
        private final NameCard nameCard;

        TournamentInviteCallback(UserAdapter adapter, LoadingTextView inviteView, NameCard nameCard) {
            this.adapter = adapter;
            this.inviteView = inviteView;
            this.nameCard = nameCard;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            // Loading stops before the error check, so the spinner ends in both branches.
            inviteView.stopLoading();
            SendTournamentInvitationResponseData responseData =
                    (SendTournamentInvitationResponseData) response.getApiResponseData();
            // A missing error code is treated the same as SUCCESS.
            if (responseData.getErrorCode() == null
                    || responseData.getErrorCode() == SendTournamentInvitationResponseData.ErrorCode.SUCCESS) {
                TournamentPlayerStatus playerStatus = responseData.getTournamentPlayerStatus();
                if (playerStatus != null) {
                    adapter.playerStatuses.put(nameCard.getId(), playerStatus);
                }
                // An accepted or declined status is shown through playerStatuses. With no status,
                // or a pending one, the id also goes into invitedPlayerIds so the row reads
                // Invited.
                if (playerStatus == null || playerStatus.isPending()) {
                    adapter.invitedPlayerIds.add(nameCard.getId());
                }
                adapter.notifyDataSetChanged();
            } else {
                ApiErrorHandler.handleError(responseData.getErrorCode());
            }
        }

        @Override
        protected void onFailure(ApiRequest request, AbsException e) {
            // On transport failure only the spinner stops, and the row keeps its previous state.
            inviteView.stopLoading();
        }
    }

    /** Confirmed: the invitation is sent again. */
    static class InviteConfirmListener implements DialogListener {
        private final UserAdapter adapter;
        private final LoadingTextView inviteView;
        private final NameCard nameCard;

        InviteConfirmListener(UserAdapter adapter, LoadingTextView inviteView, NameCard nameCard) {
            this.adapter = adapter;
            this.inviteView = inviteView;
            this.nameCard = nameCard;
        }

        @Override
        public void onDialogAction(FixedBottomDialog dialog) {
            // The dialog is closed before the request so the spinner shows on the row.
            dialog.dismiss();
            adapter.sendTournamentInvitation(inviteView, nameCard);
        }
    }

    /**
     * Only GROUP_INVITATION and TOURNAMENT_INVITATION change the rows. With the other values the
     * invite button stays hidden.
     */
    public enum UserSearchPurpose {
	USER_SELECTION, GROUP_INVITATION, TOURNAMENT_INVITATION, NORMAL_SERACH;
    }
}
