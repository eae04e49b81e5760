/*
 * Shared base for screens that list rounds. initListView builds the RoundListAdapter and ListView
 * and routes each tap: a combined entry opens a two-item picker, and any other entry opens its
 * round directly. A round opens in the scorecard if it is finished or the current player confirmed
 * it, and in scoring otherwise. The class also listens for round deletion and update events and
 * keeps the adapter's items in step, re-reading updated rounds from RoundManager and recomputing
 * their combined counts. Subclasses call initListView after setContentView and then fill
 * roundAdapter, and they use findRound and getCombinedCount to build the items.
 */
package com.raldalin.i8birdies.activity.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.RoundListAdapter;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.data.PlayerRoundData;
import app.dialog2.ChoiceDialog;
import app.dialog2.ItemClickListener;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.round.scoring.ScoringActivity;
import com.raldalin.i8birdies.util.TimestampFormatter;
import com.raldalin.i8birdies.view.TextEmptyView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseRoundActivity extends BaseActivity {

	/**
	 * Created by initListView, which subclasses call during creation; onEvent, openRound and the
	 * click listener all use it.
	 */
	protected RoundListAdapter roundAdapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raldalin.i8birdies.activity.BaseActivity#onActivityCreate(android
	 * .os.Bundle)
	 */
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		// The three deletion events remove a row by local id, and the update event re-reads the
		// rounds it names.
		registerEvent("EVENT_ROUND_DELETED");
		registerEvent("EVENT_ROUND_UPDATED");
		registerEvent("EVENT_ROUND_DELETED_BY_OPRATION");
		registerEvent("EVENT_ROUND_DELETED_BY_TAKE_OVER");
	}

	/**
	 * Looks up lv_my_rounds, so the layout must be set first; playerOnly is passed straight to the
	 * adapter.
	 */
	protected ListView initListView(boolean playerOnly) {
		roundAdapter = new RoundListAdapter(this, playerOnly);
		roundAdapter.setEmptyView(new TextEmptyView(this,
				R.string.no_rounds_played));

		ListView listView = (ListView) findViewById(R.id.lv_my_rounds);
		listView.setAdapter(roundAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is shifted down by one before the adapter lookup, so position
				// 1 reads item 0. A missing item, or one without a round, is ignored.
				final PlayerRoundData playerRoundData = roundAdapter
						.getItem(position - 1);
				if (playerRoundData == null
						|| playerRoundData.getRound() == null) {
					return;
				}
				if (playerRoundData.isCombined()) {
					showRoundPicker(playerRoundData);
				} else {
					openRound(playerRoundData.getRound(), playerRoundData);
				}
			}
		});
		return listView;
	}

	private void showRoundPicker(final PlayerRoundData playerRoundData) {
		Round round = playerRoundData.getRound();
		Round nextRound = playerRoundData.getOtherRound();
		// Item 0 describes getRound and item 1 describes getOtherRound, and the click handler
		// below maps the index back the same way.
		CharSequence[] items = new CharSequence[2];
		items[0] = describeRound(round);
		items[1] = describeRound(nextRound);
		ChoiceDialog d = new ChoiceDialog(this, null, items,
				new ItemClickListener() {

					@Override
					public void onItemClick(android.app.Dialog dialog, int index) {
						if (index == 0) {
							openRound(playerRoundData.getRound(),
									playerRoundData);
						} else {
							openRound(playerRoundData.getOtherRound(),
									playerRoundData);
						}
					}
				});
		d.show();
	}

	private String describeRound(Round round) {
		String courseName = getCourseName(round);
		// Long names are cut to 30 characters plus "...", so a 42-character name becomes a
		// 33-character label.
		if (courseName.length() > 30) {
			courseName = courseName.substring(0, 30) + "...";
		}
		return new StringBuilder(courseName).append(", ")
				.append(TimestampFormatter.format(getRoundTimestamp(round)))
				.toString();
	}

	private String getCourseName(Round round) {
		ClubBrief2 clubBrief = ClubManager.instance.getClubBrief(round
				.getClubId());
		// Falls back to DEFAULT_NAME when the club is unknown, when it has no courses, or when no
		// course matches the round's course id.
		if (clubBrief == null || CollectionUtil.isEmpty(clubBrief.getCourses())) {
			return ClubDataUtils.DEFAULT_NAME;
		}
		Course2 course = null;
		for (Course2 next : clubBrief.getCourses()) {
			if (next.getId().equals(round.getCourseId())) {
				course = next;
				break;
			}
		}
		if (course != null) {
			return ClubDataUtils.formatCourseName(course);
		} else {
			return ClubDataUtils.DEFAULT_NAME;
		}
	}

	private long getRoundTimestamp(Round round) {
		long result = round.getFinishTimestamp();
		// A finish timestamp of 0 is treated as not set, so the label falls back to the start
		// time.
		if (result == 0) {
			result = round.getStartTimestamp();
		}
		return result;
	}

	private void openRound(Round round, PlayerRoundData playerRoundData) {
		// If RoundManager marks the round as dirty, the list is redrawn before another screen
		// opens.
		if (RoundManager.instance.isDirty(round.getLocalId())) {
			roundAdapter.notifyDataSetChanged();
		}
		if (round.isFinished()
				|| round.isPlayerConfirmed(UserManager.instance.getPlayerId())) {
			ScorecardActivity.start(this, round.getLocalId());
		} else {
			ScoringActivity.start(this, round.getLocalId());
		}
	}

	/**
	 * Linear search by server id. Returns null for a null id, for an empty list or for no match,
	 * and returns the first match otherwise.
	 */
	protected Round findRound(List<Round> rounds, RoundId id) {
		if (id == null || CollectionUtil.isEmpty(rounds)) {
			return null;
		}
		Round result = null;
		for (Round next : rounds) {
			if (next.getId().equals(id)) {
				result = next;
				break;
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raldalin.i8birdies.activity.BaseActivity#onEvent(java.lang.String
	 * , android.os.Bundle)
	 */
	@Override
	protected void onEvent(String eventName, Bundle data) {
		super.onEvent(eventName, data);
		// Read for every event, but only the deletion branch uses it.
		final LocalRoundId localRoundId = (LocalRoundId) data
				.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID");
		if ("EVENT_ROUND_DELETED".equals(eventName)
				|| "EVENT_ROUND_DELETED_BY_OPRATION".equals(eventName)
				|| "EVENT_ROUND_DELETED_BY_TAKE_OVER".equals(eventName)) {
			roundAdapter.removeRound(localRoundId);
		} else if ("EVENT_ROUND_UPDATED".equals(eventName)) {
			MyIntentExtra.SetWrapper setWrapper = (MyIntentExtra.SetWrapper) data
					.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS");
			// An update event must carry its set of local ids; without one, checkNotNull throws
			// NullPointerException.
			Preconditions.checkNotNull(setWrapper);
			updateRounds(setWrapper.entities);
		}
	}

	/**
	 * For each updated local id, every entry whose round or other round has that local id gets
	 * that round re-read from RoundManager. If the round is gone, the whole entry is removed;
	 * otherwise the round is replaced and the combined count recomputed. The adapter is notified
	 * at most once, at the end.
	 */
	private void updateRounds(Set<? extends LocalRoundId> localRoundIds) {
		if (CollectionUtil.isEmpty(localRoundIds)) {
			return;
		}
		final List<PlayerRoundData> playerRoundDatas = roundAdapter.getItems();
		if (CollectionUtil.isEmpty(playerRoundDatas)) {
			return;
		}
		PlayerId playerId = UserManager.instance.getPlayerId();
		boolean dirty = false;
		for (LocalRoundId localRoundId : localRoundIds) {
			Iterator<PlayerRoundData> i = playerRoundDatas.iterator();
			while (i.hasNext()) {
				PlayerRoundData playerRoundData = i.next();
				boolean roundDataDity = false;
				Round round1 = playerRoundData.getRound();
				if (round1 != null && round1.getLocalId().equals(localRoundId)) {
					round1 = RoundManager.instance
							.getRoundByLocalId(localRoundId);
					if (round1 == null) {
						// the round is gone, remove it through the iterator
						i.remove();
						dirty = true;
						// Stops scanning for this id once its entry is removed, which also skips
						// the other-round check on an entry that has just been removed.
						break;
					} else {
						playerRoundData.setRound(round1);
						roundDataDity = true;
					}
				}
				Round round2 = playerRoundData.getOtherRound();
				if (round2 != null && round2.getLocalId().equals(localRoundId)) {
					round2 = RoundManager.instance
							.getRoundByLocalId(localRoundId);
					if (round2 == null) {
						i.remove();
						dirty = true;
						break;
					} else {
						playerRoundData.setOtherRound(round2);
						roundDataDity = true;
					}
				}
				// Recounted from both current rounds, because either one may have just been
				// replaced.
				if (roundDataDity) {
					playerRoundData.setCombinedCount(getCombinedCount(
							playerId, playerRoundData.getRound(),
							playerRoundData.getOtherRound()));
					dirty = true;
				}
			}
		}
		if (dirty) {
			roundAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * With both rounds present, the result is the sum of the two counts taken with the extra true
	 * flag. With one round present, that round is counted without the flag.
	 */
	protected int getCombinedCount(PlayerId playerId, Round round,
			Round otherRound) {
		int result = 0;
		if (round != null && otherRound != null) {
			result = RoundManager.instance.countRounds(playerId, round, true)
					+ RoundManager.instance.countRounds(playerId, otherRound,
							true);
		} else if (round != null) {
			result = RoundManager.instance.countRounds(playerId, round);
		} else {
			result = RoundManager.instance.countRounds(playerId, otherRound);
		}
		return result;
	}

}
