/*
 * Adapter for the rows of one ranking on the leaderboard detail screen. setRanking turns BaseEntry
 * objects into LeaderboardItemData at once: my entry goes first when present, followed by every
 * entry in the order given. Each row holds the entry's position, the player looked up in
 * FeedManager's cache, and a display string picked by the entry's subclass. Every row is a
 * LeaderboardItemView created in code and bound from the rows list.
 */
package com.raldalin.i8birdies.leaderboard;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.leaderboard.view.LeaderboardItemView;
import com.raldalin.i8birdies.manager.FeedManager;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;
import com.selvoza.golf.common.bean.domain.honor.entries.BestScoreEntry;
import com.selvoza.golf.common.bean.domain.honor.entries.BirdiePercentageEntry;
import com.selvoza.golf.common.bean.domain.honor.entries.BogeyFreeStreakEntry;
import com.selvoza.golf.common.bean.domain.honor.entries.HandicapEntry;
import com.selvoza.golf.common.bean.domain.honor.entries.I8BirdiesEntry;
import com.selvoza.golf.common.bean.domain.honor.entries.TotalWinLossEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one ranking on the leaderboard detail screen: my own entry first (when I am ranked),
 * then every entry, each with its position, player and the value the ranking is about.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored but not read by the adapter itself.
     */
    private final Context context;
    private final LeaderboardEntryData entryData;
    /**
     * Rows ready for binding; rebuilt completely by setRanking or showEmpty.
     */
    private final List<LeaderboardItemView.LeaderboardItemData> rows = new ArrayList<>();

    public LeaderboardAdapter(Context context, LeaderboardEntryData entryData) {
        this.context = context;
        this.entryData = entryData;
    }

    /**
     * A null myEntry or a null entries list adds nothing, so both null leaves an empty list. My
     * entry can therefore appear twice, once at the top and once in its ranked place.
     */
    public void setRanking(BaseEntry myEntry, List<BaseEntry> entries) {
        rows.clear();
        if (myEntry != null) {
            rows.add(toItemData(myEntry));
        }
        if (entries != null) {
            for (BaseEntry entry : entries) {
                rows.add(toItemData(entry));
            }
        }
        notifyDataSetChanged();
    }

    /** No ranking: the list shows no rows. */
    public void showEmpty() {
        rows.clear();
        notifyDataSetChanged();
    }

    /** Drops the rows when the screen goes away. */
    public void release() {
        // No notify here, because the screen is going away.
        rows.clear();
    }

    /**
     * computeDspValues runs first so that the getters in valueOf return the formatted values. The
     * player comes from FeedManager's cache, which LeaderboardHelper.RequestExecutor fills for
     * ranking entries before the response is returned.
     */
    private static LeaderboardItemView.LeaderboardItemData toItemData(BaseEntry entry) {
        entry.computeDspValues();
        return LeaderboardItemView.LeaderboardItemData.newData(entry.getPosition(),
                FeedManager.instance.getPlayer(entry.getUserId()), valueOf(entry));
    }

    /** The shown value of the entry, by its kind. */
    private static String valueOf(BaseEntry entry) {
        // The first matching subclass decides the value. Any other kind falls back to getValue
        // turned into a string.
        if (entry instanceof BestScoreEntry) {
            return ((BestScoreEntry) entry).getScore();
        }
        if (entry instanceof BirdiePercentageEntry) {
            return ((BirdiePercentageEntry) entry).getBirdiePercentage();
        }
        if (entry instanceof BogeyFreeStreakEntry) {
            return ((BogeyFreeStreakEntry) entry).getBogeyFreeStreak();
        }
        if (entry instanceof HandicapEntry) {
            return ((HandicapEntry) entry).getHandicap();
        }
        if (entry instanceof I8BirdiesEntry) {
            return ((I8BirdiesEntry) entry).getProgress();
        }
        if (entry instanceof TotalWinLossEntry) {
            return ((TotalWinLossEntry) entry).getTotalWinLoss();
        }
        return String.valueOf(entry.getValue());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Single view type: the row fills the list's width and wraps its height.
        LeaderboardItemView view = new LeaderboardItemView(context, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LeaderboardItemView) holder.itemView).bindData(rows.get(position));
    }
}
