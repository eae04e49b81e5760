package app.addplayers;

import android.app.Dialog;

import app.lifecycle.ActivityTracker;

import com.selvoza.framework.StringIds;
import com.selvoza.framework.util.JkLog;

import app.dialog2.ItemClickListener;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.DialogUtil;

import com.selvoza.golf.common.bean.domain.play.PlayUtil;

import java.util.Collection;
import java.util.List;

public final class PlayerUtils {
	/**
	 * Counts every selected id, plus each friend whose id is not selected. Example: 3 selected and
	 * 5 friends, 2 of them selected, gives 3 + 3 = 6. A friend listed twice counts twice.
	 */
	public static int countMissingPlayers(Collection<PlayerId> selectedPlayerIds, Collection<Player> friends) {
		int missingCount = selectedPlayerIds.size();
		for (Player frd : friends) {
			if (!selectedPlayerIds.contains(frd.getId())) {
				missingCount++;
			}
		}
		return missingCount;
	}

	/**
	 * How many players the selection holds: the ids selected before opening plus each selected
	 * player not among them.
	 */
	public static int countSelectedPlayers(Collection<PlayerId> oldSelectedPlayerIds, Collection<Player> selectedPlayers) {
		return countMissingPlayers(oldSelectedPlayerIds, selectedPlayers);
	}

	/** The round to add players to is not stored on this device; the screen goes on with the intent's values. */
	public static void onRoundNotFound() {
		JkLog.logMessageWithTag("PlayerUtils", "round for adding players not found");
	}

	public static void showFinishConfirm() {
		// Does nothing when no activity is tracked. The cast expects the current activity to be a
		// BaseActivity.
		final BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
		if (activity == null)
			return;
		DialogUtil.showAlertWithListenerText(activity, activity.getString(StringIds.confirm_finish), new ItemClickListener() {
			@Override
			public void onItemClick(Dialog dialog, int item) {
				dialog.dismiss();
				activity.finish();
			}
		});
	}
	/** The players' names, in order. */
	public static String[] getNames(List<Player> players) {
		String[] names = new String[players.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = players.get(i).getName();
		}
		return names;
	}

	public static String[] getPlayerNames(List<Player> players) {
		return getNames(players);
	}

	/** The players' handicaps as numbers; a missing handicap reads as the default for the gender. */
	public static float[] getHandicaps(List<Player> players) {
		float[] handicaps = new float[players.size()];
		for (int i = 0; i < handicaps.length; i++) {
			Player player = players.get(i);
			handicaps[i] = PlayUtil.toHandicapValue(player.getPreferredHandicap(), player.getGender());
		}
		return handicaps;
	}

	/** How many pairs the players form: 4 players make 6 pairs. */
	public static int getPairCount(int playerCount) {
		return playerCount * (playerCount - 1) / 2;
	}
}
