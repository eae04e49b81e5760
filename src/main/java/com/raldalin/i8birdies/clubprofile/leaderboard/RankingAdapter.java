/*
 * Adapter for a RecyclerView of single-line ranking rows. The caller first calls bind, then calls
 * setEntries or showEmpty whenever data arrives. Both fill the rows list and the empty flag and
 * redraw the list. getItemCount and onBindViewHolder read only those two fields. Each row is the
 * platform's simple_list_item_1, so the whole row is one TextView.
 */
package com.raldalin.i8birdies.clubprofile.leaderboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.FriendManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One course ranking: the player's own entry first (when ranked), then every entry, each a plain
 * row with position, player name and value; an empty ranking shows one row saying so.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RowHolder> {

    private final Activity activity;
    private final List<BaseEntry> rows = new ArrayList<>();
    private CourseRankingType rankingType;
    private ClubId clubId;
    private CourseId courseId;
    /**
     * When true, the list has exactly one row, which shows the no_available_leaderboards text
     * whatever rows holds.
     */
    private boolean empty;

    public RankingAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The ranking shown: its type, club and course. */
    public void bind(CourseRankingType rankingType, ClubId clubId, CourseId courseId) {
        this.rankingType = rankingType;
        this.clubId = clubId;
        this.courseId = courseId;
    }

    public void showEmpty() {
        rows.clear();
        empty = true;
        notifyDataSetChanged();
    }

    public void setEntries(BaseEntry myEntry, List<BaseEntry> entries) {
        rows.clear();
        if (myEntry != null) {
            rows.add(myEntry);
        }
        if (entries != null) {
            rows.addAll(entries);
        }
        // A null myEntry with null or empty entries sets empty. A non-null myEntry with three
        // entries gives four rows, with myEntry at position 0.
        empty = rows.isEmpty();
        notifyDataSetChanged();
    }

    /** Drops the rows when the screen goes. */
    public void release() {
        rows.clear();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (empty) {
            holder.text.setText(R.string.no_available_leaderboards);
            return;
        }
        BaseEntry entry = rows.get(position);
        // The name comes from FriendManager by user id. A null id or an unknown player leaves the
        // name empty, so a row reads like "3    72".
        Player player = entry.getUserId() == null ? null : FriendManager.INSTANCE.getPlayer(entry.getUserId());
        String name = player == null ? "" : player.getName();
        holder.text.setText(entry.getPosition() + "  " + name + "  " + entry.getValue());
    }

    @Override
    public int getItemCount() {
        // This is 1 when empty, so the "no leaderboards" row has a position to bind.
        return empty ? 1 : rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(View itemView) {
            super(itemView);
            // The root of simple_list_item_1 is a TextView, so this cast holds for rows built in
            // onCreateViewHolder.
            text = (TextView) itemView;
        }
    }
}
