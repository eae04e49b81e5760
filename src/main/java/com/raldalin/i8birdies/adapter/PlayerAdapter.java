/*
 * Lists players with an action button shaped by one of three types fixed by the factory methods:
 * plain, group invitation for a given group, or tournament invitation for a given tournament. Each
 * bind reads shared state (ids invited here, tournament statuses, selected ids, follow cutoff) to
 * set the row background and the button's text, color and click handler. A click sends an
 * invitation through ApiClient, or first asks to resend for a tournament player already invited,
 * pending or declined; success records the id through onInvited and redraws, failure stops the
 * spinner.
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

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationRequestData;
import com.selvoza.golf.common.bean.request.user.SendGroupInvitationRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.ListAdapterBase;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import app.dialog2.MessageDialog2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerAdapter extends ListAdapterBase<Player> implements View.OnClickListener {
    /**
     * Application resources, shared by all instances, for strings, colors and the tick icon.
     */
    static final Resources resources = MyApplication.getInstance().getResources();

    public Type type;
    public BaseActivity activity;
    /**
     * Set only by the group factory; group rows read its member ids.
     */
    public Group group;
    /**
     * Set only by the tournament factory; its id goes into each tournament invitation.
     */
    public Tournament tournament;

    private final int avatarSize;
    int iconPadding;
    Drawable checkIcon;

    /**
     * Players invited through this adapter; they show as invited whatever their stored status is,
     * and the set is never cleared here.
     */
    Set<PlayerId> invitedIds = Sets.newHashSet();
    /**
     * Latest status per player id; a later status for the same player replaces the earlier one.
     */
    private Map<PlayerId, TournamentPlayerStatus> tournamentStatuses = Maps.newHashMap();
    /**
     * Selected players never get the new-follow highlight.
     */
    private Set<PlayerId> selectedIds = Sets.newHashSet();
    /**
     * Rows whose follow timestamp is above this are highlighted; no long exceeds the
     * Long.MAX_VALUE default, so nothing is highlighted until setFollowCutoff.
     */
    private long followCutoff = Long.MAX_VALUE;

    private PlayerAdapter(Activity context, Type type) {
        super(context);
        activity = (BaseActivity) context;
        this.type = type;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.list_item_avatar_size);
        iconPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_5);
        checkIcon = resources.getDrawable(R.drawable.icon_tick_inline);
        // setCompoundDrawables draws a drawable at its own bounds, so the tick's bounds are set
        // once here to its minimum size.
        if (checkIcon != null) {
            checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
        }
    }

    public static PlayerAdapter create(Activity context) {
        return new PlayerAdapter(context, Type.NORMAL);
    }

    public static PlayerAdapter createForGroupInvitation(Activity context, Group group) {
        PlayerAdapter pa = new PlayerAdapter(context, Type.GROUP_INVITATION);
        pa.setGroup(group);
        return pa;
    }

    public static PlayerAdapter createForTournamentInvitation(Activity context, Tournament tournament) {
        PlayerAdapter pa = new PlayerAdapter(context, Type.TOURNAMENT_INVITATION);
        pa.setTournament(tournament);
        return pa;
    }

    private void setGroup(Group group) {
        this.group = group;
    }

    private void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void addTournamentStatuses(List<TournamentPlayerStatus> tournamentStatuses) {
        if (!CollectionUtil.isEmpty(tournamentStatuses)) {
            for (TournamentPlayerStatus tournamentStatus : tournamentStatuses) {
                if (tournamentStatus != null && tournamentStatus.getPlayerId() != null) {
                    this.tournamentStatuses.put(tournamentStatus.getPlayerId(), tournamentStatus);
                }
            }
        }
    }

    /** Shows these players instead of the current ones. */
    public void setPlayers(List<? extends Player> players) {
        // The players are copied into a new ArrayList, so later adds and removes here leave the
        // caller's list alone.
        setItems(players == null ? null : new ArrayList<Player>(players));
    }

    public void setFollowCutoff(long followCutoff) {
        this.followCutoff = followCutoff;
    }

    public void selectPlayer(PlayerId playerId) {
        if (!selectedIds.contains(playerId)) {
            selectedIds.add(playerId);
            notifyDataSetChanged();
        }
    }

    public void addPlayer(Player player) {
        if (player != null) {
            // Throws NullPointerException when no list has been set yet.
            Preconditions.checkNotNull(items);
            items.add(player);
            notifyDataSetChanged();
        }
    }

    /**
     * The caller's set is consumed: each id found is removed from it, so afterwards it holds only
     * ids that matched no row, and the loop stops once it is empty. Removed players also leave the
     * selection; with no rows, the set is left as given.
     */
    public void removePlayers(Set<? extends PlayerId> playerIds) {
        if (!CollectionUtil.isEmpty(items)) {
            Iterator<Player> iterator = items.iterator();
            while (iterator.hasNext()) {
                Player p = iterator.next();
                if (playerIds.remove(p.getId())) {
                    iterator.remove();
                    selectedIds.remove(p.getId());
                    if (playerIds.isEmpty()) {
                        break;
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        PlayerViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof PlayerViewHolder) {
            holder = (PlayerViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_player, parent, false);
            holder = new PlayerViewHolder();
            // The check view in the shared layout is not used in this list, so it is hidden once
            // at inflation.
            convertView.findViewById(R.id.list_check_view).setVisibility(View.GONE);
            holder.name = (TextView) convertView.findViewById(R.id.full_name);
            holder.handicap = (TextView) convertView.findViewById(R.id.handicap);
            holder.actionButton = (LoadingTextView) convertView.findViewById(R.id.list_item_action_button);
            holder.avatar = (RemoteImageView) convertView.findViewById(R.id.avatar);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);

            // The avatar is sized from the dimension once per inflated view.
            ViewGroup.LayoutParams params = holder.avatar.getLayoutParams();
            params.width = avatarSize;
            params.height = avatarSize;
            convertView.setTag(holder);
        }
        Player player = getItem(position);

        holder.name.setText(player.getName());
        holder.avatar.setImage(R.drawable.icon_guest_avatar, AppUtil.getPhotoUrl(player.getPhotoId()));
        bindActionButton(holder.actionButton, player);
        // Only plain lists highlight players followed after the cutoff and not selected: a local
        // player not in FriendManager gets the best background, any other the my background. Every
        // other case resets to the my background, since the view may be recycled.
        if (type == Type.NORMAL && !selectedIds.contains(player.getId())
                && player.getFollowTimestamp() > followCutoff) {
            if (player instanceof LocalPlayer
                    && !FriendManager.instance.contains((LocalPlayer) player)) {
                holder.container.setBackgroundResource(R.drawable.bg_golfer_best_selector);
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_golfer_my_selector);
            }
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_golfer_my_selector);
        }
        // Setting a background can replace the view's padding with the drawable's own, so the left
        // padding is applied after it on each bind.
        holder.container.setPadding(iconPadding, 0, 0, 0);

        setHandicapText(holder.handicap, player);

        return convertView;
    }

    private void setHandicapText(TextView handicapView, Player player) {
        // A null or empty handicap shows the no-handicap string instead of a formatted value.
        if (!Strings.isNullOrEmpty(player.getHandicap())) {
            handicapView.setText(resources.getString(
                    R.string.g_caps_formatted,
                    AppUtil.formatHandicap(player.getHandicap())));
        } else {
            handicapView.setText(R.string.g_caps_no_hdcp);
        }
    }

    private void bindActionButton(LoadingTextView actionButton, Player player) {
        // Starts hidden on each bind because rows are recycled; each branch then sets text, color,
        // icon and visibility for its case, and plain lists leave it hidden.
        actionButton.setVisibility(View.GONE);
        if (type == Type.GROUP_INVITATION) {
            actionButton.setEnabled(false);
            actionButton.setTextColor(resources.getColor(R.color.orange_FF7413));
            actionButton.setClickable(false);
            actionButton.setCompoundDrawables(null, null, null, null);

            // Group order: an id invited here comes first, then non-members get the live invite
            // button with the player in its tag for onClick, and members show joined with the
            // tick. setOnClickListener makes the view clickable again after the
            // setClickable(false) above.
            if (invitedIds.contains(player.getId())) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTextColor(resources.getColor(R.color.white_FFFFFF));
                actionButton.setText(R.string.send_group_invitation_button_invited);
            } else if (!group.getMemberIds().contains(player.getId())) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setEnabled(true);
                actionButton.setText(R.string.send_group_invitation_button_invite);
                actionButton.setTag(player);
                actionButton.setOnClickListener(this);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTextColor(resources.getColor(R.color.white_FFFFFF));
                actionButton.setCompoundDrawables(checkIcon, null, null, null);
                actionButton.setText(R.string.send_group_invitation_button_joined);
                actionButton.setCompoundDrawablePadding(iconPadding / 2);
            }
        } else if (type == Type.TOURNAMENT_INVITATION) {
            actionButton.setEnabled(true);
            actionButton.setTextColor(resources.getColor(R.color.white_FFFFFF));
            actionButton.setClickable(false);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setCompoundDrawables(null, null, null, null);

            // Tournament order: invited here or pending comes first, then accepted, then declined,
            // so a player invited here shows invited even if the stored status says declined.
            // Invited, pending and declined rows keep a click handler so onClick can offer a
            // resend; accepted is disabled with the tick.
            if (invitedIds.contains(player.getId()) || isPending2(player.getId())) {
                actionButton.setText(R.string.send_group_invitation_button_invited);
                actionButton.setTag(player);
                actionButton.setOnClickListener(this);
            } else if (isAccepted2(player.getId())) {
                actionButton.setEnabled(false);
                actionButton.setCompoundDrawables(checkIcon, null, null, null);
                actionButton.setCompoundDrawablePadding(iconPadding / 2);
                actionButton.setText(R.string.param_joined);
            } else if (isDeclined2(player.getId())) {
                actionButton.setText(R.string.declined);
                actionButton.setTag(player);
                actionButton.setOnClickListener(this);
            } else {
                actionButton.setTextColor(resources.getColor(R.color.orange_FF7413));
                actionButton.setText(R.string.send_group_invitation_button_invite);
                actionButton.setTag(player);
                actionButton.setOnClickListener(this);
            }
        }
    }

    /**
     * False when no status is stored for the player; otherwise the stored status decides, the same
     * in the two methods below.
     */
    private boolean isPending2(PlayerId playerId) {
        return !tournamentStatuses.containsKey(playerId)
                ? false
                : tournamentStatuses.get(playerId).isPending();
    }

    private boolean isDeclined2(PlayerId playerId) {
        return !tournamentStatuses.containsKey(playerId)
                ? false
                : tournamentStatuses.get(playerId).isDeclined();
    }

    private boolean isAccepted2(PlayerId playerId) {
        return !tournamentStatuses.containsKey(playerId)
                ? false
                : tournamentStatuses.get(playerId).isAccepted();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the player bound in bindActionButton.
        final LoadingTextView actionBtn = (LoadingTextView) v;
        final Player player = (Player) v.getTag();

        if (type == Type.GROUP_INVITATION) {
            // A NameCard player is invited through the API by its id; any other player is cast to
            // LocalPlayer and passed to the group invite dialog.
            if (player instanceof NameCard) {
                actionBtn.startLoading();
                ApiClient.send(
                        new SendGroupInvitationRequestData(group.getId(), ((NameCard) player).getId()),
                        new GroupInvitationCallback(this, player, actionBtn));
            } else {
                DialogUtil.inviteToGroup(activity, (LocalPlayer) player, group);
            }
        } else if (invitedIds.contains(player.getId())
                || isDeclined2(player.getId())
                || isPending2(player.getId())) {
            // Players invited here, pending or declined get a resend dialog; confirming it sends
            // again through HandicapDialogListener.
            HandicapFormat.showResendDialog(activity, new HandicapDialogListener(this, actionBtn, player));
        } else {
            sendTournamentInvitation(actionBtn, player);
        }
    }

    /**
     * A NameCard sends its user id with a null email; a LocalPlayer sends its first email, or null
     * by the default argument when it has none, with a null user id. The button spins until a
     * callback stops it.
     */
    final void sendTournamentInvitation(final LoadingTextView actionBtn, final Player player) {
        boolean isNameCardPlayer = player instanceof NameCard;
        final String email = isNameCardPlayer ? null : CollectionUtil.getOrDefault(((LocalPlayer) player).getEmails(), 0, null);
        final UserId userId = isNameCardPlayer ? ((NameCard) player).getId() : null;
        actionBtn.startLoading();
        ApiClient.send(new SendTournamentInvitationRequestData(tournament.getId(), email, userId),
                new TournamentInvitationCallback(this, actionBtn, player));
    }

    /** The views of one player row. */
    static class PlayerViewHolder {
        TextView name;
        TextView handicap;
        LoadingTextView actionButton;
        RemoteImageView avatar;
        LinearLayout container;
    }

    /** An invitation sent: the player counts as invited and the rows are redrawn. */
    final void onInvited(LoadingTextView actionBtn, Player player) {
        // Runs on success of either invitation; adding the id makes the next bind show the row as
        // invited.
        actionBtn.stopLoading();
        invitedIds.add(player.getId());
        notifyDataSetChanged();
    }

    /** A group invitation of a player with an account. */
    private static class GroupInvitationCallback extends ActivityApiCallback {
        private final PlayerAdapter adapter;
        private final Player player;
        private final LoadingTextView actionBtn;

        GroupInvitationCallback(PlayerAdapter adapter, Player player, LoadingTextView actionBtn) {
            this.adapter = adapter;
            this.player = player;
            this.actionBtn = actionBtn;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            adapter.onInvited(actionBtn, player);
        }

        @Override
        protected void onError(ApiRequest request, AbsException e) {
            super.onError(request, e);
            // The spinner stops after the base error handling; invitedIds is untouched, so the row
            // keeps its earlier state.
            actionBtn.stopLoading();
        }
    }

    /** Confirming the resend sends the tournament invitation again. */
    private static class HandicapDialogListener implements MessageDialog2.DialogListener {
        private final PlayerAdapter adapter;
        private final LoadingTextView actionBtn;
        private final Player player;

        HandicapDialogListener(PlayerAdapter adapter, LoadingTextView actionBtn, Player player) {
            this.adapter = adapter;
            this.actionBtn = actionBtn;
            this.player = player;
        }

        @Override
        public void onDialogAction(FixedBottomDialog dialog) {
            // The dialog closes before the resend, which starts the button's loading again.
            dialog.dismiss();
            adapter.sendTournamentInvitation(actionBtn, player);
        }
    }

    /** A tournament invitation. */
    private static class TournamentInvitationCallback extends ActivityApiCallback {
        private final PlayerAdapter adapter;
        private final LoadingTextView actionBtn;
        private final Player player;

        TournamentInvitationCallback(PlayerAdapter adapter, LoadingTextView actionBtn, Player player) {
            this.adapter = adapter;
            this.actionBtn = actionBtn;
            this.player = player;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            adapter.onInvited(actionBtn, player);
        }

        @Override
        protected void onError(ApiRequest request, AbsException e) {
            super.onError(request, e);
            // As with the group case, the player is not marked invited, so the row keeps its
            // earlier state.
            actionBtn.stopLoading();
        }
    }

    /**
     * Fixed by the factory method used; NORMAL rows have no action button.
     */
    public enum Type {
        NORMAL, GROUP_INVITATION, TOURNAMENT_INVITATION
    }

}
