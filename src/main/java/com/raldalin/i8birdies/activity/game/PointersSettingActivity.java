/*
 * Builds the Pointers game settings screen and writes each user choice straight into the shared
 * setting object. When no round is attached, the saved Pointers setting from GameSettingManager,
 * or a default one, is chosen before the superclass setup runs. The three setup helpers then read
 * that setting to show the current values and attach one listener each. Each listener holds the
 * activity, drops events when the screen is read-only, and otherwise updates one field of setting.
 */
package com.raldalin.i8birdies.activity.game;

import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.view.game.GameIntroductionView;
import com.raldalin.i8birdies.view.game.GameTitleRadioGroup;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class PointersSettingActivity extends GameSettingWithGivingStrokeActivity<PointersSetting> {

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
	    
	    setTitleBar(getString(R.string.pointers_game_text), new TitleBarButton[] { TitleBarButton.BACK });
	    
		setContentView(R.layout.game_pointers_setting_activity);
		
		// With a round present this method leaves setting as it is; without one, a missing saved
		// setting falls back to PointersSetting.createByDefault(), so this branch never leaves
		// setting null for the helpers below.
		if (round == null) {
		    setting = GameSettingManager.INSTANCE.getSetting(Game.POINTERS);
		    if (setting == null) {
		        setting = PointersSetting.createByDefault();
		    }
		}
		
		// Runs after setting is chosen and before the views below are filled from it.
		super.onCreateActivity(savedInstanceState);
		
		GameIntroductionView introductionView = (GameIntroductionView) findViewById(R.id.layout_introduce);
		introductionView.setValues(R.string.pointers_game_text, R.string.pointers_game_description_text, R.string.pointer_scoring_introduction_text, 
		        R.drawable.friendly_on);
		GameTitleSelectorView strokeAdjustorSelectorView = (GameTitleSelectorView) findViewById(R.id.layout_stroke_adjustor);
        strokeAdjustorSelectorView.setTitleResId(R.string.stroke_handicap_adjustment_title_text);
		
		setupPressAcceleratorGroup();
		
		// Setup the double last hole switch.
		setupDoubleLastHoleSwitch();

		// Setup the team score radio group.
		setupTeamScoreGroup();
	}

	private void setupPressAcceleratorGroup() {
		GameTitleRadioGroup trackingWithCoinsRadioGroup = (GameTitleRadioGroup) findViewById(R.id.radio_group_press_accelerator);
		trackingWithCoinsRadioGroup.setOnCheckChangedListener(new PressAcceleratorListener(this));
        // The first two texts are the fixed option texts; the third is derived from the stored
        // press accelerator through GameViewConstants.getOptionText.
        trackingWithCoinsRadioGroup.setTexts(GameViewConstants.PRESS_ACCELERATOR_TEXT_1, 
                GameViewConstants.PRESS_ACCELERATOR_TEXT_2, GameViewConstants.getOptionText(setting.getPressAccelerator()));
	}

	// Switch - Double last hole
	private void setupDoubleLastHoleSwitch() {
		GameTitleSwitch gts = (GameTitleSwitch) findViewById(R.id.switch_double_last_hole);
		gts.setTitleResId(R.string.double_last_hole_text);
		gts.setHintResId(R.string.double_last_hole_hint);
		// Unlike the title and hint, which are resource ids, the size is passed in pixels read
		// from the dimension resource.
		gts.setHintTextSize(getResources().getDimensionPixelSize(R.dimen.HINT_TEXT_SIZE));
		gts.setChecked(setting.isEnableDoubleLastHole());
		gts.setBottomLineWidthMatchParent(true);
		gts.setOnCheckedStateChangeListener(new DoubleLastHoleListener(this));
	}

	// Radio group - Team score of the hole
	private void setupTeamScoreGroup() {
		GameTitleRadioGroup teamScoreRadioGroup = (GameTitleRadioGroup) findViewById(R.id.radio_group_team_score);
		teamScoreRadioGroup.setOnCheckChangedListener(new TeamScoreListener(this));
        // Only one option text is given here and the second slot is null, unlike the two options
        // of the press accelerator group.
        teamScoreRadioGroup.setTexts(GameViewConstants.TEAM_SCORE_TEXT, null, GameViewConstants.getOptionText(
                setting.getTeamScoreOfTheHole()));
	}

	/** Stores the checked press accelerator, in the order of PRESS_ACCELERATOR_TEXT_1. */
	private static final class PressAcceleratorListener implements GameTitleRadioGroup.OnCheckChangedListener {
		private final PointersSettingActivity activity;

		PressAcceleratorListener(PointersSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckChanged(int buttonId) {
			// Read-only screens keep the stored value whatever the user checks.
			if (activity.readOnly) {
				return;
			}
			// Button id 1 maps to PRESS_1248; any other id, 0 included, maps to PRESS_1234.
			activity.setting.setPressAccelerator(buttonId == 1
					? PointersSetting.PressAccelerator.PRESS_1248 : PointersSetting.PressAccelerator.PRESS_1234);
		}
	}

	/** Stores whether the last hole counts double. */
	private static final class DoubleLastHoleListener implements GameTitleSwitch.OnCheckedStateChangeListener {
		private final PointersSettingActivity activity;

		DoubleLastHoleListener(PointersSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedStateChanged(boolean checked) {
			if (activity.readOnly) {
				return;
			}
			activity.setting.setEnableDoubleLastHole(checked);
		}
	}

	/** Stores the checked team score of the hole, in the order of TEAM_SCORE_TEXT. */
	private static final class TeamScoreListener implements GameTitleRadioGroup.OnCheckChangedListener {
		private final PointersSettingActivity activity;

		TeamScoreListener(PointersSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckChanged(int buttonId) {
			if (activity.readOnly) {
				return;
			}
			// The id is turned into a value by GameViewConstants.teamScoreAt, so the id numbering
			// follows that helper.
			activity.setting.setTeamScoreOfTheHole(GameViewConstants.teamScoreAt(buttonId));
		}
	}
}
