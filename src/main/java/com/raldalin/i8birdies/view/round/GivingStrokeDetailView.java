/*
 * Shows up to 10 rows, each made of two names, a number and a divider, all looked up by id from an
 * inflated layout. setPlayerNormalStrokes fills one row per player against a given player, and
 * setPlayerRollingStrokes fills one row per pair of players. Both use showRow and hideRow, and
 * both hide every row past the last entry.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.FriendManager;

import java.util.List;

/**
 * Shows the details of the rolling stroke results
 * 
 */
public class GivingStrokeDetailView extends FrameLayout {
	/**
	 * The four id arrays run in parallel: entry i of each belongs to row i, and each has exactly
	 * 10 entries to match the loops.
	 */
	private static final int[] nameIds = { R.id.rolling_strokes_details_name1,
			R.id.rolling_strokes_details_name2,
			R.id.rolling_strokes_details_name3, R.id.rolling_strokes_details_name4,
			R.id.rolling_strokes_details_name5, R.id.rolling_strokes_details_name6,
			R.id.rolling_strokes_details_name7, R.id.rolling_strokes_details_name8,
			R.id.rolling_strokes_details_name9, R.id.rolling_strokes_details_name10 };
	private static final int[] dividerIds = { 
		R.id.rolling_strokes_details_divider1,
			R.id.rolling_strokes_details_divider2,
			R.id.rolling_strokes_details_divider3, R.id.rolling_strokes_details_divider4,
			R.id.rolling_strokes_details_divider5, R.id.rolling_strokes_details_divider6,
			R.id.rolling_strokes_details_divider7, R.id.rolling_strokes_details_divider8,
			R.id.rolling_strokes_details_divider9, R.id.rolling_strokes_details_divider10 };
	private static final int[] strokeIds = {
			R.id.rolling_strokes_details_stroke1,
			R.id.rolling_strokes_details_stroke2,
			R.id.rolling_strokes_details_stroke3, R.id.rolling_strokes_details_stroke4,
			R.id.rolling_strokes_details_stroke5, R.id.rolling_strokes_details_stroke6,
			R.id.rolling_strokes_details_stroke7, R.id.rolling_strokes_details_stroke8,
			R.id.rolling_strokes_details_stroke9,
			R.id.rolling_strokes_details_stroke10 };
	private static final int[] rollIds = { R.id.rolling_strokes_details_roll1,
			R.id.rolling_strokes_details_roll2, R.id.rolling_strokes_details_roll3,
			R.id.rolling_strokes_details_roll4, R.id.rolling_strokes_details_roll5,
			R.id.rolling_strokes_details_roll6, R.id.rolling_strokes_details_roll7,
			R.id.rolling_strokes_details_roll8, R.id.rolling_strokes_details_roll9,
			R.id.rolling_strokes_details_roll10 };

	/**
	 * Same index as the id arrays; filled once in init.
	 */
	private TextView[] nameViews = new TextView[10];
	private View[] dividers = new View[10];
	private TextView[] strokeViews = new TextView[10];
	private TextView[] rollViews = new TextView[10];

	public GivingStrokeDetailView(Context context) {
		super(context);
		init(context);
	}

