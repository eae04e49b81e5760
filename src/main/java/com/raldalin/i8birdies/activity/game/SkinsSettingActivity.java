/*
 * Lets the user edit a Skins game setting, and writes each control change straight into the
 * inherited setting object. onCreateActivity first picks which setting object to edit. It then
 * fills the screen from it: highest score to win, carryover limits with per-score skins counts,
 * remaining skins, and a giving-stroke switch when a tournament setting is present. Each section
 * pairs a title switch with a details view that is shown only while the switch is on. The
 * remaining-skins views also depend on the carryover switch, so updateRemainingSkinsVisibility
 * runs again whenever either of those switches changes.
 */
package com.raldalin.i8birdies.activity.game;

import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.view.game.GameIntroductionView;
import com.raldalin.i8birdies.view.game.GameTitleRadioButton;
import com.raldalin.i8birdies.view.game.GameTitleRadioGroup;
import com.raldalin.i8birdies.view.game.GameTitleSelectorGroup;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;
import com.raldalin.i8birdies.view.game.GameViewConstants;
import com.raldalin.i8birdies.view.game.GameTitleSelectorView.OnValueSelectedListener;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class SkinsSettingActivity extends GameSettingWithGivingStrokeActivity<SkinsSetting> {

  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {
    initTitleBar(getString(R.string.game_skins),
        new TitleBarButton[] {TitleBarButton.BACK});
    setContentView(R.layout.activity_game_skins);

    // Without a round, start from the saved Skins setting or the default one.
    if (round == null) {
      setting = GameSettingManager.instance.getSetting(Game.SKINS);
      if (setting == null) {
        setting = SkinsSetting.createByDefault();
      }
    }

    // Runs after the no-round setting has been chosen and before any section is built;
    // tournamentSetting is only checked after this call returns.
    super.onCreateActivity(savedInstanceState);

    // A tournament replaces the setting chosen above with the tournament's own Skins setting. Only
    // then is the giving-stroke switch bound, since that switch reads and writes tournamentSetting
    // directly.
    if (tournamentSetting != null) {
      setting = tournamentSetting.getSkinsSetting();
      initGivingStrokeSection();
    }

    // show game intro card
    GameIntroductionView gameIntroView = (GameIntroductionView) findViewById(R.id.game_intro);
    gameIntroView.setValues(
        R.string.game_skins,
        R.string.skins_introduction,
        R.string.skins_hint,
        R.drawable.creation_game_intro_skins);

    // set targeted scores section title text
    GameTitleSelectorView titleView = (GameTitleSelectorView) findViewById(R.id.game_rules_title);
    titleView.setTitleResId(R.string.creation_game_skins_targetedscores);

    // Each section reads its initial values from setting, so the sections must be built after
    // setting is final.
    initHighestScoreSection();
    initCarryoverSection();
    initRemainingSkinsSection();

    // Must run after initRemainingSkinsSection, which set the details visibility from the
    // remaining-skins flag alone. This call also hides the remaining-skins switch and details
    // while carryover is off; false means the screen does not scroll on first display.
    updateRemainingSkinsVisibility(
        setting.isEnableLimitsToWinCarryoverSkins(), false);
  }

  /**
   * Binds the highest-score radio group and its switch; the group holds an option index, which
   * GameViewConstants maps to and from the stored highest score.
   */
  private void initHighestScoreSection() {
    // first, customize score rules section
    final GameTitleRadioGroup scoreRuleSection = (GameTitleRadioGroup) findViewById(R.id.skins_highest_score_details);
    scoreRuleSection.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChanged() {
      @Override
      public void onCheckChanged(int index, GameTitleRadioButton radioButton) {
        // The index stands for the option of highestScoreTexts at that position.
        setting.setHighestScoreToWin(
            GameViewConstants.highestScoreAt(index));
      }
    });

    // The first selection is the index of the stored highest score within highestScoreTexts; null
    // passes no hints for these options.
    scoreRuleSection.setTexts(
        GameViewConstants.highestScoreTexts,
        null,
        GameViewConstants.indexOf(setting.getHighestScoreToWin()));
    // The details stay hidden while the feature is off, although the chosen score is kept in
    // setting.
    scoreRuleSection.setVisibility(setting.isEnableHighestScoreToWin() ? View.VISIBLE : View.GONE);

    // next, sub-section switch: highest score
    final GameTitleSwitch titleSwitch = (GameTitleSwitch) findViewById(R.id.skins_highest_score);
    titleSwitch.setTitleResId(R.string.skins_highest_score_to_win);
    titleSwitch.setChecked(setting.isEnableHighestScoreToWin());
    // The switch's bottom line spans the full width only while the details below it are hidden;
    // the listener keeps this in step.
    titleSwitch.setBottomLineWidthMatchParent(!setting.isEnableHighestScoreToWin());
    titleSwitch.setOnCheckedStateChangeListener(new GameTitleSwitch.OnCheckedStateChangeListener() {
      @Override
      public void onCheckedStateChanged(boolean checked) {
        // Turning the switch off only clears the flag and hides the options; the chosen highest
        // score stays in setting.
        setting.setEnableHighestScoreToWin(checked);
        scoreRuleSection.setVisibility(checked ? View.VISIBLE : View.GONE);
        titleSwitch.setBottomLineWidthMatchParent(!checked);
      }
    });
  }

  /**
   * Binds the four skins-count selectors and the carryover switch. Each selector stores its own
   * count, then alignSkinsValues adjusts the other three.
   */
  private void initCarryoverSection() {
    final GameTitleSelectorGroup carryoverSection = (GameTitleSelectorGroup) findViewById(R.id.skins_score_rules);
    // The value order (bogey or worse, par, birdie, eagle or better) must match
    // targetedScoreTitles, the listener order and the array that alignSkinsValues passes to
    // setValues.
    carryoverSection.setInitialParams(
        GameViewConstants.targetedScoreTitles,
        GameViewConstants.skinsCountOptions,
        new int[] {
            setting.getSkinsOfBogeyOrWorse(), setting.getSkinsOfPar(),
            setting.getSkinsOfBirdie(), setting.getSkinsOfEagleOrBetter()},
        new OnValueSelectedListener[] {
            new OnValueSelectedListener() {
              @Override
              public void onValueSelected(int value) {
                setting.setSkinsOfBogeyOrWorse(value);
                // The picked count is stored first, then the better-score counts are raised so
                // none falls below it.
                alignSkinsValues(SkinsAlignment.ALIGN_TO_BOGEY_OR_WORSE, value);
              }
            },
            new OnValueSelectedListener() {
              @Override
              public void onValueSelected(int value) {
                setting.setSkinsOfPar(value);
                alignSkinsValues(SkinsAlignment.ALIGN_TO_PAR, value);
              }
            },
            new OnValueSelectedListener() {
              @Override
              public void onValueSelected(int value) {
                setting.setSkinsOfBirdie(value);
                alignSkinsValues(SkinsAlignment.ALIGN_TO_BIRDIE, value);
              }
            },
            new OnValueSelectedListener() {
              @Override
              public void onValueSelected(int value) {
                setting.setSkinsOfEagleOrBetter(value);
                alignSkinsValues(SkinsAlignment.ALIGN_TO_EAGLE_OR_BETTER, value);
              }
            },
        },
        R.string.skins_limits_to_win_carrover_skins,
        R.string.skin,
        R.string.game_skins);
    carryoverSection.setVisibility(setting.isEnableLimitsToWinCarryoverSkins() ? View.VISIBLE : View.GONE);

    // next, sub-section switch: carryover
    final GameTitleSwitch titleSwitch = (GameTitleSwitch) findViewById(R.id.skins_carryover_switch);
    titleSwitch.setTitleResId(R.string.skins_limits_to_win_carrover_skins);
    titleSwitch.setChecked(setting.isEnableLimitsToWinCarryoverSkins());
    titleSwitch.setBottomLineWidthMatchParent(!setting.isEnableLimitsToWinCarryoverSkins());
    titleSwitch.setOnCheckedStateChangeListener(new GameTitleSwitch.OnCheckedStateChangeListener() {
      @Override
      public void onCheckedStateChanged(boolean checked) {
        setting.setEnableLimitsToWinCarryoverSkins(checked);
        carryoverSection.setVisibility(checked ? View.VISIBLE : View.GONE);
        titleSwitch.setBottomLineWidthMatchParent(!checked);
        // Carryover decides whether the remaining-skins views may appear, so they are refreshed
        // here without scrolling.
        updateRemainingSkinsVisibility(
            setting.isEnableLimitsToWinCarryoverSkins(), false);
      }
    });
  }

  /** The category whose skins value was just picked; the others are aligned around it. */
  private enum SkinsAlignment {
    ALIGN_TO_BOGEY_OR_WORSE, ALIGN_TO_PAR, ALIGN_TO_BIRDIE, ALIGN_TO_EAGLE_OR_BETTER
  }

  // Keeps the skins counts ordered: a better score never wins fewer skins than a worse one.
  private void alignSkinsValues(SkinsAlignment align, int skins) {
    GameTitleSelectorGroup carryoverSection = (GameTitleSelectorGroup) findViewById(R.id.skins_score_rules);
    // Counts worse than the picked category are lowered to at most the picked value with min,
    // better ones are raised to at least it with max, and the picked one is not touched. Example:
    // counts 1,2,3,4 with par set to 5 give bogey min(1,5)=1, birdie max(3,5)=5 and eagle
    // max(4,5)=5, so 1,5,5,5.
    switch (align) {
      case ALIGN_TO_BOGEY_OR_WORSE:
        setting.setSkinsOfPar(Math.max(setting.getSkinsOfPar(), skins));
        setting.setSkinsOfBirdie(Math.max(setting.getSkinsOfBirdie(), skins));
        setting.setSkinsOfEagleOrBetter(Math.max(setting.getSkinsOfEagleOrBetter(), skins));
        break;
      case ALIGN_TO_PAR:
        setting.setSkinsOfBogeyOrWorse(Math.min(setting.getSkinsOfBogeyOrWorse(), skins));
        setting.setSkinsOfBirdie(Math.max(setting.getSkinsOfBirdie(), skins));
        setting.setSkinsOfEagleOrBetter(Math.max(setting.getSkinsOfEagleOrBetter(), skins));
        break;
      // Example: counts 1,2,3,4 with birdie set to 0 give bogey min(1,0)=0, par min(2,0)=0 and
      // eagle max(4,0)=4, so 0,0,0,4.
      case ALIGN_TO_BIRDIE:
        setting.setSkinsOfBogeyOrWorse(Math.min(setting.getSkinsOfBogeyOrWorse(), skins));
        setting.setSkinsOfPar(Math.min(setting.getSkinsOfPar(), skins));
        setting.setSkinsOfEagleOrBetter(Math.max(setting.getSkinsOfEagleOrBetter(), skins));
        break;
      case ALIGN_TO_EAGLE_OR_BETTER:
        setting.setSkinsOfBogeyOrWorse(Math.min(setting.getSkinsOfBogeyOrWorse(), skins));
        setting.setSkinsOfPar(Math.min(setting.getSkinsOfPar(), skins));
        setting.setSkinsOfBirdie(Math.min(setting.getSkinsOfBirdie(), skins));
        break;
      default:
        break;
    }

    // Pushes the adjusted counts back to the selectors so the screen matches setting, in the same
    // order used by setInitialParams.
    carryoverSection.setValues(new int[] {
        setting.getSkinsOfBogeyOrWorse(), setting.getSkinsOfPar(),
        setting.getSkinsOfBirdie(), setting.getSkinsOfEagleOrBetter() });
  }

  /**
   * The remaining-skins switch shows only while carryover is on, and its details only while
   * carryover and remaining skins are both on.
   */
  private void updateRemainingSkinsVisibility(boolean enableCarryOver, boolean remainingSkinsSettingChanged) {
    findViewById(R.id.skins_remaining_skins_switch).setVisibility(enableCarryOver ? View.VISIBLE : View.GONE);

    boolean displayRemainingSkinsSection = enableCarryOver && setting.isEnableWinRemainingSkins();
    findViewById(R.id.skins_remaining_skins_details).setVisibility(displayRemainingSkinsSection ? View.VISIBLE : View.GONE);

    // Only the remaining-skins switch listener passes true, so the screen scrolls to the top only
    // when that switch changes while carryover is on.
    if (enableCarryOver && remainingSkinsSettingChanged) {
      scrollToTop();
    }
  }

  /**
   * Binds the remaining-skins rule radio group and the switch that enables remaining skins.
   */
  private void initRemainingSkinsSection() {
    // first, customize remaining skins details section
    final GameTitleRadioGroup remainingSkinsSettingDetailsSection = (GameTitleRadioGroup) findViewById(R.id.skins_remaining_skins_details);
    remainingSkinsSettingDetailsSection.setOnCheckChangedListener(new GameTitleRadioGroup.OnCheckChanged() {
      @Override
      public void onCheckChanged(int index, GameTitleRadioButton radioButton) {
        // Index 0 maps to ANY_SCORE and 1 to PAR_OR_BETTER, which must match the order of
        // remainingSkinsRuleTexts; any other index leaves the rule unchanged.
        switch (index) {
          case 0:
            setting.setWinRemainSkinsRule(SkinsSetting.WinRemainingSkinsRule.ANY_SCORE);
            break;
          case 1:
            setting.setWinRemainSkinsRule(SkinsSetting.WinRemainingSkinsRule.PAR_OR_BETTER);
            break;
        }
      }
    });
    remainingSkinsSettingDetailsSection.setTexts(
        GameViewConstants.remainingSkinsRuleTexts,
        GameViewConstants.remainingSkinsRuleHints,
        GameViewConstants.indexOf(setting.getWinRemainingSkinsRule()));
    // This visibility ignores carryover; the later updateRemainingSkinsVisibility call in
    // onCreateActivity applies it.
    remainingSkinsSettingDetailsSection.setVisibility(setting.isEnableWinRemainingSkins() ? View.VISIBLE : View.GONE);

    // next, main section switch: remaining skins
    final GameTitleSwitch titleSwitch = (GameTitleSwitch) findViewById(R.id.skins_remaining_skins_switch);
    titleSwitch.setTitleResId(R.string.skins_remaining_skins_title);
    titleSwitch.setHintResId(R.string.skins_remaining_skins_hint);
    titleSwitch.setHintTextSize(R.dimen.hintTextSize);
    titleSwitch.setChecked(setting.isEnableWinRemainingSkins());
    titleSwitch.setBottomLineWidthMatchParent(!setting.isEnableWinRemainingSkins());
    titleSwitch.setOnCheckedStateChangeListener(new GameTitleSwitch.OnCheckedStateChangeListener() {
      @Override
      public void onCheckedStateChanged(boolean checked) {
        setting.setEnableWinRemainingSkins(checked);
        remainingSkinsSettingDetailsSection.setVisibility(checked ? View.VISIBLE : View.GONE);
        titleSwitch.setBottomLineWidthMatchParent(!checked);
        // Passes true so that, with carryover on, the screen scrolls to the top; the carryover
        // flag is read again because visibility depends on it too.
        updateRemainingSkinsVisibility(
            setting.isEnableLimitsToWinCarryoverSkins(), true);
      }
    });
  }

  /**
   * Called only when tournamentSetting is non-null. The flag lives in tournamentSetting, not in
   * setting, and this is the only place the switch is made visible.
   */
  private void initGivingStrokeSection() {
    GameTitleSwitch titleSwitch = (GameTitleSwitch) findViewById(R.id.skins_giving_stroke_section);
    titleSwitch.setTitleResId(R.string.round_setting_enable_giving_stroke);
    titleSwitch.setVisibility(View.VISIBLE);
    titleSwitch.setChecked(tournamentSetting.isSkinsEnableGivingStroke());
    // No details section sits under this switch, so its bottom line is always full width.
    titleSwitch.setBottomLineWidthMatchParent(true);
    titleSwitch.setOnCheckedStateChangeListener(new GameTitleSwitch.OnCheckedStateChangeListener() {
      @Override
      public void onCheckedStateChanged(boolean checked) {
        tournamentSetting.setSkinsEnableGivingStroke(checked);
      }
    });
  }

}
