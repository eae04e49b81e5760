/*
 * Base screen for editing one betting game's settings, opened with a SettingContext under
 * "EXTRA_SETTING_CONTEXT" in either create or edit mode. initContent reads the GameSetting from
 * the context's betting game and snapshots the whole betting game as JSON. It then adds a footer
 * and spacer to the content layout, applies defaults and wires the optional coins-per-point
 * selector. In create mode the confirm button stores the preference if asked, adds the game and
 * returns to betting. In edit mode a back press re-serializes the game and calls updateBettingGame
 * only when the JSON differs from the snapshot, while onSettingContextUpdated closes the screen
 * with an alert once the game's local id is missing from the round.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import app.util.JsonSerializer;
import app.util.ViewUtils;
import app.dialog2.ItemClickListener;
import app.util2.CollectionUtils;

import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingActivity;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.round.betting.setting.BaseSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.MaskableLinearLayout;

import java.util.List;

import app.gamedefaults.GameSettingDefaults;
import options.ScoreRanges;
import functions.Callback2;

/**
 * Subclass layouts must contain scroll_view and content_layout, plus confirm_button for create
 * mode; the settingContext field used throughout comes from BaseSettingActivity.
 */
public abstract class AbstractGameSettingActivity extends BaseSettingActivity {

	/**
	 * Set in initContent and set again in onSettingContextUpdated; the coins-per-point setter
	 * below writes to it.
	 */
	protected GameSetting gameSetting;
	protected View preferenceView;
	protected TextView confirmButton;
	protected ScrollView scrollView;
	protected GameTitleSelectorView titleSelector;

	// Serialized game at start, used to detect changes when going back.
	protected String initialSettingKey;

	private boolean savedOnExit = false;
	
	/**
	 * The selector shows 0 while coin tracking is off, whatever is stored; for example, tracking
	 * disabled with 5 stored gives 0.
	 */
	private int getTrackedCoinsPerPoint() {
		return gameSetting.isEnableTrackingWithCoins() ? gameSetting.getCoinsPerPoint() : 0;
	}

	private void setCoinsPerPoint(int points) {
		gameSetting.setCoinsPerPoint(points);
	}

	/**
	 * Builds a fresh SettingContext from the scoring context and info, then starts the setting
	 * activity that GameResources maps to info.game.
	 */
	public static void startSettingFromInfo(
			final Activity activity, 
			final ScoringContext scoringContext, 
			final BettingGameInfo info) {
		final SettingContext setContext = new SettingContext(scoringContext, info);
		final Class<?> cls = GameResources.getResource(info.game)
				.settingActivity;
		final Intent intent = new Intent(activity,
				cls);
		intent.putExtra("EXTRA_SETTING_CONTEXT", setContext);
		activity.startActivity(intent);
	}

	
	/**
	 * Like startSettingFromInfo but passes an existing context, so its create-mode and
	 * save-preference flags carry over unchanged.
	 */
	public static void startSettingFromContext(
			final Activity activity, 
			final SettingContext setContext) {
		final Class<?> cls = GameResources.getResource(setContext.bettingInfo.game)
				.settingActivity;
		final Intent intent = new Intent(activity,
				cls);
		intent.putExtra("EXTRA_SETTING_CONTEXT", setContext);
		activity.startActivity(intent);
	}
	
