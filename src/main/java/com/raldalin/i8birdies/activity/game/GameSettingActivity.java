/*
 * Abstract base for the per-game setting screens, typed by the GameSetting subclass it edits. The
 * static start methods pick the concrete screen from GameMeta.settingActivity and pass a round, a
 * read-only flag or a giving-stroke setting as extras. onCreateActivity reads these extras back
 * and binds the shared coins views, so a subclass must set its content view and, when there is no
 * round, fill setting before calling super (NassauSettingActivity does this). Coin values go to
 * the tournament's skins setting when a tournament extra is present, and to setting otherwise.
 * onPause saves setting through GameSettingManager unless the screen is read-only or in tournament
 * mode.
 */
package com.raldalin.i8birdies.activity.game;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.view.MaskableLinearLayout;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.CheckedStateChangeListener;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView.OnValueSelectedListener;

public abstract class GameSettingActivity<T extends GameSetting> extends BaseActivity {
	public static void start(Activity activityContext, GameMeta gameMeta) {
		Intent intent = new Intent(activityContext, gameMeta.settingActivity);
		activityContext.startActivity(intent);
	}

	public static void startWithGivingStroke(Activity activityContext, GameMeta gameMeta, GivingStrokeManager
			.PlayerGivingStrokeSetting strokeSetting) {
		Intent intent = new Intent(activityContext, gameMeta.settingActivity);
		intent.putExtra("GIVING_STROKE_EXTRA", strokeSetting);
		// Started for a result under request code 1003. The opened screen answers through
		// returnGivingStrokeResult, which uses result code 1000.
		activityContext.startActivityForResult(intent, 1003);
	}

	/**
	 * The round is passed as a serializable extra. The read-only flag masks the layout, makes the
	 * listeners ignore input and stops onPause from saving.
	 */
	public static void startReadOnly(Activity activityContext, GameMeta gameMeta, Round round) {
		Intent intent = new Intent(activityContext, gameMeta.settingActivity);
		intent.putExtra("EXTRA_NAME_ROUND", round);
		intent.putExtra("EXTRA_NAME_READ_ONLY", true);
		activityContext.startActivity(intent);
	}

