package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.TimestampFormatter;
import com.raldalin.i8birdies.view.ListAdapterBase;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rounds of a statistics list, one row per entry: the course, the day played and, for a
 * handicap entry, its differential. A combined entry (two nine-hole rounds) shows both courses.
 */
public class RoundListAdapter extends ListAdapterBase<PlayerRoundData> {

    /** Whether the list holds only the signed-in player's rounds. */
    private final boolean playerOnly;

    public RoundListAdapter(Activity context, boolean playerOnly) {
        super(context);
        this.playerOnly = playerOnly;
    }

    /** Shows these entries; null shows none. */
    public void setRounds(List<PlayerRoundData> rounds) {
        setItems(rounds == null ? new ArrayList<>() : new ArrayList<>(rounds));
    }

    public List<PlayerRoundData> getItems() {
        return items;
    }

    /** The entry at the position, or null outside the list (the list's header row is -1). */
    @Override
    public PlayerRoundData getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return super.getItem(position);
    }

    /** Drops the entries of the round with this local id. */
    public void removeRound(LocalRoundId localRoundId) {
        if (localRoundId == null || items == null) {
            return;
        }
        boolean removed = false;
        for (Iterator<PlayerRoundData> it = items.iterator(); it.hasNext(); ) {
            PlayerRoundData data = it.next();
            if (isRound(data.getRound(), localRoundId) || isRound(data.getOtherRound(), localRoundId)) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
    }

    private static boolean isRound(Round round, LocalRoundId localRoundId) {
        return round != null && localRoundId.equals(round.getLocalId());
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        PlayerRoundData data = getItem(position);
        StringBuilder text = new StringBuilder();
        Round round = data.getRound() != null ? data.getRound() : data.getOtherRound();
        text.append(getCourseName(round));
        if (data.isCombined() && data.getRound() != null && data.getOtherRound() != null) {
            text.append(" + ").append(getCourseName(data.getOtherRound()));
        }
        text.append('\n').append(TimestampFormatter.format(getRoundTimestamp(round)));
        if (data.getRoundHandicap() != null) {
            text.append("   ").append(String.format(java.util.Locale.US, "%.1f",
                    data.getRoundHandicap().getHandicapDifferential()));
        }
        row.setText(text);
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        int padding = AppUtil.dpToPx(16f);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        return row;
    }

    private static String getCourseName(Round round) {
        ClubBrief2 clubBrief = ClubManager.instance.getClubBrief(round.getClubId());
        if (clubBrief != null && clubBrief.getCourses() != null) {
            for (Course2 course : clubBrief.getCourses()) {
                if (course.getId().equals(round.getCourseId())) {
                    return ClubDataUtils.formatCourseName(course);
                }
            }
        }
        return ClubDataUtils.DEFAULT_NAME;
    }

    /** The finish time, or the start time of a round not finished. */
    private static long getRoundTimestamp(Round round) {
        long result = round.getFinishTimestamp();
        return result == 0 ? round.getStartTimestamp() : result;
    }
}
