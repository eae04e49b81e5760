package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of a post's likers, in a row. A tap opens the liker's profile, except for the one
 * liker that must not be clickable (e.g. the profile the feed belongs to).
 */
public class FeedLikersAdapter extends RecyclerView.Adapter<FeedLikersAdapter.AvatarHolder> {

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final RemoteAvatarImageView avatarView;

        AvatarHolder(RemoteAvatarImageView avatarView) {
            super(avatarView);
            this.avatarView = avatarView;
        }
    }

    private final Activity activity;
    private final List<UserId> likers = new ArrayList<>();
    private UserId unclickableUserId;

    public FeedLikersAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows these likers (null: none); a tap on unclickableUserId does nothing. */
    public void setData(List<UserId> likers, UserId unclickableUserId) {
        this.likers.clear();
        if (likers != null) {
            this.likers.addAll(likers);
        }
        this.unclickableUserId = unclickableUserId;
        notifyDataSetChanged();
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RemoteAvatarImageView avatarView = new RemoteAvatarImageView(activity);
        int size = AppUtil.dpToPx(32f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMarginEnd(AppUtil.dpToPx(4f));
        avatarView.setLayoutParams(params);
        return new AvatarHolder(avatarView);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        UserId userId = likers.get(position);
        // Likers are players: the feed keeps them by their player id.
        final Player player = DataManager.instance.getPlayer((PlayerId) userId);
        holder.avatarView.setPlayer(player);
        if (player == null || userId.equals(unclickableUserId)) {
            holder.avatarView.setOnClickListener(null);
        } else {
            holder.avatarView.setOnClickListener(v -> PlayerProfileActivity.openProfileForPlayer(activity, player));
        }
    }

    @Override
    public int getItemCount() {
        return likers.size();
    }
}
