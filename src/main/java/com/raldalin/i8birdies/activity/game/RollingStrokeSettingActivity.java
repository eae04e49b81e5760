/*
 * Shows the rolling-stroke game settings: an introduction, the rolling-stroke adjustor selector
 * and, when stroke data and at least two players are available, a view of the giving strokes
 * between players. Without a round, the setting comes from GameSettingManager or a default; with a
 * round, it comes from the round. Stroke data and players come from the round or from
 * givingStrokeSetting. Picking an adjustor updates setting and its label. Tapping the
 * giving-stroke view opens GivingStrokeSettingActivity, and onActivityResult takes an edited
 * giving-stroke setting back for request 1003, replaces givingStrokeSetting and refreshes the
 * view.
 */
package com.raldalin.i8birdies.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.view.game.GameGivingStrokeSettingView;
import com.raldalin.i8birdies.view.game.GameIntroductionView;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class RollingStrokeSettingActivity extends GameSettingActivity<RollingStrokeSetting> {

    private List<Player> players;
    private GivingStrokeSetting strokeSetting;
    private GameGivingStrokeSettingView givingStrokeView;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {

	    setTitleBar(getString(R.string.rolling_stroke_text), new TitleBarButton[] { TitleBarButton.BACK });

		setContentView(R.layout.game_rolling_stroke_setting_activity);

        // Without a round, the saved setting or a default is used; with one, setting is taken from
        // the round after super runs.
        if (round == null) {
            setting = GameSettingManager.INSTANCE.getSetting(Game.ROLLING_STROKE);
            if (setting == null) {
                setting = RollingStrokeSetting.createByDefault();
            }
        }

		super.onCreateActivity(savedInstanceState);

		GameIntroductionView introductionView = (GameIntroductionView) findViewById(R.id.layout_introduce);
		introductionView.setValues(R.string.rolling_stroke_text, R.string.rolling_stroke_description_text, R.string.rolling_stroke_information,
				R.drawable.rolling_stroke_introduction_image);

		GameTitleSelectorView strokeAdjustorSelectorView = (GameTitleSelectorView) findViewById(R.id.layout_stroke_adjustor);
		strokeAdjustorSelectorView.setTitleResId(R.string.rolling_stroke_handicap_adjustment_title_text);
		
        // The round takes precedence over givingStrokeSetting: its own rolling-stroke setting,
        // giving strokes and players replace anything chosen above.
        if (round != null) {
            setting = round.getGameSettings().getRollingStrokeSetting();
            strokeSetting = round.getGivingStrokeSetting();
            players = ScoringUtil.getPlayers(round.getPlayerIds());
        } else if (givingStrokeSetting != null) {
            players = givingStrokeSetting.getPlayers();
            strokeSetting = givingStrokeSetting.getGivingStrokeSetting();
        }

		givingStrokeView = (GameGivingStrokeSettingView) findViewById(R.id.layout_giving_strokes);
		// strokeSetting is checked first, so players is read only when one of the branches above
		// assigned it. Otherwise setupGivingStrokeView is not called and the view is not made
		// visible here.
		if (strokeSetting != null && players.size() > 1){
			setupGivingStrokeView();
		}
		
		getCoinsPerPoint();
	}

	// Selector - Rolling stroke adjustor
	private void getCoinsPerPoint() {
		GameTitleSelectorView coinsPerPointSelectorView = (GameTitleSelectorView) findViewById(R.id.layout_coins_per_point);
		coinsPerPointSelectorView.setTitleResId(R.string.rolling_stroke_adjustor_title_text);
		coinsPerPointSelectorView.setRange(GameViewConstants.RANGE);
		// Starts from the stored adjustor, within GameViewConstants.RANGE.
		coinsPerPointSelectorView.setValue(setting.getRollingStrokeAdjustor());
		coinsPerPointSelectorView.setDialogTitleResId(R.string.rolling_stroke_adjustor_title_text);
		coinsPerPointSelectorView.setBottomLineWidthMatchParent(true);

		final TextView rollingStrokeTextView = (TextView) findViewById(R.id.text_view_adjustor);
		coinsPerPointSelectorView.setOnValueSelectedListener(new RollingAdjustorListener(this, rollingStrokeTextView));
		
		// The label is set once here and again on every accepted pick.
		rollingStrokeTextView.setText(getString(R.string.rolling_stroke_text_value, setting.getRollingStrokeAdjustor()));
	}

	// Giving strokes between the players
	private void setupGivingStrokeView() {
		givingStrokeView.setVisibility(View.VISIBLE);
		givingStrokeView.setPlayerRollingStrokes(players, strokeSetting.getRollingStrokeStrokes());
		// Read-only screens get no click listener, so the editor cannot be opened from them.
		if (!readOnly) {
			givingStrokeView.setDetailViewOnClickListener(new GivingStrokeDetailListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1003:
			// Accepts both RESULT_OK and the custom code 1000, which
			// RollingStrokeExtendedSettingActivity returns; any other result leaves the screen as
			// it was.
			if (resultCode == RESULT_OK || resultCode == 1000) {
				// data is read without a null check, so a result with either accepted code must
				// carry the GIVING_STROKE_EXTRA extra.
				givingStrokeSetting = (GivingStrokeManager.PlayerGivingStrokeSetting) data.getSerializableExtra("GIVING_STROKE_EXTRA");
				strokeSetting = givingStrokeSetting.getGivingStrokeSetting();
				givingStrokeView.setPlayerRollingStrokes(givingStrokeSetting.getPlayers(), givingStrokeSetting
						.getGivingStrokeSetting()
						.getRollingStrokeStrokes());
                returnGivingStrokeResult();
				// Fills setting from the manager only if it is still null; this path does not fall
				// back to a default.
				if (setting == null) {
					setting = GameSettingManager.INSTANCE.getSetting(Game.ROLLING_STROKE);
				}
				scrollToTop();
			}
			break;
		}
	}
	/** Stores the picked adjustor in the setting and shows it; read-only screens keep theirs. */
	private static class RollingAdjustorListener implements GameTitleSelectorView.OnValueSelectedListener {
		private final RollingStrokeSettingActivity activity;
		private final TextView rollingStrokeTextView;

		RollingAdjustorListener(RollingStrokeSettingActivity activity, TextView rollingStrokeTextView) {
			this.activity = activity;
			this.rollingStrokeTextView = rollingStrokeTextView;
		}

		@Override
		public void onValueSelected(int value) {
			// A read-only screen ignores picks, so neither setting nor the label changes.
			if (activity.readOnly) {
				return;
			}
			activity.setting.setRollingStrokeAdjustor(value);
			rollingStrokeTextView.setText(activity.getString(R.string.rolling_stroke_text_value, value));
		}
	}

	/** Opens the giving-stroke editor; its answer comes back to onActivityResult (request 1003). */
	private static class GivingStrokeDetailListener implements View.OnClickListener {
		private final RollingStrokeSettingActivity activity;

		GivingStrokeDetailListener(RollingStrokeSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			GivingStrokeSettingActivity.start(activity, activity.givingStrokeSetting);
		}
	}
}