	/**
	 * Filled by the subclass before super.onCreateActivity when there is no round. With a round,
	 * it is replaced by what the round's game settings return.
	 */
	protected T setting;
	protected Round round;
	protected GivingStrokeManager.PlayerGivingStrokeSetting givingStrokeSetting;
	protected boolean readOnly;
	/**
	 * When non-null, all coin reads and writes go to its skins setting and saveSetting skips
	 * GameSettingManager. The edits leave the screen only through returnTournamentResult.
	 */
	protected TournamentSetting tournamentSetting;
	protected ScrollView scrollView;
	/**
	 * Attached to the outer layout, so the show and hide changes of the coins selector and of
	 * subclass views are animated.
	 */
	protected LayoutTransition layoutTransition = new LayoutTransition();

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);

		Intent intent = getIntent();
		// Null when the screen was opened with start or startWithGivingStroke, because only
		// startReadOnly puts a round.
		round = (Round) intent.getSerializableExtra("EXTRA_NAME_ROUND");
		readOnly = intent.getBooleanExtra("EXTRA_NAME_READ_ONLY", false);

		if (round != null) {
			// The lookup receives whatever setting holds at this point. If the round yields no
			// setting, the screen finishes and returns before any view is bound.
			setting = round.getGameSettings().getGameSetting(setting);
			if (setting == null) {
				finish();
				return;
			}

			// With a round, the giving-stroke state is built from the round and its starting hole
			// index instead of being read from the extra.
			givingStrokeSetting = new GivingStrokeManager.PlayerGivingStrokeSetting(round, round
					.getGameStartingHoleIndex());
		} else {
			givingStrokeSetting = (GivingStrokeManager.PlayerGivingStrokeSetting) intent.getSerializableExtra
					("GIVING_STROKE_EXTRA");
		}

		// Read after round handling but before the coin views, so getCoinsPerPoint and
		// isTrackingWithCoinsEnabled already see it.
		tournamentSetting = (TournamentSetting) intent.getSerializableExtra("TOURNAMENT_SETTING");

		MaskableLinearLayout maskableLinearLayout = (MaskableLinearLayout) findViewById(R.id.outerView);
		maskableLinearLayout.setLayoutTransition(layoutTransition);
		maskableLinearLayout.setMasked(readOnly);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		final GameTitleSelectorView coinsPerPointSelectorView = (GameTitleSelectorView) findViewById(R.id
				.coinsPerPointSelectorView);
		coinsPerPointSelectorView.setRange(GameViewConstants.COINS_PER_POINT_RANGE);
		coinsPerPointSelectorView.setBottomLineWidthMatchParent(true);
		int coinsPerPoint = getCoinsPerPoint();
		coinsPerPointSelectorView.setValue(coinsPerPoint);
		coinsPerPointSelectorView.setDialogTitleResId(R.string.how_much_per_skin);
		coinsPerPointSelectorView.setOnValueSelectedListener(new OnValueSelectedListener() {
			@Override
			public void onValueSelected(int val) {
				// The selector still reports picks in read-only mode, so the write is skipped
				// here.
				if (readOnly) {
					return;
				}
				setCoinsPerPoint(val);
			}
		});

		final GameTitleSwitch tracking = (GameTitleSwitch) findViewById(R.id.trackingWithCoins);
		tracking.setTitleResId(R.string.tracking_with_coins);
		tracking.setChecked(isTrackingWithCoinsEnabled());
		// The switch's bottom line spans the full width only while the coins selector under it is
		// hidden.
		tracking.setBottomLineWidthMatchParent(!isTrackingWithCoinsEnabled());
		tracking.setOnCheckedStateChangeListener(new CheckedStateChangeListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (readOnly) {
					return;
				}

				setTrackingWithCoinsEnabled(isChecked);
				if (isChecked) {
					coinsPerPointSelectorView.setVisibility(View.VISIBLE);
					tracking.setBottomLineWidthMatchParent(false);
				} else {
					coinsPerPointSelectorView.setVisibility(View.GONE);
					tracking.setBottomLineWidthMatchParent(true);
				}
			}
		});
		// Sets the initial visibility to match the stored tracking flag. After that, the switch
		// listener keeps the two in step.
		coinsPerPointSelectorView.setVisibility(!isTrackingWithCoinsEnabled() ? View.GONE : View.VISIBLE);

	}

	private int getCoinsPerPoint() {
		return tournamentSetting != null ? tournamentSetting.getSkinsSetting().getCoinsPerPoint() : setting
				.getCoinsPerPoint();
	}

	private void setCoinsPerPoint(int coinsPerPoint) {
		if (tournamentSetting != null) {
			tournamentSetting.getSkinsSetting().setCoinsPerPoint(coinsPerPoint);
		} else {
			setting.setCoinsPerPoint(coinsPerPoint);
		}
	}

	private boolean isTrackingWithCoinsEnabled() {
		return tournamentSetting != null ? tournamentSetting.getSkinsSetting().isEnableTrackingWithCoins() : setting
				.isEnableTrackingWithCoins();
	}

	private void setTrackingWithCoinsEnabled(boolean trackingWithCoins) {
		if (tournamentSetting != null) {
			tournamentSetting.getSkinsSetting().setEnableTrackingWithCoins(trackingWithCoins);
		} else {
			setting.setEnableTrackingWithCoins(trackingWithCoins);
		}
	}

	/**
	 * Uses the custom result code 1000, which GameSettingWithGivingStrokeActivity.onActivityResult
	 * accepts together with RESULT_OK.
	 */
	protected void returnGivingStrokeResult() {
		Intent intent = new Intent();
		intent.putExtra("GIVING_STROKE_EXTRA", givingStrokeSetting);
		setResult(1000, intent);
	}

	protected void returnTournamentResult() {
		Intent intent = new Intent();
		intent.putExtra("TOURNAMENT_SETTING", tournamentSetting);
		setResult(Activity.RESULT_OK, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read-only screens show a round's stored setting and never write it back.
		if (readOnly) {
			return;
		}

		saveSetting(setting);
	}

	/**
	 * In tournament mode nothing is saved here, because the changes live only in
	 * tournamentSetting.
	 */
	protected void saveSetting(T setting) {
		if (tournamentSetting == null) {
			GameSettingManager.instance.save(setting);
		}
	}

	/**
	 * Scrolls to the top after a 300 ms delay through the scroll view's queue instead of right
	 * away. Each call queues its own scroll.
	 */
	protected void scrollToTop() {
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_UP);
			}
		}, 300);
	}
}
