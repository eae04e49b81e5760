/*
 * Lists players like its parent adapter but shows the name of each player found in disabledPlayers
 * as disabled. All other players are explicitly re-enabled.
 */
package com.raldalin.i8birdies.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.community.adapter.PlayerListAdapter;

import java.util.List;

import app.util2.CollectionUtils;

public class PlayerPickerAdapter extends PlayerListAdapter {
    private List<Player> disabledPlayers;

    public PlayerPickerAdapter(Activity activity) {
        super(activity);
    }

    public void setDisabledPlayers(List<Player> disabledPlayers) {
        this.disabledPlayers = disabledPlayers;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        View view = super.createView(position, convertView, parent);
        Player player = (Player) getList().get(position);
        PlayerListAdapter.PlayerViewHolder viewHolder = (PlayerListAdapter.PlayerViewHolder) view.getTag();
        // Both branches set the state because the parent may hand back a recycled view whose name
        // was disabled for another player. Matching uses Player equality through contains.
        if (!CollectionUtils.isEmpty(disabledPlayers) && disabledPlayers.contains(player)) {
            viewHolder.nameView.setEnabled(false);
        } else {
            viewHolder.nameView.setEnabled(true);
        }

        return view;
    }
}
