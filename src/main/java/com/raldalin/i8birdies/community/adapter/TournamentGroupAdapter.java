/*
 * Renders tournament group rows, each pairing a group with its liveness entry: avatar, name,
 * member count, a date or date range and a coloured status badge. Tapping a row opens that group's
 * feed. New rows are inflated from tournament_group_row, and their child views are looked up into
 * a holder before binding.
 */
package com.raldalin.i8birdies.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLivenessType;
import com.raldalin.i8birdies.community.activity.TournamentGroupsActivity;
import com.raldalin.i8birdies.feed.activity.FeedActivity;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.view.MyListView;

import com.raldalin.i8birdies.R;

public class TournamentGroupAdapter extends MyListView.GenericListAdapter<TournamentGroupsActivity.TournamentGroupEntry> {

    public TournamentGroupAdapter(Activity context) {
        super(context);
    }

    /**
     * Groups the child views of one row that getItemView fills.
     */
    private static class TournamentGroupHolder {
        View row;
        AvatarImageView avatar;
        TextView statusText;
        TextView nameText;
        TextView memberCountText;
        TextView timeText;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final TournamentGroupsActivity.TournamentGroupEntry entry = getItem(position);

        TournamentGroupHolder holder;
        if (convertView != null && convertView.getTag() instanceof TournamentGroupHolder) {
            holder = (TournamentGroupHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.tournament_group_row, parent, false);
            holder = new TournamentGroupHolder();
            holder.row = convertView.findViewById(R.id.row);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.avatar);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.memberCountText = (TextView) convertView.findViewById(R.id.memberCount);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
        }

        // The listener is set on every bind, so a reused row opens the feed of the entry it now
        // shows, not the one it was first built for.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedActivity.startGroupFeed(context, entry.group.getId());
            }
        });

        holder.avatar.setImageResource(R.drawable.tournament_icon);
        holder.nameText.setText(entry.group.getName());

        // Exactly one member uses the singular string. Any other count, zero included, goes
        // through the number_members format; for example, 4 members gives that string with 4
        // filled in.
        if (entry.group.getMemberIds().size() == 1) {
            holder.memberCountText.setText(R.string.single_member);
        } else {
            holder.memberCountText.setText(context.getString(R.string.number_members, entry.group.getMemberIds().size()));
        }

        TournamentLivenessType status = entry.livenessEntry.getLivenessType();
        TimeRange timeRange = entry.livenessEntry.getDuration();

        // A start of zero or less counts as no schedule and clears the text, so a reused row does
        // not keep an old date.
        if (timeRange.getStart() <= 0) {
            holder.timeText.setText("");
        } else {
            DateUtil dateUtil = DateUtil.instance;
            String start = dateUtil.formatIsoDateDefault(timeRange.getStart());
            String end = dateUtil.formatIsoDateDefault(timeRange.getEnd());

            // When start and end format to the same text, for example a one-day event, the date
            // shows once. Otherwise the two are joined with a hyphen as start-end.
            if (start.equals(end)) {
                holder.timeText.setText(start);
            } else {
                holder.timeText.setText(start+"-"+end);
            }
        }


        // Only LIVE, UPCOMING and FINISHED set the badge. Any other liveness value leaves the text
        // and background from the row's previous bind.
        if (status == TournamentLivenessType.LIVE) {
            holder.statusText.setText(R.string.live_status);
            holder.statusText.setBackgroundResource(R.drawable.tournament_status_bg_live);
        } else if (status == TournamentLivenessType.UPCOMING) {
            holder.statusText.setText(R.string.upcoming_status);
            holder.statusText.setBackgroundResource(R.drawable.tournament_status_bg_upcoming);
        } else if (status == TournamentLivenessType.FINISHED) {
            holder.statusText.setText(R.string.finished_status);
            holder.statusText.setBackgroundResource(R.drawable.tournament_status_bg_finished);
        }

        return convertView;
    }
}
