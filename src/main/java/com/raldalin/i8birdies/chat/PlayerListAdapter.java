/*
 * Feeds a RecyclerView with one row per player and one footer row at the end. setPlayers swaps in
 * a new list and refreshes the view. getItemCount adds one slot for the footer, and
 * getItemViewType marks that last slot as type 1. onCreateViewHolder picks the footer or player
 * layout from that type. onBindViewHolder fills in the avatar, subscription info and name for each
 * player row, and wires the footer's click to the listener given through setFooterClickListener.
 * Tapping a player row opens that player's profile from the activity passed to the constructor.
 */
package com.raldalin.i8birdies.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import app.util.AppUtils;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.scoring.widget.AvatarImageViewWithSubscribed;
import com.raldalin.i8birdies.util.MediaUtil;

import java.util.ArrayList;

public class PlayerListAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps the caller's list by reference, and getPlayers returns that same list. If
     * a caller changes the list directly, it must call setPlayers or a notify method before the
     * view shows the change.
     */
    private ArrayList<Player> players;
    private FooterClickListener footerClickListener;

    private Activity activity;
    private LayoutInflater inflater;

    public PlayerListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public void setFooterClickListener(FooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Three players give 4 items: positions 0 to 2 are player rows and 3 is the footer. A null
        // list gives 1, so only the footer is shown.
        return players == null ? 1 : players.size() + 1;
    }

    // The last position is always the footer.
    @Override
    public int getItemViewType(int position) {
        // With 4 items, position 3 gives 3 + 1 = 4, which is not below the count, so it is type 1.
        // Positions 0 to 2 are type 0.
        if (position + 1 < getItemCount()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayerViewHolder) {
            PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
            // A player holder is only created for type 0, and type 0 needs position + 1 <
            // players.size() + 1. So players is non-null here and the index is within range.
            final Player player = players.get(position);
            // A FEMALE gender picks the female placeholder avatar. Any other value, including
            // null, picks the male one. The thumbnail URL is built from the photo id.
            playerViewHolder.avatarView.setImage(player.getGender() == Gender.FEMALE ? ResourceIds.avatarFemale : ResourceIds.avatarMale, MediaUtil.getThumbnailUrl(player.getPhotoId()));
            playerViewHolder.avatarView.setSubscriptionInfo(AppUtils.castOrNull(player, NameCard.class));
            playerViewHolder.nameView.setText(player.getName());
            // The lambda captures this bind's player, so a recycled row gets a new listener each
            // time and opens the matching profile.
            playerViewHolder.itemView.setOnClickListener(v -> PlayerProfileActivity.startWithPlayerId(activity, player.getId()));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerView.setOnClickListener(v -> {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives it. With no listener set, the tap does nothing.
                if (footerClickListener != null) {
                    footerClickListener.onFooterClick();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds the footer. Any other type, which here can only be 0, builds a player row.
        switch (viewType) {
            case 1:
                return new FooterViewHolder(inflater.inflate(ResourceIds3.playerListFooter, parent, false));
            default:
                return new PlayerViewHolder(inflater.inflate(ResourceIds3.playerListItem, parent, false));
        }
    }

    private static class PlayerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public AvatarImageViewWithSubscribed avatarView;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds2.name);
            avatarView = (AvatarImageViewWithSubscribed) itemView.findViewById(ResourceIds2.avatar);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        public View footerView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            this.footerView = itemView;
        }
    }

    public interface FooterClickListener {
        void onFooterClick();
    }
}
