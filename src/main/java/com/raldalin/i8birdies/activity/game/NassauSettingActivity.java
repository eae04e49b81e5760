/*
 * Nassau setting screen. It sets the title and layout, loads the saved NassauSetting from
 * GameSettingManager or a default when there is no round, and then calls super so the base classes
 * bind the coins, tracking and giving-stroke views to that setting. After that it adds the
 * introduction, retitles the shared coins selector, and binds the automatic-press switch, its
 * trigger selector and the team-score group, each writing to setting only when not read-only.
 */
package com.raldalin.i8birdies.activity.game;

import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.view.game.GameIntroductionView;
import com.raldalin.i8birdies.view.game.GameTitleRadioGroup;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.CheckedStateChangeListener;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView.OnValueSelectedListener;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class NassauSettingActivity extends GameSettingWithGivingStrokeActivity<NassauSetting> {

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		// The content view must exist before super.onCreateActivity, because the base classes look
		// up their views in it.
		setTitleBar(getString(R.string.nassau_title), new TitleBarButton[]{TitleBarButton.BACK});
		setContentView(R.layout.activity_nassau_setting);

		// Without a round, the saved setting or a default is loaded here. With a round, the base
		// replaces setting from the round.
		if (round == null) {
			setting = GameSettingManager.instance.getSetting(Game.NASSAU);
			if (setting == null) {
				setting = NassauSetting.createByDefault();
			}
		}

		// Must come after setting is filled, because the base reads coin values from it while
		// binding views.
		super.onCreateActivity(savedInstanceState);

		GameIntroductionView introView = (GameIntroductionView) findViewById(R.id.view_game_introduction);
		introView.setValues(R.string.nassau_title, R.string
				.nassau_welcome_description, R.string.nassau_is_a_favorite_game,
				R.drawable.introduction_img_nassau);

		final GameTitleSelectorView coinsPerPlayerSelectorView = (GameTitleSelectorView)
				findViewById(R.id.coinsPerPointSelectorView);
		// The coins selector is bound by the base class. Here only its title changes.
		coinsPerPlayerSelectorView.setTitleResId(R.string.coins_per_player);

		final GameTitleSelectorView amountNeedToAddAppsView = (GameTitleSelectorView)
				findViewById(R.id.view_game_nassau_amount_need_to_add_apps);
		amountNeedToAddAppsView.setRange(GameViewConstants.NEW_MATCH_TRIGGER_RANGE);
		amountNeedToAddAppsView.setBottomLineWidthMatchParent(true);
		// Shows the stored new-match trigger within NEW_MATCH_TRIGGER_RANGE.
		amountNeedToAddAppsView.setValue(setting.getNewMatchTrigger());
		amountNeedToAddAppsView.setDialogTitleResId(R.string.automatic_press);
		amountNeedToAddAppsView.setTitleResId(R.string.automatic_press);
		amountNeedToAddAppsView.setHintResId(R.string.automatic_press_hint);
		amountNeedToAddAppsView.setHintTextSize(R.dimen.HINT_TEXT_SIZE);
		amountNeedToAddAppsView.setOnValueSelectedListener(new OnValueSelectedListener() {
			@Override
			public void onValueSelected(int val) {
				if (readOnly) {
					return;
				}
				setting.setNewMatchTrigger(val);
			}
		});

		final GameTitleSwitch amountNeedToAddSwitch = (GameTitleSwitch) findViewById(R.id
				.view_game_nassau_amount_need_to_add);
		amountNeedToAddSwitch.setTitleResId(R.string.nassau_setting_amount_need_to_add_title);
		amountNeedToAddSwitch.setHintResId(R.string.nassau_setting_amount_need_to_add_hint);
		amountNeedToAddSwitch.setHintTextSize(R.dimen.HINT_TEXT_SIZE);
		amountNeedToAddSwitch.setChecked(setting.isEnableAutomaticPress());
		// The full-width bottom line is shown only while the trigger selector under the switch is
		// hidden.
		amountNeedToAddSwitch.setBottomLineWidthMatchParent(! setting.isEnableAutomaticPress());
		amountNeedToAddSwitch.setOnCheckedStateChangeListener(new CheckedStateChangeListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (readOnly) {
					return;
				}

				setting.setEnableAutomaticPress(isChecked);
				if (isChecked) {
					amountNeedToAddAppsView.setVisibility(View.VISIBLE);
					amountNeedToAddSwitch.setBottomLineWidthMatchParent(false);
				} else {
					amountNeedToAddAppsView.setVisibility(View.GONE);
					amountNeedToAddSwitch.setBottomLineWidthMatchParent(true);
				}
			}
		});
		// Initial visibility follows the stored automatic-press flag. After that, the switch
		// listener keeps it in step.
		amountNeedToAddAppsView.setVisibility(!setting.isEnableAutomaticPress() ? View.GONE : View
				.VISIBLE);

		setupTeamScoreView();
	}

	private void setupTeamScoreView() {
		GameTitleRadioGroup teamView = (GameTitleRadioGroup) findViewById(R.id
				.view_game_nassau_team_score);
		teamView.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChangedListener() {
			@Override
			public void onCheckChanged(int buttonId) {
				if (readOnly) {
					return;
				}

				// The checked index is mapped back to a TeamScoreOfTheHole through
				// GameViewConstants.
				NassauSetting.TeamScoreOfTheHole newScore = GameViewConstants.teamScoreAt(buttonId);
				setting.setTeamScoreOfTheHole(newScore);
			}
		});
		// The group's checked entry comes from the stored team score, through teamScoreIndex.
		teamView.setTexts(GameViewConstants.TEAM_SCORE_TEXTS, null, GameViewConstants.teamScoreIndex(setting
				.getTeamScoreOfTheHole()));
	}
}
