package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;

import java.util.Collections;
import java.util.List;

/** One leaderboard page: a plain row per entry with its position and score. */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.RowHolder> {

    /** The key of the page rows kept in ViewCache. */
    static final String CACHE_KEY = "LeaderboardAdapter";

    private final Activity activity;
    private List<GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry> entries = Collections.emptyList();
    private TournamentId tournamentId;
    private ImageId tournamentImageId;
    private int numberOfRounds;

    public LeaderboardAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(GetTournamentLeaderboard2ResponseData.TournamentLeaderboard leaderboard, TournamentId tournamentId,
            ImageId tournamentImageId, int numberOfRounds) {
        this.entries = leaderboard == null || leaderboard.getEntries() == null
                ? Collections.<GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry>emptyList()
                : leaderboard.getEntries();
        this.tournamentId = tournamentId;
        this.tournamentImageId = tournamentImageId;
        this.numberOfRounds = numberOfRounds;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry entry = entries.get(position);
        holder.text.setText(entry.getPosition() + "  " + entry.getScore());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
