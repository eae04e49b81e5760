/*
 * Adds the giving-stroke section to a game setting screen. After the base class reads the extras,
 * it takes the giving-stroke rules, the best player index and the players either from the round or
 * from the PlayerGivingStrokeSetting extra. It then shows either a welcome panel or the
 * GameGivingStrokeSettingView. Tapping the detail view opens GivingStrokeSettingActivity under
 * request 1003. That result replaces the local giving-stroke state and is passed on as this
 * screen's own result. On back, the tournament and giving-stroke results are set before the base
 * handles the key.
 */
package com.raldalin.i8birdies.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.activity.ActivityStack;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.view.game.GameGivingStrokeSettingView;
import com.raldalin.i8birdies.view.CheckedStateChangeListener;

import java.util.List;

public abstract class GameSettingWithGivingStrokeActivity<T extends GameSetting> extends
		GameSettingActivity<T> {
	protected GameGivingStrokeSettingView givingStrokeView;
	/**
	 * Set in setupGivingStrokeView. It decides which flag the section's switch reads and writes.
	 */
	private boolean isSkins = false;
	List<Player> players;
	/**
	 * The rules object, kept apart from the inherited givingStrokeSetting, which wraps it together
	 * with the players and best player.
	 */
	GivingStrokeSetting givingStrokeSetting2;
	/**
	 * Index into players of the player who gets no strokes, or -1 when none is found.
	 */
	int bestPlayerIndex;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);

		if (round != null) {
			setting = (T) round.getGameSettings().getGameSetting(setting);
			this.givingStrokeSetting2 = round.getGivingStrokeSetting();
			// Must run after givingStrokeSetting2 is assigned, because getBestPlayerFromStrokes
			// reads it.
			this.bestPlayerIndex = getBestPlayerFromStrokes();
			this.players = ScoringUtil.getPlayers(round.getPlayerIds());
		} else if (givingStrokeSetting != null) {
			givingStrokeSetting2 = givingStrokeSetting.getGivingStrokeSetting();
			bestPlayerIndex = givingStrokeSetting.getBestPlayer();
			players = givingStrokeSetting.getPlayers();
		}

		givingStrokeView = (GameGivingStrokeSettingView) findViewById(R.id.view_game_giving_stroke_setting);
		// The section needs at least two players and a rules object. For example, a one-player
		// round shows the welcome panel instead.
		if (CollectionUtil.isEmpty(players) || givingStrokeSetting2 == null || players.size() == 1) {
			findViewById(R.id.welcomeToI8Golf).setVisibility(View.VISIBLE);
		} else {
			setupGivingStrokeView();
		}

		// The footer is visible only when ActivityStack reports GameListActivity as its last
		// activity.
		findViewById(R.id.footer).setVisibility(ActivityStack.getLastActivity() instanceof GameListActivity ? View.VISIBLE : View.GONE);
	}

	protected void setupGivingStrokeView() {
		if (givingStrokeView != null) {
			// Chosen by the concrete class, not by an extra.
			isSkins = this instanceof SkinsSettingActivity;

			// On the skins screen, turning off normal giving stroke hides the whole section.
			if (isSkins && ! givingStrokeSetting2.isEnableNormalGivingStroke()) {
				givingStrokeView.setVisibility(View.GONE);
				findViewById(R.id.welcomeToI8Golf).setVisibility(View.VISIBLE);
			} else {
				givingStrokeView.setVisibility(View.VISIBLE);
				// Skins shows the inverse of its disable flag. For example,
				// isDisableSkinsGivingStroke true leaves the switch off. Other games show the
				// normal enable flag directly.
				givingStrokeView.setChecked(isSkins ? ! givingStrokeSetting2.isDisableSkinsGivingStroke() :
						                            givingStrokeSetting2.isEnableNormalGivingStroke());
				// The per-player strokes are filled only when normal giving stroke is on, even on
				// the skins screen.
				if (givingStrokeSetting2.isEnableNormalGivingStroke()) {
					givingStrokeView.setPlayerNormalStrokes(bestPlayerIndex, players,
							givingStrokeSetting2.getNormalStrokes());
				}
				givingStrokeView.setOnCheckedStateChangeListener(new CheckedStateChangeListener() {
					@Override
					public void onCheckedChanged(boolean isChecked) {
						if (isSkins) {
							givingStrokeSetting2.setDisableSkinsGivingStroke(!isChecked);
						} else {
							givingStrokeSetting2.setEnableNormalGivingStroke(isChecked);
						}
					}
				});

				// In read-only mode no detail listener is set, so the stroke editor cannot be
				// opened.
				if (! readOnly) {
					givingStrokeView.setDetailViewOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GivingStrokeSettingActivity.start(GameSettingWithGivingStrokeActivity.this, givingStrokeSetting);
						}
					});
				}
			}
		}
	}

	/**
	 * Takes the first index whose normal stroke is 0. For example, strokes [3, 0, 5] give 1. A
	 * missing rules object or an empty stroke list gives -1.
	 */
	private int getBestPlayerFromStrokes() {
		return givingStrokeSetting2 != null && !CollectionUtil.isEmpty(givingStrokeSetting2
				.getNormalStrokes()) ? givingStrokeSetting2.getNormalStrokes().indexOf(0) : - 1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1003:
				// Accepts both RESULT_OK and the 1000 that GivingStrokeSettingActivity sets on
				// leaving.
				if (resultCode == Activity.RESULT_OK || resultCode == 1000) {
					givingStrokeSetting = (GivingStrokeManager.PlayerGivingStrokeSetting) data
							.getSerializableExtra("GIVING_STROKE_EXTRA");
					givingStrokeSetting2 = givingStrokeSetting.getGivingStrokeSetting();
					bestPlayerIndex = givingStrokeSetting.getBestPlayer();
					givingStrokeView.setPlayerNormalStrokes(bestPlayerIndex, players,
							givingStrokeSetting2.getNormalStrokes());
					// Passes the updated giving-stroke setting on to whoever started this screen.
					returnGivingStrokeResult();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// When both settings exist, both results are set, and the giving-stroke one is set last,
		// so it is the result delivered.
		if (tournamentSetting != null) {
			returnTournamentResult();
		}
		if (givingStrokeSetting != null) {
			returnGivingStrokeResult();
		}
		super.onBackPressed();
	}

}
