package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.util.TimestampFormatter;
import com.raldalin.i8birdies.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of the old round lists (round history, handicap history): one row per entry, the
 * course and the date of its round, both rounds for a combined entry, and the handicap
 * differential when the entry carries one.
 */
public class RoundListAdapter extends MyListView.GenericListAdapter<PlayerRoundData> {

	/** Whether the list holds only the current player's rounds. */
	private final boolean playerOnly;

	public RoundListAdapter(Activity context, boolean playerOnly) {
		super(context);
		this.playerOnly = playerOnly;
	}

	public boolean isPlayerOnly() {
		return playerOnly;
	}

	/** Replaces the entries; null shows the empty view. */
	public void setRounds(List<PlayerRoundData> rounds) {
		setList(rounds == null ? new ArrayList<PlayerRoundData>() : new ArrayList<>(rounds));
	}

	/** The entries shown; empty before any were set. */
	public List<PlayerRoundData> getItems() {
		List<PlayerRoundData> items = getList();
		return items == null ? new ArrayList<PlayerRoundData>() : items;
	}

	/** Drops every entry holding the round. */
	public void removeRound(LocalRoundId localRoundId) {
		if (localRoundId == null || CollectionUtil.isEmpty(getList())) {
			return;
		}
		Iterator<PlayerRoundData> iterator = getList().iterator();
		while (iterator.hasNext()) {
			PlayerRoundData item = iterator.next();
			if (holds(item.getRound(), localRoundId) || holds(item.getOtherRound(), localRoundId)) {
				iterator.remove();
			}
		}
		notifyDataSetChanged();
	}

	private static boolean holds(Round round, LocalRoundId localRoundId) {
		return round != null && localRoundId.equals(round.getLocalId());
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null || !(view.getTag() instanceof TextView[])) {
			view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			view.setTag(new TextView[] {
					(TextView) view.findViewById(android.R.id.text1),
					(TextView) view.findViewById(android.R.id.text2)});
		}
		TextView[] texts = (TextView[]) view.getTag();
		PlayerRoundData item = getItem(position);
		if (item == null) {
			texts[0].setText(null);
			texts[1].setText(null);
			return view;
		}
		Round round = item.getRound() != null ? item.getRound() : item.getOtherRound();
		StringBuilder title = new StringBuilder(getCourseName(round));
		if (item.isCombined() && item.getRound() != null && item.getOtherRound() != null) {
			title.append(" + ").append(getCourseName(item.getOtherRound()));
		}
		texts[0].setText(title);
		StringBuilder detail = new StringBuilder(TimestampFormatter.format(getRoundTimestamp(round)));
		if (item.getRoundHandicap() != null) {
			detail.append("  ").append(item.getRoundHandicap().getHandicapDifferential());
		}
		texts[1].setText(detail);
		return view;
	}

	/** The round's course as the round screens name it; DEFAULT_NAME when the club or course is unknown. */
	private static String getCourseName(Round round) {
		ClubBrief2 clubBrief = ClubManager.instance.getClubBrief(round.getClubId());
		if (clubBrief == null || CollectionUtil.isEmpty(clubBrief.getCourses())) {
			return ClubDataUtils.DEFAULT_NAME;
		}
		for (Course2 course : clubBrief.getCourses()) {
			if (course.getId().equals(round.getCourseId())) {
				return ClubDataUtils.formatCourseName(course);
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
