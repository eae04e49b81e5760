/*
 * Shows selectable players with avatar, verified badge, handicap subtitle and an invite control
 * for local players, keeping selection, deduplication and disabled state beside the base list.
 * listedIds mirrors the ids in the list so checked or loaded players are not added twice,
 * selectedIds and disabledIds set each row's name view state at bind time, and viewsById lets
 * selection changes update a visible row directly. restoreSelection seeds this state from an
 * add-players context, and getSelectedPlayers reads selected players back in list order.
 */
package com.raldalin.i8birdies.community.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.profile.FriendInvitationHelper;
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;


import app.util2.CollectionUtils;

import feed.util.FeedUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerListAdapter extends app.addplayers.PlayerListAdapter<Player, PlayerId> {
  public static class PlayerViewHolder {
    public TextView nameView;
    public RemoteAvatarImageView avatarView;
    public TextView badgeView;
    public TextView subtitleView;
    public LoadingTextView loadingView;

    protected PlayerViewHolder() {}
  }

  /**
   * Taken from the application once when the class loads, so display-name strings do not depend on
   * the adapter's activity.
   */
  private static final Resources resources = MyApplication.getInstance().getResources();
  /**
   * Must match the ids in the list: setList rebuilds it, and onPlayerChecked and onPlayersLoaded
   * add to it whenever they add a player.
   */
  private final Set<PlayerId> listedIds = Sets.newHashSet();
  /**
   * Holds the name view last bound for each id; recycled rows leave stale entries, so selection
   * updates compare the view's tag with the id before touching it.
   */
  private final Map<PlayerId, TextView> viewsById = Maps.newHashMap();
  private Set<PlayerId> selectedIds = Sets.newHashSet();
  /**
   * Read only at bind time, so a change reaches rows as they are next bound.
   */
  private List<PlayerId> disabledIds = Lists.newArrayList();
  /**
   * When null, getItemView leaves name backgrounds untouched; when set, the matching row gets the
   * replace background and every other row the normal one.
   */
  PlayerId replacePlayerId = null;

  public PlayerListAdapter(Activity activity) {
    super(activity);
  }

  private void removeSelection(PlayerId id, boolean animation) {
    // The view is updated only if the id was selected and the mapped view still shows that player.
    if (selectedIds.remove(id)) {
      TextView view = (TextView) viewsById.get(id);
      if ((view != null) && (view.getTag().equals(id))) {
        view.setSelected(false);
      }
    }
  }

  private void addSelection(PlayerId id, boolean animation) {
    // An already-selected id causes no change.
    if (!selectedIds.contains(id)) {
      selectedIds.add(id);
      TextView view = (TextView) viewsById.get(id);
      if ((view != null) && (view.getTag().equals(id))) {
        view.setSelected(true);
      }
    }
  }

  private void bindLoadingIndicator(LoadingTextView loadingTextView, Player player) {
    // Only local players get the invite control; tapping it opens the invite dialog on whichever
    // activity is current at tap time.
    if (player instanceof LocalPlayer) {
      loadingTextView.setVisibility(View.VISIBLE);
      loadingTextView.setOnClickListener(
          (view) ->
              DialogUtil.showInviteDialog(
                  (BaseActivity) ActivityTracker.getCurrentActivity(), (LocalPlayer) player));
    } else {
      loadingTextView.setVisibility(View.GONE);
    }
  }

  private void bindDisplayName(TextView displayNameView, Player player) {
    String handicapText = ScoringContextKt.getHandicapText(player);
    // A null or empty handicap text falls back to the no-handicap resource.
    if (!Strings.isNullOrEmpty(handicapText)) {
      displayNameView.setText(
          resources.getString(
              ResourceIds4.handicap_with_display_text,
              AppUtil.normalizeNumberText(handicapText)));
    } else {
      displayNameView.setText(ResourceIds4.no_handicap_display_text);
    }
  }

  @Override
  protected View getItemView(int position, View convertView, ViewGroup parent) {
    PlayerViewHolder holder;
    if ((convertView == null) || (!(convertView.getTag() instanceof PlayerViewHolder))) {
      convertView =
          LayoutInflater.from(this.context)
              .inflate(ResourceIds3.view_player_item, parent, false);
      holder = new PlayerViewHolder();
      holder.nameView = convertView.findViewById(ResourceIds2.player_name);
      holder.badgeView = convertView.findViewById(ResourceIds2.player_name_badged);
      holder.subtitleView = convertView.findViewById(ResourceIds2.player_subtitle);
      holder.avatarView = convertView.findViewById(ResourceIds2.player_avatar);
      holder.loadingView = convertView.findViewById(ResourceIds2.loading);
      convertView.setTag(holder);
    } else {
      holder = (PlayerViewHolder) convertView.getTag();
    }

    Player player = (Player) getItem(position);

    if (replacePlayerId != null) {
      if (player.getId().equals(replacePlayerId)) {
        holder.nameView.setBackground(
            AppUtil.getDrawableSafely(ResourceIds.replace_player_background));
      } else {
        holder.nameView.setBackground(AppUtil.getDrawableSafely(ResourceIds.player_name_background));
      }
    }
    // The tag ties this name view to its current player, letting addSelection and removeSelection
    // skip a recycled view now showing someone else.
    holder.nameView.setTag(player.getId());
    holder.nameView.setSelected(selectedIds.contains(player.getId()));
    holder.nameView.setEnabled(!disabledIds.contains(player.getId()));

    FriendInvitationHelper.setPlayerNameText(holder.badgeView, player);
    Drawable badgeDrawable = FeedUtil.getVerifiedBadge(player);
    holder.badgeView.setCompoundDrawables(null, null, badgeDrawable, null);
    holder.badgeView.setCompoundDrawablePadding(AppUtil.dpToPx(6.0F));

    holder.avatarView.setPlayer(player);

    // Recorded on every bind so the map points at the view now showing this player.
    viewsById.put(player.getId(), holder.nameView);

    bindDisplayName(holder.subtitleView, player);
    bindLoadingIndicator(holder.loadingView, player);

    return convertView;
  }

  @Override
  public void onPlayerChecked(Player player) {
    // Ignored until a list exists.
    if ((player == null) || (this.list == null)) {
      return;
    }

    // A new player is prepended and recorded; a listed one is moved to the front, e.g. [A, B, C]
    // with C checked becomes [C, A, B].
    if (!listedIds.contains(player.getId())) {
      this.list.add(0, player);
      listedIds.add(player.getId());
    } else {
      this.list.remove(player);
      this.list.add(0, player);
    }

    notifyDataSetChanged();
  }

  @Override
  public void onPlayersLoaded(List<Player> players) {
    // Empty input is ignored; with no current list the players become the list through setList,
    // which also rebuilds listedIds.
    if ((CollectionUtils.isEmpty(players))) {
      return;
    }
    if (CollectionUtils.isEmpty(this.list)) {
      setList(players);
      return;
    }

    // Otherwise only unseen ids are appended in arrival order, e.g. list [A, B] loading [B, C]
    // gives [A, B, C].
    for (Player player : players) {
      if (!listedIds.contains(player.getId())) {
        this.list.add(player);
        listedIds.add(player.getId());
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public void clearSelection() {
    selectedIds.clear();
    // Every recorded view is deselected, including ones since recycled for other players.
    if (!CollectionUtils.isMapEmpty(viewsById)) {
      for (TextView view : viewsById.values()) {
        view.setSelected(false);
      }
    }
  }

  @Override
  public void setList(List<Player> listData) {
    super.setList(listData);
    // Cleared after super.setList and refilled from the new data, so duplicate checks follow the
    // replaced list.
    listedIds.clear();
    if ((!CollectionUtils.isEmpty(listData))) {
      for (Player player : listData) {
        listedIds.add(player.getId());
      }
    }
  }

  public List<Player> getSelectedPlayers() {
    List<Player> players = Lists.newArrayList();

    List<Player> listData = getList();
    if (!CollectionUtils.isEmpty(listData)) {
      for (Player player : listData) {
        // The result follows list order; selected ids whose player is not in the list are left
        // out.
        if (selectedIds.contains(player.getId())) {
          players.add(player);
        }
      }
    }

    return players;
  }

  @Override
  public void select(PlayerId id) {
    addSelection(id, true);
  }

  public void restoreSelection(BaseAddPlayersContext addCtx) {
    List<PlayerId> oldSelectedIds = addCtx.getOldSelectedPlayerIds();
    // disabledIds is replaced only when the context has old selected ids, so a null or empty value
    // keeps the previous disabled set.
    if ((oldSelectedIds != null) && (oldSelectedIds.size() > 0)) {
      disabledIds = oldSelectedIds;
    }

    for (Player player : addCtx.getSelectedPlayerList()) {
      addSelection(player.getId(), false);
    }
    // Set last; rows pick up the replace background on their next bind.
    replacePlayerId = addCtx.getReplacePlayerId();
  }

  @Override
  public void deselect(PlayerId id) {
    removeSelection(id, true);
  }
}
