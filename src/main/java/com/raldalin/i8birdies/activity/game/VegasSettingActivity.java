/*
 * Lets the user edit a Vegas game setting, and writes each control change straight into the
 * inherited setting object. When there is no round, onCreateActivity first chooses the setting to
 * edit, then lets the base class run. It then builds a flip section with a switch and three rule
 * checkboxes, plus radio groups for score multiplier, team formation and landlord selection. Each
 * radio group maps option indexes 0 and 1 to enum values in its listener, and takes its first
 * selection from GameViewConstants.indexOf. So the order of each texts array must match its switch
 * cases.
 */
package com.raldalin.i8birdies.activity.game;

import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.view.game.GameIntroductionView;
import com.raldalin.i8birdies.view.game.GameTitleCheckBoxGroup;
import com.raldalin.i8birdies.view.game.GameTitleRadioButton;
import com.raldalin.i8birdies.view.game.GameTitleRadioGroup;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class VegasSettingActivity extends GameSettingActivity<VegasSetting> {

  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {
    initTitleBar(getString(R.string.game_vegas),
        new TitleBarButton[] {TitleBarButton.BACK});
    setContentView(R.layout.activity_game_vegas);

    // Without a round, start from the saved Vegas setting or the default one.
    if (round == null) {
      setting = GameSettingManager.instance.getSetting(Game.VEGAS);
      if (setting == null) {
        setting = VegasSetting.createByDefault();
      }
    }

    // The sections below read setting for their initial state, so they are built only after this
    // call.
    super.onCreateActivity(savedInstanceState);

    // show game intro card
    GameIntroductionView gameIntroView = (GameIntroductionView) findViewById(R.id.game_intro);
    gameIntroView.setValues(
        R.string.game_vegas,
        R.string.vegas_introduction,
        R.string.vegas_hint_2,
        R.drawable.creation_game_intro_vegas);

    // set section titles
    GameTitleSelectorView titleView = (GameTitleSelectorView) findViewById(R.id.game_rules_title);
    titleView.setTitleResId(R.string.creation_game_vegas_banker);

    initFlipSection();
    initScoreMultiplierSection();
    initTeamFormationSection();
    initLandlordSection();
  }

  private void initFlipSection() {
    // The rules view is captured by both the switch listener and each checkbox listener, so it is
    // looked up before either of them.
    final GameTitleCheckBoxGroup rulesView = (GameTitleCheckBoxGroup) findViewById(R.id.vegas_flip_section_details);

    final GameTitleSwitch titleSwitch = (GameTitleSwitch) findViewById(R.id.vegas_flip_section_switch);
    titleSwitch.setTitleResId(R.string.vegas_flip_title);
    titleSwitch.setHintResId(R.string.vegas_flip_hint);
    titleSwitch.setChecked(setting.isEnableFlip());
    titleSwitch.setBottomLineWidthMatchParent(!setting.isEnableFlip());
    titleSwitch.setOnCheckedStateChangeListener(new GameTitleSwitch.OnCheckedStateChangeListener() {
      @Override
      public void onCheckedStateChanged(boolean checked) {
        // Turning flip off hides the rules but keeps the three rule flags in setting.
        setting.setEnableFlip(checked);
        rulesView.setVisibility(checked ? View.VISIBLE : View.GONE);
        titleSwitch.setBottomLineWidthMatchParent(!checked);
      }
    });

    rulesView.setVisibility(setting.isEnableFlip() ? View.VISIBLE : View.GONE);
    // flipRuleTexts, the boolean array and the listener array share positions 0 to 2: flip by
    // birdie, flip and double by two birdies, and flip and double by eagle.
    rulesView.setInitialParams(
        GameViewConstants.flipRuleTexts,
        new boolean[] {
          setting.isEnableFlipByBirdie(),
          setting.isEnableFlipAndDoubleBy2Birdies(),
          setting.isEnableFlipAndDoubleByEagle(),
        },
        new View.OnClickListener[] {
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Each click reads the box's checked state at its own index rather than toggling the
              // flag, so setting takes whatever the box shows after the click.
              setting.setEnableFlipByBirdie(rulesView.isChecked(0));
            }
          },
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              setting.setEnableFlipAndDoubleBy2Birdies(rulesView.isChecked(1));
            }
          },
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              setting.setEnableFlipAndDoubleByEagle(rulesView.isChecked(2));
            }
          },
        },
        R.dimen.checkBoxTextSize);
  }

  private void initScoreMultiplierSection() {
    GameTitleRadioGroup multipliersView = (GameTitleRadioGroup) findViewById(R.id.vegas_score_multipliers);
    multipliersView.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChanged() {
      @Override
      public void onCheckChanged(int index, GameTitleRadioButton radioButton) {
        // Index 0 maps to MULTIPLY_234 and 1 to MULTIPLY_248; any other index leaves the
        // multiplier unchanged.
        switch (index) {
          case 0:
            setting.setScoreMultiplier(VegasSetting.ScoreMultiplier.MULTIPLY_234);
            break;
          case 1:
            setting.setScoreMultiplier(VegasSetting.ScoreMultiplier.MULTIPLY_248);
            break;
        }
      }
    });
    multipliersView.setTexts(
        GameViewConstants.scoreMultiplierTexts,
        GameViewConstants.scoreMultiplierHints,
        GameViewConstants.indexOf(setting.getScoreMultiplier()));
  }

  private void initTeamFormationSection() {
    GameTitleRadioGroup formationsView = (GameTitleRadioGroup) findViewById(R.id.vegas_team_formation);
    formationsView.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChanged() {
      @Override
      public void onCheckChanged(int index, GameTitleRadioButton radioButton) {
        // Index 0 maps to DYNAMIC_TEAM and 1 to FIXED_TEAM, matching the order of
        // teamFormationTexts.
        switch (index) {
          case 0:
            setting.setTeamFormationRule(VegasSetting.TeamFormationRule.DYNAMIC_TEAM);
            break;
          case 1:
            setting.setTeamFormationRule(VegasSetting.TeamFormationRule.FIXED_TEAM);
            break;
        }
      }
    });
    formationsView.setTexts(
        GameViewConstants.teamFormationTexts,
        GameViewConstants.teamFormationHints,
        GameViewConstants.indexOf(setting.getTeamFormationRule()));
  }

  private void initLandlordSection() {
    GameTitleRadioGroup landlordSelectionView = (GameTitleRadioGroup) findViewById(R.id.vegas_landlord_selection);
    landlordSelectionView.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChanged() {
      @Override
      public void onCheckChanged(int index, GameTitleRadioButton radioButton) {
        // Index 0 maps to LAST_HOLE_LOWEST and 1 to LAST_HOLE_SECOND_BEST; any other index keeps
        // the current rule.
        switch (index) {
          case 0:
            setting.setLandlordSelectionRule(VegasSetting.LandlordSelectionRule.LAST_HOLE_LOWEST);
            break;
          case 1:
            setting.setLandlordSelectionRule(VegasSetting.LandlordSelectionRule.LAST_HOLE_SECOND_BEST);
            break;
        }
      }
    });
    // Unlike the other two groups, no hints are passed for the landlord options.
    landlordSelectionView.setTexts(
        GameViewConstants.landlordSelectionTexts,
        null,
        GameViewConstants.indexOf(setting.getLandlordSelectionRule()));
  }

}