	@Override
	protected void initContent(final Bundle savedInstanceState) {
		gameSetting = settingContext.bettingInfo.bettingGame.getBettingGameSetting().getGameSetting();
		// The snapshot is taken before GameSettingDefaults.apply runs below, so in edit mode any
		// change that apply makes also counts as a change on back.
		initialSettingKey = JsonSerializer.INSTANCE.toJson(settingContext.bettingInfo.bettingGame);
		
		scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
		final boolean create = settingContext.isCreateMode;
		
        MaskableLinearLayout layout = (MaskableLinearLayout) findViewById(ViewIds.content_layout);
        // Animates children as they are added or removed in the content layout, including the
        // footer and spacer added here.
        final LayoutTransition layoutTransition = new LayoutTransition();
        layout.setLayoutTransition(layoutTransition);
        layout.setMasked(false);
        
        if (create) {
    		// Create mode only: tapping anywhere on the footer flips needSavePreference and
    		// mirrors the new value in the check view's selected state.
    		preferenceView = LayoutInflater.from(this).inflate(LayoutIds.game_settings_create_footer, null);
    		final View checkView = ViewUtils.findChildView(preferenceView, ViewIds.save_preference_check);
    		checkView.setSelected(settingContext.needSavePreference);
    		
    		preferenceView.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(final View v) {
    				settingContext.needSavePreference = !settingContext.needSavePreference;
    				checkView.setSelected(settingContext.needSavePreference);
    			}
    		});
            layout.addView(preferenceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(44.0f)));
        }
        
        final View spaceView = new Space(this);
        // The spacer is added after the footer, so it ends the layout; it is 44 dp in create mode
        // and 60 dp in edit mode.
        final int h = create ? 44 : 60;
        layout.addView(spaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(h)));
        
        GameSettingDefaults.apply(this, gameSetting);
		
		titleSelector = (GameTitleSelectorView) findViewById(ViewIds.coins_per_point_selector);
		// Only layouts that contain coins_per_point_selector get this wiring; the range is set
		// before the value so the selector can look up the value's index.
		if (titleSelector != null) {
			titleSelector.setRange(ScoreRanges.coinsPerPoint);
			titleSelector.setBottomLineWidthMatchParent(true);
			titleSelector.setValue(getTrackedCoinsPerPoint());
			titleSelector.setDialogTitleResId(StringIds.coins_per_point_dialog_title);
			titleSelector.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
				@Override
				public void onValueSelected(final int value) {
					setCoinsPerPoint(value);
				}
			});
		}
		
		if (create) {
			confirmButton = (TextView) findViewById(ViewIds.confirm_button);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Steps run in order: store the preference if requested, add the game, record
					// statistics, finish this screen, then reopen betting.
					if (canSave() && settingContext.isCreateMode) {
						if (settingContext.needSavePreference) {
							GameSettingManager.INSTANCE.saveSetting(gameSetting);
						}
						BettingGameHelper.addBettingGame(settingContext.bettingInfo);
						StatisticsUtil.trackConfirmGameSetting(settingContext.scoringContext.round, settingContext.bettingInfo);
						finish();
						BettingActivity.resumeBetting(AbstractGameSettingActivity.this, settingContext.scoringContext); 
					}
				}
			});
		}
	}
	
	/**
	 * Hook that subclasses override to block the confirm button; this default always allows
	 * saving.
	 */
	protected boolean canSave() {
		return true;
	}
	
	protected void scrollToBottom() {
	    AbstractGameSettingActivity self = this;
		// Posts the scroll to run 300 ms later rather than immediately, so it happens after the
		// current layout pass.
		scrollView.postDelayed(() -> self.scrollView.fullScroll(ScrollView.FOCUS_DOWN), 300);
	}

	@Override
	public void onBackPressed() {
		// Only edit mode writes on back, because create mode commits through the confirm button
		// instead.
		if (!settingContext.isCreateMode && !savedOnExit) {
			final String settingKey = JsonSerializer.INSTANCE.toJson(settingContext.bettingInfo.bettingGame);
			if(!initialSettingKey.equals(settingKey)) {
				BettingGameHelper.updateBettingGame(settingContext.bettingInfo);
			}
		}

		super.onBackPressed();
	}
	
	@Override
	public void onSettingContextUpdated(SettingContext settingContext) {
		super.onSettingContextUpdated(settingContext);
		
		// Re-read from the new context so later edits and the save path act on its betting game.
		this.gameSetting = settingContext.bettingInfo.bettingGame
				.getBettingGameSetting().getGameSetting();
		
		if (!settingContext.isCreateMode) {
			// Alerts and closes the screen when the game is no longer part of the round.
			Callback2 validateBettingGames = new Callback2() {

				public void call() {
					DialogUtil.showAlertWithListener(AbstractGameSettingActivity.this,
							StringIds.game_not_found_message, new ItemClickListener() {
								@Override
								public void onItemClick(final Dialog dialog,
										final int position) {
									dialog.dismiss();
									finish();
								}
							});
				}
			};

			List<BettingGame> bettingGames = settingContext.scoringContext.round.getBettingGames();
			// An empty game list means the game cannot be in the round, so the alert shows without
			// searching.
			if (CollectionUtils.isEmpty(bettingGames)) {
				validateBettingGames.call();
			} else {
				BaseId currBettingGameId = settingContext.bettingInfo.bettingGame.getLocalId();
				boolean saved = false;
				for (BettingGame bettingGame : bettingGames) {
					// Membership is decided by local id equality; the alert's button dismisses the
					// dialog and finishes the screen.
					if (currBettingGameId.equals(bettingGame.getLocalId())) {
						saved = true;
						break;
					}
				}
				
				if (!saved) {
					validateBettingGames.call();
				}
			}
		}
	}
}