	public GivingStrokeDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GivingStrokeDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_rolling_stroke_details_list, this);

		for (int i = 0; i < 10; i++) {
			nameViews[i] = (TextView) findViewById(nameIds[i]);
			dividers[i] = findViewById(dividerIds[i]);
			strokeViews[i] = (TextView) findViewById(strokeIds[i]);
			rollViews[i] = (TextView) findViewById(rollIds[i]);
		}
	}

	public void setReadOnly(boolean readOnly) {
		// Read-only mode hides the memo view; the rows are not affected.
		findViewById(R.id.rolling_stroke_details_memo).setVisibility(
				readOnly ? GONE : VISIBLE);
	}

	/**
	 * Displays the strokes between the given player and each other player
	 * 
	 * @param player
	 *          The index of the given player
	 * @param players
	 *          The players
	 * @param rollingStrokes
	 *          The strokes, one per player index; the given player's own row is
	 *          hidden
	 */
	public void setPlayerNormalStrokes(int player, List<Player> players,
			List<Integer> rollingStrokes) {
		// Preconditions throws IllegalArgumentException when either list is empty.
		Preconditions.checkArgument(!CollectionUtil.isEmpty(players));
		Preconditions.checkArgument(!CollectionUtil.isEmpty(rollingStrokes));

		int rowIndex = 0;
		// Each entry takes the row with the same index, so at most 10 entries fit the arrays.
		for (int strokes : rollingStrokes) {
			// The given player's own row is hidden. For example, with player 1 and three entries,
			// rows 0 and 2 are shown and row 1 is hidden.
			if (rowIndex != player) {
				// The given player's name is always in the first column, and the row's player is
				// in the second.
				String playerName1 = FriendManager.instance.getName(players.get(player));
				String playerName2 = FriendManager.instance.getName(players.get(rowIndex));
				showRow(rowIndex, playerName1, playerName2, String.valueOf(strokes));
			} else {
				hideRow(rowIndex);
			}
			rowIndex++;
		}
		// Clears any rows left over from an earlier call with a longer list.
		for (int i = rowIndex; i < 10; i++) {
			hideRow(i);
		}
	}
	
	/**
	 * Displays the rolling stroke difference among all pairs of players
	 * 
	 * @param players
	 *          The players
	 * @param rollingStrokes
	 *          The rolling results, ordered by player pair; e.g. for four
	 *          players (0,1), (0,2), (0,3), (1,2), (1,3), (2,3).
	 *          Integer.MAX_VALUE hides the pair's row.
	 */
	public void setPlayerRollingStrokes(List<Player> players,
			List<Integer> rollingStrokes) {
		Preconditions.checkArgument(!CollectionUtil.isEmpty(players));
		Preconditions.checkArgument(!CollectionUtil.isEmpty(rollingStrokes));

		int player1 = 0;
		int player2 = 1;
		int rowIndex = 0;
		for (int strokes : rollingStrokes) {
			// Integer.MAX_VALUE hides the row, but the pair indices below still advance, so later
			// entries stay matched to their pairs.
			if (strokes != Integer.MAX_VALUE) {
				String playerName1 = FriendManager.instance.getName(players.get(player1));
				String playerName2 = FriendManager.instance.getName(players.get(player2));
				String rollingStrokesStr = String.valueOf(Math.abs(strokes));
				// The sign decides which name comes first, and only the absolute value is shown.
				// For example, -2 for pair (0,1) shows player 1's name, then player 0's name, then
				// 2.
				if (strokes >= 0) {
					showRow(rowIndex, playerName1, playerName2, rollingStrokesStr);
				} else {
					showRow(rowIndex, playerName2, playerName1, rollingStrokesStr);
				}
			} else {
				hideRow(rowIndex);
			}

			// Pairs advance in row-major order. With four players, after (0,3) player2 equals
			// size-1, so the next pair is (1,2).
			if (player2 == players.size() - 1) {
				player1++;
				player2 = player1 + 1;
			} else {
				player2++;
			}

			rowIndex++;
		}
		for (int i = rowIndex; i < 10; i++) {
			hideRow(i);
		}
	}

	private void hideRow(int rowIndex) {
		nameViews[rowIndex].setVisibility(GONE);
		strokeViews[rowIndex].setVisibility(GONE);
		rollViews[rowIndex].setVisibility(GONE);
		dividers[rowIndex].setVisibility(GONE);
	}

	/**
	 * Despite their names, strokeViews carry the second player's name and rollViews carry the
	 * stroke number.
	 */
	private void showRow(int rowIndex, String playerName1, String playerName2,
			String rollingStrokes) {
		nameViews[rowIndex].setVisibility(VISIBLE);
		nameViews[rowIndex].setText(playerName1);
		strokeViews[rowIndex].setVisibility(VISIBLE);
		strokeViews[rowIndex].setText(playerName2);
		rollViews[rowIndex].setVisibility(VISIBLE);
		rollViews[rowIndex].setText(rollingStrokes);
		dividers[rowIndex].setVisibility(VISIBLE);
	}
}
