package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.view.ListAdapterBase;

import java.util.List;
import java.util.Set;

/**
 * The players the add-players screens offer, one checked row each: a row is checked while its
 * player is selected or already plays in the round.
 */
public class PlayerSelectionAdapter extends ListAdapterBase<Player> {

    private final Set<PlayerId> selectedIds = Sets.newLinkedHashSet();
    private LocalRoundId localRoundId;

    public PlayerSelectionAdapter(Activity context) {
        super(context);
    }

    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
        notifyDataSetChanged();
    }

    public void setPlayers(List<? extends Player> players) {
        setItems(players == null ? null : Lists.<Player>newArrayList(players));
    }

    /** Adds the player as a row unless one with its id is listed already. */
    public void addPlayer(Player player) {
        if (!items.contains(player)) {
            List<Player> players = Lists.newArrayList(items);
            players.add(player);
            setItems(players);
        }
    }

    public void select(PlayerId playerId) {
        selectedIds.add(playerId);
        notifyDataSetChanged();
    }

    public void unselect(PlayerId playerId) {
        selectedIds.remove(playerId);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /** The listed players that are selected, in list order. */
    public List<Player> getSelectedPlayers() {
        List<Player> players = Lists.newArrayList();
        for (Player player : items) {
            if (selectedIds.contains(player.getId())) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Puts the matched user's card in the local player's row, carrying its selection over. False
     * when the local player is not listed.
     */
    public boolean replaceLocalPlayer(LocalPlayer localPlayer, NameCard matched) {
        int index = items.indexOf(localPlayer);
        if (index < 0) {
            return false;
        }
        List<Player> players = Lists.newArrayList(items);
        players.set(index, matched);
        if (selectedIds.remove(localPlayer.getId())) {
            selectedIds.add(matched.getId());
        }
        setItems(players);
        return true;
    }

    private boolean isInRound(Player player) {
        Round round = localRoundId == null ? null : RoundManager.INSTANCE.getRound(localRoundId);
        return round != null && round.getPlayerIds().contains(player.getId());
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Player player = items.get(position);
        row.setText(player.getName());
        row.setChecked(selectedIds.contains(player.getId()) || isInRound(player));
        return row;
    }
}
