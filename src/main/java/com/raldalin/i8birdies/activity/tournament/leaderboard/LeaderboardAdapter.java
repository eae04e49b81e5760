/*
 * Binds one leaderboard page in a RecyclerView: setData swaps in the entries and tournament
 * context, and each row is a LeaderboardItemTitleView filled from its entry. Names are not in the
 * entries; each bind looks them up in LeaderboardDataCache by tournament id, so rows get no name
 * until that tournament's data is put there.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;

import java.util.Collections;
import java.util.List;

/** One leaderboard page: a title row per entry with its position, player (or team), score and thru. */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.RowHolder> {

    /** The key of the page rows kept in ViewCache. */
    static final String CACHE_KEY = "LeaderboardAdapter";

    private final Activity activity;
    /**
     * Starts empty, so the count is 0 before any setData.
     */
    private List<GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry> entries = Collections.emptyList();
    private TournamentId tournamentId;
    private ImageId tournamentImageId;
    private int numberOfRounds;

    public LeaderboardAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(GetTournamentLeaderboard2ResponseData.TournamentLeaderboard leaderboard, TournamentId tournamentId,
            ImageId tournamentImageId, int numberOfRounds) {
        // A null leaderboard or a null entry list becomes an empty list, so counting and binding
        // never meet null.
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
        return new RowHolder(new LeaderboardItemTitleView(activity));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry entry = entries.get(position);
        // Position, score and thru come from the entry and the looked-up name goes last; the three
        // remaining slots are passed as null.
        holder.row.bind(new LeaderboardItemTitleView.LeaderboardItemTitleModel(entry.getPosition(), null,
                entry.getScore(), entry.getThru(), null, null, nameOf(entry)));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /** The entry's player or team, named as the tournament's leaderboard data names them; null when not among them. */
    private String nameOf(GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry entry) {
        // The shared cache is read afresh on every bind, so a row bound before the data was put
        // keeps a null name until it is bound again.
        GetTournamentLeaderboard2ResponseData data = LeaderboardDataCache.INSTANCE.get(tournamentId);
        if (data == null) {
            return null;
        }
        // Players are searched before teams, so an entry matching both shows the player's name; a
        // null list is treated as empty.
        for (TournamentPlayer player : data.getTournamentPlayers() == null ? Collections.<TournamentPlayer>emptyList()
                : data.getTournamentPlayers()) {
            // Calling equals on the stored id guards against null: a player whose id is null is
            // skipped even when the entry's player id is null too.
            if (player.getPlayerId() != null && player.getPlayerId().equals(entry.getPlayerId())) {
                return player.getName();
            }
        }
        for (TournamentTeam team : data.getTournamentTeams() == null ? Collections.<TournamentTeam>emptyList()
                : data.getTournamentTeams()) {
            if (team.getId() != null && team.getId().equals(entry.getTournamentTeamId())) {
                return team.getName();
            }
        }
        return null;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final LeaderboardItemTitleView row;

        RowHolder(LeaderboardItemTitleView itemView) {
            super(itemView);
            row = itemView;
        }
    }
}
