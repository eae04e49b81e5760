/*
 * Edits which players take part in a rolling-stroke game and the strokes for each pair of them,
 * working on the PlayerGivingStrokeSetting passed in the start intent. Pair strokes live in one
 * list indexed by pair, in the order (0,1), (0,2), ..., (1,2), ..., and a value of
 * Integer.MAX_VALUE marks a pair as excluded. The participants list, one flag per player, drives
 * the check boxes and which pairs the selector group shows; it is rebuilt from the stroke list
 * when the allow-partial switch changes. On leaving, players not taking part have all their pairs
 * set to MAX_VALUE and the edited setting is returned with result code 1000.
 */
package com.raldalin.i8birdies.activity.game;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import app.addplayers.PlayerUtils;
import com.raldalin.i8birdies.view.game.GameTitleCheckBoxGroup;
import com.raldalin.i8birdies.view.game.GameTitleSelectorGroup;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView.OnValueSelectedListener;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class RollingStrokeExtendedSettingActivity extends BaseActivity {

    /**
     * The rolling-stroke game setting; the switch changes its allow-partial flag, and it is saved
     * on exit only if that flag differs from allowPartial.
     */
    RollingStrokeSetting setting;
    private GivingStrokeManager.PlayerGivingStrokeSetting givingStrokeSetting;
    /**
     * Allow-partial value at screen creation; the switch does not update it, so saveSettings can
     * tell whether the flag changed.
     */
    private boolean allowPartial;
    /**
     * One flag per player in getPlayers() order; true means the player takes part and their pairs
     * are shown.
     */
    List<Boolean> participants;
    GameTitleCheckBoxGroup checkBoxGroup;

    // Package-level access to the private helpers below.
    static List<Boolean> participationOf(RollingStrokeExtendedSettingActivity activity, boolean startAllTrue) {
        return activity.buildParticipation(startAllTrue);
    }

    static void resetStrokesOf(RollingStrokeExtendedSettingActivity activity, int playerIndex) {
        activity.resetStrokesForPlayer(playerIndex);
    }

	/**
	 * Request code 1003 and result code 1000 match what
	 * RollingStrokeSettingActivity.onActivityResult accepts.
	 */
	public static void start(Activity activity, GivingStrokeManager.PlayerGivingStrokeSetting setting) {
		Intent intent = new Intent(activity, RollingStrokeExtendedSettingActivity.class);
		intent.putExtra("GIVING_STROKE_EXTRA", setting);
		activity.startActivityForResult(intent, 1003);
	}
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);

		setTitleBar(getString(R.string.rolling_stroke_extended_setting_title_text), new TitleBarButton[] { TitleBarButton.BACK });

		setContentView(R.layout.rolling_stroke_extended_setting_activity);

		this.givingStrokeSetting = (GivingStrokeManager.PlayerGivingStrokeSetting) getIntent().getSerializableExtra(
				"GIVING_STROKE_EXTRA");
		
		this.setting = (RollingStrokeSetting) GameSettingManager.INSTANCE.getSetting(Game.ROLLING_STROKE);
		if (setting == null) {
		    setting = RollingStrokeSetting.createByDefault();
		}
		// With partial participation off every player starts as taking part; with it on,
		// participation is read from the stored pair strokes.
		this.allowPartial = setting.isAllowPartialParticipation();
		participants = buildParticipation(!allowPartial);
		
        LinearLayout playerLayout = (LinearLayout) findViewById(R.id.layout_players);
        // Lets the layout animate its children appearing, disappearing or being replaced when the
        // switch and check boxes change visibility.
        playerLayout.setLayoutTransition(new LayoutTransition());
        checkBoxGroup = (GameTitleCheckBoxGroup) findViewById(R.id.check_box_group_player);
		setupPlayerCheckBoxes();
	}
	
	private List<Boolean> buildParticipation(boolean startAllTrue) {
	    int n = givingStrokeSetting.getPlayers().size();
        // Fewer than two players throws IllegalArgumentException, since no pair can exist.
        Preconditions.checkArgument(n > 1);
	    List<Boolean> ans = Lists.newArrayListWithCapacity(n);
	    
	    if (startAllTrue) {
	        for (int i = 0; i < n; ++i) {
	            ans.add(Boolean.valueOf(true));
	        }
	    } else {
	        for (int i = 0; i < n; ++i) {
	            ans.add(Boolean.valueOf(false));
	        }
	        // mark both players of every pair that is not excluded
	        List<Integer> strokes = givingStrokeSetting.getGivingStrokeSetting().getRollingStrokeStrokes();
	        // Example with 4 players: if only index 3, the pair (1,2), is not MAX_VALUE, players 1
	        // and 2 are marked while players 0 and 3 stay false.
	        for (int i = 0; i < strokes.size(); ++i) {
	            if (strokes.get(i).intValue() != Integer.MAX_VALUE) {
	                int[] pair = getPairPlayers(i, n);
	                ans.set(pair[0], true);
	                ans.set(pair[1], true);
	            }
	        }
	    }
	    
	    return ans;
	}

	private void setupPlayerCheckBoxes() {
        checkBoxGroup.setInitialParams(PlayerUtils.getPlayerNames(givingStrokeSetting.getPlayers()), participants, 
                createPlayerListeners(), R.dimen.SELECTOR_MARGIN);
        
        final View pairsLayout = findViewById(R.id.layout_pairs);
        pairsLayout.setVisibility(allowPartial ? View.VISIBLE : View.GONE);
        
		GameTitleSwitch gts = (GameTitleSwitch) findViewById(R.id.switch_allow_partial);
		gts.setTitleResId(R.string.rolling_stroke_extended_setting_allow_partial_participation_text);
		gts.setHintResId(R.string.rolling_stroke_extended_setting_allow_partial_participation_hint);
		gts.setHintTextSize(R.dimen.HINT_TEXT_SIZE);
		gts.setChecked(allowPartial);
		gts.setBottomLineWidthMatchParent(true);
		gts.setOnCheckedStateChangeListener(new AllowPartialSwitchListener(this, pairsLayout));
		
		// Check boxes and pair rows are hidden together when partial participation is off, since
		// then every player takes part.
		checkBoxGroup.setVisibility(allowPartial ? View.VISIBLE : View.GONE);
		
		// Fills the pair rows for the starting participants.
		refreshSelectorGroup();
	}

	private View.OnClickListener[] createPlayerListeners() {
        List<Player> players = givingStrokeSetting.getPlayers();
        View.OnClickListener[] ans = new View.OnClickListener[players.size()];
        for (int i = 0; i < players.size(); ++i) {
            ans[i] = new PlayerCheckListener(this, i);
        }
        return ans;
    }
	
	/**
	 * Turns any excluded pair of the player back to 0 strokes and keeps stroke values already set;
	 * pairs with partners who are still out are reset too, and they become excluded again only in
	 * applyParticipation on exit.
	 */
	private void resetStrokesForPlayer(int playerIndex) {
	    final List<Integer> strokes = givingStrokeSetting.getGivingStrokeSetting().getRollingStrokeStrokes();
	    int[] players = getPlayerPairIndices(playerIndex, givingStrokeSetting.getPlayers().size());
        for (int i = 0; i < players.length; ++i) {
            if (strokes.get(players[i]).intValue() == Integer.MAX_VALUE) {
                strokes.set(players[i], 0);
            }
        }
	}

	/**
	 * Rebuilds every pair row from scratch; titles, strokes and listeners are built in the same
	 * i<j order, so entry p of each array describes the same pair.
	 */
	final void refreshSelectorGroup() {
	    GameTitleSelectorGroup selectorGroup = (GameTitleSelectorGroup) findViewById(R.id.selector_group);
	    selectorGroup.removeAllViews();
	    
	    int n = countPairs();
	    selectorGroup.setInitialParams(createPairTitles(n), createPairStyles(n), createPairStrokes(n),
	            createPairSelectors(n), R.string.rolling_stroke_extended_setting_title_text, 0, 0);
	}
	
	final int countParticipants() {
	    int ans = 0;
	    for (Boolean b : participants) {
	        if (b) ans++;
	    }
	    return ans;
	}
	
	private int countPairs() {
	    // The number of shown pairs depends only on how many players take part, not on which ones.
	    return PlayerUtils.getPairCount(countParticipants());
	}
	
    private CharSequence[] createPairTitles(int n) {
        CharSequence[] ans = new CharSequence[n];
        int p = 0;
        
        String[] names = PlayerUtils.getPlayerNames(givingStrokeSetting.getPlayers());
        // Walks pairs (i, j) with i < j in the same order as the stroke list; only pairs whose two
        // players both take part get a title.
        for (int i = 0; i < names.length - 1; ++i) {
            for (int j = i + 1; j < names.length; ++j) {
                if (participants.get(i) && participants.get(j)) {
                    String roll = getString(R.string.game_rolling_stroke_roll_text);
                    String text = names[i] + roll + names[j];
                    SpannableString ss = new SpannableString(text);
                    // Colours only the roll text between the two names: with a 3-letter first name
                    // and a 4-character roll text, the span runs from index 3 to 7.
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.column_title_red_color)), names[i].length(), 
                            names[i].length() + roll.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ans[p++] = ss;
                }
            }
        }
        return ans;
    }
    
    private int[][] createPairStyles(int n) {
        int[][] ans = new int[n][];
        for (int i = 0; i < n; ++i) {
            ans[i] = GameViewConstants.DEFAULT_PAIR_STYLE;
        }
        return ans;
    }
    
    private int[] createPairStrokes(int n) {
        int[] ans = new int[n];
        final int N = givingStrokeSetting.getPlayers().size();
        List<Integer> strokes = givingStrokeSetting.getGivingStrokeSetting().getRollingStrokeStrokes();

        // c counts every pair, shown or not, and so indexes the stroke list, while p counts only
        // the shown pairs. Example with 3 players and player 1 out: only pair (0,2) is shown, so
        // ans[0] gets strokes.get(1).
        for (int i = 0, c = 0, p = 0; i < N - 1; ++i) {
            for (int j = i + 1; j < N; ++j, ++c) {
                if (participants.get(i) && participants.get(j)) {
                    ans[p++] = strokes.get(c);
                }
            }
        }
        return ans;
    }
    
    private OnValueSelectedListener[] createPairSelectors(int n) {
        OnValueSelectedListener[] ans = new OnValueSelectedListener[n];
        final int N = givingStrokeSetting.getPlayers().size();
        List<Integer> strokes = givingStrokeSetting.getGivingStrokeSetting().getRollingStrokeStrokes();

        for (int i = 0, c = 0, p = 0; i < N - 1; ++i) {
            for (int j = i + 1; j < N; ++j, ++c) {
                if (participants.get(i) && participants.get(j)) {
                    // Each listener gets the stroke list itself and the pair's index c in it, so a
                    // pick writes straight into the setting that saveSettings returns.
                    ans[p++] = new PairStrokeListener(this, strokes, c);
                }
            }
        }
        return ans;
    }

	@Override
	public void onTitleBarButtonClick(TitleBarButton button) {
		// Saves before the base class handles the button, so the result data is in place first.
		saveSettings();
		super.onTitleBarButtonClick(button);
	}

	@Override
	public void onBackPressed() {
		saveSettings();
		super.onBackPressed();
	}
	
    private void saveSettings() {
        applyParticipation();

        Intent data = new Intent();
        data.putExtra("GIVING_STROKE_EXTRA", givingStrokeSetting);
        // Returns 1000 rather than RESULT_OK; the caller shown accepts either code.
        setResult(1000, data);
        
        // setting is only written back when the switch left the flag different from its value at
        // creation.
        if (allowPartial != setting.isAllowPartialParticipation()) {
            GameSettingManager.INSTANCE.saveSetting(setting);
        }
    }
	
	/**
	 * Runs only on save: unchecking a player does not touch the strokes until then, so re-checking
	 * the player on this screen keeps their values.
	 */
	private void applyParticipation() {
	    List<Integer> strokes = givingStrokeSetting.getGivingStrokeSetting().getRollingStrokeStrokes();
	    int n = participants.size();
	    for (int i = 0; i < n; ++i) {
	        if (!participants.get(i)) {
	            // Example with 4 players and player 2 out: pairs 1, 3 and 5, that is (0,2), (1,2)
	            // and (2,3), become MAX_VALUE.
	            int[] relevantPairs = getPlayerPairIndices(i, n);
	            for (int j = 0; j < relevantPairs.length; ++j) {
	                strokes.set(relevantPairs[j], Integer.MAX_VALUE);
	            }
	        }
	    }
	}
	
	/**
	 * Returns the stroke-list indices of every pair that contains player p among N players, using
	 * the (0,1), (0,2), ... pair order. A p outside 0 to 4 throws IllegalArgumentException.
	 */
	private int[] getPlayerPairIndices(int p, int N) {
	    // Only situations with up to 5 players are handled
        int[] ans;
        switch (p) {
        case 0:
            if (N == 5) {
                ans = new int[] { 0, 1, 2, 3 };
            } else if (N == 4) {
                ans = new int[] { 0, 1, 2 };
            } else if (N == 3) {
                ans = new int[] { 0, 1 };
            } else { // N == 2
                ans = new int[] { 0 };
            }
            break;
        case 1:
            if (N == 5) {
                ans = new int[] { 0, 4, 5, 6 };
            } else if (N == 4) {
                ans = new int[] { 0, 3, 4 };
            } else if (N == 3) {
                ans = new int[] { 0, 2 };
            } else { // N == 2
                ans = new int[] { 0 };
            }
            break;
        case 2:
            if (N == 5) {
                ans = new int[] { 1, 4, 7, 8 };
            } else if (N == 4) {
                ans = new int[] { 1, 3, 5 };
            } else { // N == 3
                ans = new int[] { 1, 2 };
            }
            break;
        case 3:
            if (N == 5) {
                ans = new int[] { 2, 5, 7, 9 };
            } else { // N == 4
                ans = new int[] { 2, 4, 5 };
            }
            break;
        case 4:
            ans = new int[] { 3, 6, 8, 9 };
            break;
        default:
            Preconditions.checkArgument(false);
            ans = null;
            break;
        }
        return ans;
	}
	
    /**
     * The inverse lookup gives the two player indices of pair number pair among N players. From
     * index 2 on, the mapping depends on N because N sets how many pairs player 0 has. Example:
     * index 2 is (1,2) for 3 players but (0,3) otherwise. A pair outside 0 to 9 throws
     * IllegalArgumentException.
     */
    private int[] getPairPlayers(int pair, int N) {
        // Only situations with up to 5 players are handled
        int[] ans;
        switch (pair) {
        case 0:
            ans = new int[] { 0, 1 };
            break;
        case 1:
            ans = new int[] { 0, 2 };
            break;
        case 2:
            ans = (N == 3) ? new int[] { 1, 2 } : new int[] { 0, 3 };
            break;
        case 3:
            ans = (N == 4) ? new int[] { 1, 2 } : new int[] { 0, 4 };
            break;
        case 4:
            ans = (N == 4) ? new int[] { 1, 3 } : new int[] { 1, 2 };
            break;
        case 5:
            ans = (N == 4) ? new int[] { 2, 3 } : new int[] { 1, 3 };
            break;
        case 6:
            ans = new int[] { 1, 4 };
            break;
        case 7:
            ans = new int[] { 2, 3 };
            break;
        case 8:
            ans = new int[] { 2, 4 };
            break;
        case 9:
            ans = new int[] { 3, 4 };
            break;
        default:
            Preconditions.checkArgument(false);
            ans = null;
            break;
        }
        return ans;
    }

	/**
	 * The allow-partial switch: with it on, players are picked by the check boxes (starting from
	 * the pairs not excluded); with it off, every player takes part and excluded pairs go back to
	 * 0 strokes.
	 */
	private static final class AllowPartialSwitchListener implements GameTitleSwitch.OnCheckedStateChangeListener {
		private final RollingStrokeExtendedSettingActivity activity;
		private final View pairsLayout;

		AllowPartialSwitchListener(RollingStrokeExtendedSettingActivity activity, View pairsLayout) {
			this.activity = activity;
			this.pairsLayout = pairsLayout;
		}

		@Override
		public void onCheckedStateChanged(boolean checked) {
			// The new flag goes into setting at once, and saveSettings later compares it with
			// allowPartial.
			activity.setting.setAllowPartialParticipation(checked);
			pairsLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
			activity.checkBoxGroup.setVisibility(checked ? View.VISIBLE : View.GONE);
			// Turning the switch off marks everyone as taking part; turning it on rebuilds
			// participation from the current pair strokes.
			activity.participants = participationOf(activity, !checked);
			if (!checked) {
				for (int i = 0; i < activity.participants.size(); i++) {
					// Brings every excluded pair back to 0 strokes, so turning the switch on again
					// later finds no excluded pair and starts with everyone checked.
					resetStrokesOf(activity, i);
				}
			}
			for (int i = 0; i < activity.checkBoxGroup.getChildCount(); i++) {
				// Check box children are matched to players by position.
				activity.checkBoxGroup.getChildAt(i).setSelected(activity.participants.get(i));
			}
			activity.refreshSelectorGroup();
		}
	}

	/** A player's check box: toggles whether the player takes part; a returning player's pairs start at 0 strokes. */
	private static final class PlayerCheckListener implements View.OnClickListener {
		private final RollingStrokeExtendedSettingActivity activity;
		private final int playerIndex;

		PlayerCheckListener(RollingStrokeExtendedSettingActivity activity, int playerIndex) {
			this.activity = activity;
			this.playerIndex = playerIndex;
		}

		@Override
		public void onClick(View v) {
			// Flips the player's flag, and the view's selected state mirrors it.
			boolean participating = !activity.participants.get(playerIndex);
			activity.participants.set(playerIndex, participating);
			v.setSelected(participating);
			if (participating) {
				// Only a returning player needs a reset, so their pairs are not left excluded; a
				// leaving player's pairs become excluded on save.
				resetStrokesOf(activity, playerIndex);
			}
			activity.refreshSelectorGroup();
		}
	}

	/** Stores the strokes picked for one pair at its index in the rolling-stroke strokes. */
	private static final class PairStrokeListener implements OnValueSelectedListener {
		private final RollingStrokeExtendedSettingActivity activity;
		private final List<Integer> strokes;
		private final int pairIndex;

		PairStrokeListener(RollingStrokeExtendedSettingActivity activity, List<Integer> strokes, int pairIndex) {
			this.activity = activity;
			this.strokes = strokes;
			this.pairIndex = pairIndex;
		}

		@Override
		public void onValueSelected(int value) {
			strokes.set(pairIndex, value);
		}
	}
}
