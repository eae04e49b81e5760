/*
 * Edits how many strokes each player receives, using a PlayerGivingStrokeSetting extra and the
 * players' handicaps. A rule group and an amount group pick the scheme. One of two layouts is then
 * built. setupManualMode picks the lowest-handicap player and fills the strokes from handicap
 * differences, capped at 36. setupAutoMode shows a radio group for the giving player and one
 * selector per other player, and each selector writes into normalStrokes. normalStrokes keeps one
 * entry per player in player order, with 0 at the best player's position. Leaving by back or by a
 * title-bar button returns strokeSetting with result code 1000.
 */
package com.raldalin.i8birdies.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.util.AppUtil;
import app.addplayers.PlayerUtils;
import com.raldalin.i8birdies.view.game.GameTitleRadioGroup;
import com.raldalin.i8birdies.view.game.GameTitleSelectorGroup;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView.OnValueSelectedListener;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class GivingStrokeSettingActivity extends BaseActivity {
	public static void start(Activity activity, GivingStrokeManager.PlayerGivingStrokeSetting
			playerGivingStrokeSetting) {
		Intent intent = new Intent(activity, GivingStrokeSettingActivity.class);
		intent.putExtra("GIVING_STROKE_EXTRA", playerGivingStrokeSetting);
		activity.startActivityForResult(intent, 1003);
	}

	/**
	 * One handicap per player, in the same order as the players. A value whose int cast equals
	 * Integer.MAX_VALUE counts as unknown.
	 */
	private float[] handicaps;
	GivingStrokeManager.PlayerGivingStrokeSetting strokeSetting;
	GivingStrokeSetting givingStrokeSetting;
	private GameTitleSelectorGroup selectorGroup;
	/**
	 * Snapshot taken by each setupManualMode call before it overwrites the strokes. setupAutoMode
	 * restores it together with savedBestPlayer.
	 */
	private List<Integer> savedNormalStrokes;
	private int savedBestPlayer;

	int playerCount;

	boolean strokesModified = false;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setTitleBar(getString(R.string.game_giving_stroke_title), new TitleBarButton[]{TitleBarButton.BACK});
		setContentView(R.layout.activity_giving_stroke_setting);

		strokeSetting = (GivingStrokeManager.PlayerGivingStrokeSetting) getIntent().getSerializableExtra
				("GIVING_STROKE_EXTRA");
		givingStrokeSetting = strokeSetting.getGivingStrokeSetting();
		playerCount = strokeSetting.getPlayers().size();
		handicaps = PlayerUtils.getHandicaps(strokeSetting.getPlayers());
		selectorGroup = (GameTitleSelectorGroup) findViewById(R.id.view_stroke_table_ui_container);

		setupRuleGroup();
		setupAmountGroup();

		// setupManualMode runs only for a rule other than MANUAL with every handicap known. A
		// MANUAL rule or any unknown handicap leads to setupAutoMode.
		if (givingStrokeSetting.getNormalGivingStrokeRule() != GivingStrokeSetting.GivingStrokeRule.MANUAL &&
		    ! hasUnknownHandicap()) {
			setupManualMode();
		} else {
			setupAutoMode();
		}
	}

	private void setupRuleGroup() {
		GameTitleRadioGroup rulesgroup = (GameTitleRadioGroup) findViewById(R.id.rulesgroup);
		// With an unknown handicap, the second rule entry is forced on and the first entry only
		// shows a toast. No rule-change listener is set in that case.
		int checkedIndex =
				hasUnknownHandicap() ? 1 : GameViewConstants.ruleIndex(givingStrokeSetting.getNormalGivingStrokeRule());
		rulesgroup.setTexts(GameViewConstants.GIVING_STROKE_RULE_TEXTS, null, checkedIndex);
		if (hasUnknownHandicap()) {
			rulesgroup.getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(GivingStrokeSettingActivity.this,
							R.string.game_setting_stroke_hint_handicap_empty, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			rulesgroup.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChangedListener() {
				@Override
				public void onCheckChanged(final int buttonId) {
					GivingStrokeSetting.GivingStrokeRule selectedRule = GameViewConstants.ruleAt(buttonId);
					// Reselecting the current rule returns early, so the strokes are not rebuilt.
					if (givingStrokeSetting.getNormalGivingStrokeRule().equals(selectedRule)) {
						return;
					}

					strokesModified = false;
					givingStrokeSetting.setNormalGivingStrokeRule(selectedRule);
					// A rule other than MANUAL computes strokes from handicaps. MANUAL moves to the
					// per-player editor, which puts back the strokes kept by setupManualMode.
					if (selectedRule != GivingStrokeSetting.GivingStrokeRule.MANUAL) {
						setupManualMode();
					} else {
						setupAutoMode();
					}
				}
			});
		}
	}

	private void setupAmountGroup() {
		GameTitleRadioGroup amountgroup = (GameTitleRadioGroup) findViewById(R.id.amountgroup);
		amountgroup.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChangedListener() {
			@Override
			public void onCheckChanged(int buttonId) {
				GivingStrokeSetting2.GivingStrokeAmount selectedAmount = GameViewConstants.amountAt(buttonId);
				// The amount is stored only when it changed, but the selector group is rebuilt on
				// every check.
				if (! givingStrokeSetting.getNormalGivingStrokeAmount().equals(selectedAmount)) {
					strokesModified = false;
					givingStrokeSetting.setNormalGivingStrokeAmount(GameViewConstants.amountAt(buttonId));
				}
				setupSelectorGroup();
			}
		});
		amountgroup.setTexts(GameViewConstants.GIVING_STROKE_AMOUNT_TEXTS, null, GameViewConstants.amountIndex(givingStrokeSetting
				.getNormalGivingStrokeAmount()));
	}

	final void setupManualMode() {
		// Guava's newArrayList copies the current strokes, so the later setNormalStrokes cannot
		// change this snapshot.
		savedNormalStrokes = Lists.newArrayList(givingStrokeSetting.getNormalStrokes());
		savedBestPlayer = strokeSetting.getBestPlayer();

		((TextView) findViewById(R.id.caution)).setText(R.string.game_setting_stroke_hint_manual);
		findViewById(R.id.view_radio_group).setVisibility(View.GONE);
		GameTitleSelectorGroup manualStrokeTable = (GameTitleSelectorGroup) findViewById(R.id
				.view_manual_stroke_table_ui);
		manualStrokeTable.setVisibility(View.VISIBLE);
		manualStrokeTable.removeAllViews();
		manualStrokeTable.setInitialParams(PlayerUtils.getNames(strokeSetting.getPlayers()),
				getFormattedPlayerNames(), getResources()
						.getColor(R.color.game_title_bottom_label_player_name_color),
				Typeface.DEFAULT);
		// Ties go to the first player with the lowest handicap.
		int bestPlayer = findBestPlayerIndex();
		strokeSetting.setBestPlayerIndex(bestPlayer);

		int[] strokes = computeStrokesAgainst(bestPlayer);

		selectorGroup.removeAllViews();
		selectorGroup.setInitialParams(buildPairLabels(bestPlayer), strokes,
				getResources().getColor(R.color.game_title_selector_view_range_text_color),
				Typeface.DEFAULT_BOLD);

		// Expands the strokes for the other players into a full per-player list, with 0 at the
		// best player.
		List<Integer> normalStrokes = buildNormalStrokes(strokes, bestPlayer);
		givingStrokeSetting.setNormalStrokes(normalStrokes);
	}

	/**
	 * Example: with 3 players, strokes [4, 10] and bestPlayer 1, the result is [4, 0, 10].
	 */
	private List<Integer> buildNormalStrokes(int[] strokes, int bestPlayer) {
		List<Integer> normalStrokes = Lists.newArrayList();
		for (int i = 0, nSelectorViews = 0; i < playerCount; i++) {
			if (i != bestPlayer) {
				normalStrokes.add(strokes[nSelectorViews++]);
			} else {
				normalStrokes.add(0);
			}
		}
		return normalStrokes;
	}

	private String[] getFormattedPlayerNames() {
		String[] playerNames = new String[playerCount];
		for (int i = 0; i < playerCount; i++) {
			// The float is turned into a string by concatenation and then formatted with
			// AppUtil.formatNumber.
			playerNames[i] = AppUtil.formatNumber(handicaps[i] + "");
		}
		return playerNames;
	}

	/**
	 * Builds one label per player other than bestPlayer, in player order. Each label is the best
	 * player's name, the pair keyword, then the other player's name.
	 */
	private CharSequence[] buildPairLabels(final int bestPlayer) {
		final CharSequence[] labels = new CharSequence[playerCount - 1];
		final String pairKeyword = getString(R.string.game_title_selector_view_range_text_vs);
		final String[] playerNames = PlayerUtils.getNames(strokeSetting.getPlayers());
		final int color = getResources().getColor(R.color.game_title_bottom_label_player_name_color);

		for (int i = 0, nSelectorViews = 0; i < playerNames.length; i++) {
			if (i == bestPlayer) {
				continue;
			}

			String pairText = abbreviateName(playerNames[bestPlayer]) + (pairKeyword +
			                                                             abbreviateName(playerNames[i]));
			SpannableString label = new SpannableString(pairText);
			// The span covers exactly the keyword. It starts after the abbreviated best name and
			// ends keyword-length characters later.
			label.setSpan(new ForegroundColorSpan(color),
					abbreviateName(playerNames[bestPlayer]).length(),
					abbreviateName(playerNames[bestPlayer]).length() + pairKeyword.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			labels[nSelectorViews++] = label;
		}

		return labels;
	}

	private String abbreviateName(String name) {
		// A null or empty name throws IllegalArgumentException.
		Preconditions.checkArgument(! Strings.isNullOrEmpty(name));
		int nameLengthLimit = 13;

		// Names of 13 or more characters keep their first 12 and get "...". A 15-character name
		// becomes 12 characters plus "...", while a 12-character name stays as it is.
		return name.length() >= nameLengthLimit ? name.substring(0, nameLengthLimit - 1) + "..." : name;
	}

	private int findBestPlayerIndex() {
		int bestPlayer = - 1;
		float lowestHandicap = Float.MAX_VALUE;
		for (int i = 0; i < playerCount; i++) {
			// The strict comparison keeps the earliest of tied players. The result stays -1 when
			// no handicap is below Float.MAX_VALUE.
			if (lowestHandicap > handicaps[i]) {
				lowestHandicap = handicaps[i];
				bestPlayer = i;
			}
		}

		return bestPlayer;
	}

	/**
	 * Each stroke is the handicap difference, truncated toward zero and capped at 36. For example,
	 * handicaps [5.4, 12.9, 50] against player 0 give [7, 36].
	 */
	private int[] computeStrokesAgainst(int opponentIndex) {
		int[] strokes = new int[playerCount - 1];
		for (int i = 0, nSelectorViews = 0; i < playerCount; i++) {
			if (i != opponentIndex) {
				strokes[nSelectorViews++] = Math.min(36,
						(int) (handicaps[i] - handicaps[opponentIndex]));
			}
		}

		return strokes;
	}

	final void setupAutoMode() {
		// Restores the snapshot only if setupManualMode already ran in this instance. Otherwise
		// the incoming strokes stay.
		if (savedNormalStrokes != null) {
			strokeSetting.setBestPlayerIndex(savedBestPlayer);
			givingStrokeSetting.setNormalStrokes(savedNormalStrokes);
			strokesModified = true;
		}
		((TextView) findViewById(R.id.caution)).setText(R.string.based_on_handicap);

		findViewById(R.id.view_manual_stroke_table_ui).setVisibility(View.GONE);
		GameTitleRadioGroup radioGroup = (GameTitleRadioGroup) findViewById(R.id.view_radio_group);
		radioGroup.removeAllViews();
		radioGroup.setVisibility(View.VISIBLE);
		// The checked entry is the current best player index.
		radioGroup.setTexts(PlayerUtils.getNames(strokeSetting.getPlayers()), null,
				strokeSetting.getBestPlayer());
		radioGroup.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChangedListener() {
			@Override
			public void onCheckChanged(int buttonId) {
				if (strokeSetting.getBestPlayer() == buttonId) {
					return;
				}

				strokeSetting.setBestPlayerIndex(buttonId);
				// Picking a different giving player resets every stroke to zero before the
				// selectors are rebuilt.
				givingStrokeSetting.setNormalStrokes(createZeroStrokes());
				setupSelectorGroup();
			}
		});
		setupSelectorGroup();
	}

	final void setupSelectorGroup() {
		// One selector is built for each player except this one, in player order.
		int sinkingPlayer = strokeSetting.getBestPlayer();
		selectorGroup.removeAllViews();
		selectorGroup.setInitialParams(buildPairLabels(sinkingPlayer), buildColorSets(),
				getStrokesExcluding(sinkingPlayer),
				createStrokeDetails(sinkingPlayer), R.string.game_giving_stroke_title, 0, 0);
	}

	final List<Integer> createZeroStrokes() {
		// Uses the player list size, which matches the playerCount field set in onCreateActivity.
		int playerCount = strokeSetting.getPlayers().size();
		List<Integer> ret = Lists.newArrayListWithCapacity(playerCount);
		for (int i = 0; i < playerCount; i++) {
			ret.add(0);
		}

		return ret;
	}

	private int[][] buildColorSets() {
		int[][] colorSets = new int[playerCount - 1][];
		for (int i = 0, index = 0; i < playerCount - 1; i++) {
			// Every selector uses the same STROKE_RANGE.
			colorSets[index++] = GameViewConstants.STROKE_RANGE;
		}

		return colorSets;
	}

	/**
	 * Example: strokes [4, 0, 10] excluding player 1 give [4, 10].
	 */
	private int[] getStrokesExcluding(int player) {
		List<Integer> allStrokes = givingStrokeSetting.getNormalStrokes();
		int[] strokes = new int[playerCount - 1];
		for (int i = 0, nSelectorViews = 0; i < playerCount; i++) {
			if (i != player) {
				strokes[nSelectorViews++] = allStrokes.get(i);
			}
		}

		return strokes;
	}

	private OnValueSelectedListener[] createStrokeDetails(final int sinkingPlayer) {
		OnValueSelectedListener[] details = new OnValueSelectedListener[playerCount - 1];
		for (int i = 0; i < playerCount - 1; i++) {
			final int selectorIndex = i;
			// Example: with 3 players and sinkingPlayer 1, selectors 0 and 1 write players 0 and
			// 2.
			details[i] = new OnValueSelectedListener() {
				@Override
				public void onValueSelected(int selectedStroke) {
					// selectors skip the sinking player, so indexes from it on are shifted by one
					int receivingPlayer = selectorIndex < sinkingPlayer ? selectorIndex : selectorIndex + 1;
					List<Integer> normalStrokes = givingStrokeSetting.getNormalStrokes();
					normalStrokes.set(receivingPlayer, selectedStroke);
					// The list is stored again after the change, so the setting holds the new
					// value whether or not the getter returns its own list.
					givingStrokeSetting.setNormalStrokes(normalStrokes);
				}
			};
		}

		return details;
	}

	private boolean hasUnknownHandicap() {
		Preconditions.checkArgument(handicaps != null);
		for (float handicap : handicaps) {
			// Casting a float at or above 2^31 to int gives Integer.MAX_VALUE, so any handicap
			// that large counts as unknown.
			if (Integer.MAX_VALUE == (int) handicap) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onTitleBarButtonClick(TitleBarButton button) {
		// The result is set for every title-bar button, before the base class handles the button.
		finishWithStrokeSetting();
		super.onTitleBarButtonClick(button);
	}

	@Override
	public void onBackPressed() {
		finishWithStrokeSetting();
		super.onBackPressed();
	}

	private void finishWithStrokeSetting() {
		Intent intent = new Intent();
		// strokeSetting carries the best player index set during this screen. The caller reads it
		// under the same extra key.
		intent.putExtra("GIVING_STROKE_EXTRA", strokeSetting);
		setResult(1000, intent);
	}
}
