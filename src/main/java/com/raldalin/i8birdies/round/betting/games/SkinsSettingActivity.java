/*
 * Builds the skins betting-game settings screen. After the base class supplies gameSetting,
 * initContent casts it to SkinsSetting and sets up three sections: highest score to win,
 * per-score-range skins limits, and winning the remaining skins. Their switches, radio groups and
 * selectors write straight into that shared object. Each section pairs a GameTitleSwitch with an
 * options view that is shown only while the switch is checked, and the switch's bottom line spans
 * the parent only while those options are hidden. The four skins selectors are kept in order by
 * alignSkins, and the remaining-skins section appears only while the skins limit is on.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;
import android.view.View;

import com.raldalin.i8birdies.R;

import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleRadioGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSwitch;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.RadioGroup;
import com.raldalin.i8birdies.view.SlideButton;

import options.ScoreRanges;
import titlebar.TitlebarItem;

public class SkinsSettingActivity extends AbstractGameSettingActivity {

    /**
     * Names the score range the user just changed, so alignSkins knows which other ranges to raise
     * and which to lower.
     */
    private enum AlignTarget {
        ALIGN_TO_BOGEY_OR_WORSE,
        ALIGN_TO_PAR,
        ALIGN_TO_BIRDIE,
        ALIGN_TO_EAGLE_OR_BETTER
    }

    /**
     * The same object as gameSetting, cast in initContent; every listener here mutates it
     * directly, so it must be set before any setup method runs.
     */
    private SkinsSetting skinsSetting;

    /**
     * Keeps skins non-decreasing from bogey-or-worse up to eagle-or-better: ranges better than the
     * changed one are raised to at least newSkins, and worse ones are lowered to at most newSkins.
     * All four values are then pushed back to the selector group. The caller has already stored
     * newSkins for the changed range. Example: bogey 1, par 2, birdie 3, eagle 4; choosing 5 for
     * par leaves bogey at 1 and raises birdie and eagle, giving 1, 5, 5, 5.
     */
    private void alignSkins(AlignTarget align, int newSkins) {
        GameTitleSelectorGroup skinsGroup = (GameTitleSelectorGroup) findViewById(R.id.skins);
        switch (align) {
            case ALIGN_TO_BOGEY_OR_WORSE:
                //upgrade par/birdie/eagle or better to the new skins
                skinsSetting.setSkinsOfPar(Math.max(skinsSetting.getSkinsOfPar(), newSkins));
                skinsSetting.setSkinsOfBirdie(Math.max(skinsSetting.getSkinsOfBirdie(), newSkins));
                skinsSetting.setSkinsOfEagleOrBetter(Math.max(skinsSetting.getSkinsOfEagleOrBetter(), newSkins));
                break;
            case ALIGN_TO_PAR:
                //upgrade birdie/eagle or better to the new skins
                //downgrade bogey or worse to the new skins
                skinsSetting.setSkinsOfBogeyOrWorse(Math.min(skinsSetting.getSkinsOfBogeyOrWorse(), newSkins));
                skinsSetting.setSkinsOfBirdie(Math.max(skinsSetting.getSkinsOfBirdie(), newSkins));
                skinsSetting.setSkinsOfEagleOrBetter(Math.max(skinsSetting.getSkinsOfEagleOrBetter(), newSkins));
                break;
            case ALIGN_TO_BIRDIE:
                //upgrade eagle or better to the new skins
                //downgrade bogey or worse/par to the new skins
                skinsSetting.setSkinsOfBogeyOrWorse(Math.min(skinsSetting.getSkinsOfBogeyOrWorse(), newSkins));
                skinsSetting.setSkinsOfPar(Math.min(skinsSetting.getSkinsOfPar(), newSkins));
                skinsSetting.setSkinsOfEagleOrBetter(Math.max(skinsSetting.getSkinsOfEagleOrBetter(), newSkins));
                break;
            case ALIGN_TO_EAGLE_OR_BETTER:
                //downgrade bogey or worse/par/birdie to the new skins
                skinsSetting.setSkinsOfBogeyOrWorse(Math.min(skinsSetting.getSkinsOfBogeyOrWorse(), newSkins));
                skinsSetting.setSkinsOfPar(Math.min(skinsSetting.getSkinsOfPar(), newSkins));
                skinsSetting.setSkinsOfBirdie(Math.min(skinsSetting.getSkinsOfBirdie(), newSkins));
                break;
        }
        // The value order (bogey-or-worse, par, birdie, eagle-or-better) must match the order
        // given to setTitleResIds in setupSkinsSelectors, or the values would show on the wrong
        // selectors.
        skinsGroup.setValues(new int[] {
            skinsSetting.getSkinsOfBogeyOrWorse(), skinsSetting.getSkinsOfPar(),
            skinsSetting.getSkinsOfBirdie(), skinsSetting.getSkinsOfEagleOrBetter()
        });
    }

    private void setupSkinsSelectors() {
        final GameTitleSelectorGroup skinsGroup = (GameTitleSelectorGroup) findViewById(R.id.skins);
        // The four listeners must stay in the same order as the value array. Each one stores its
        // own range first and then names that range in alignSkins, so one selection can reshape
        // the other three.
        skinsGroup.setTitleResIds(ScoreRanges.skinsTitles, ScoreRanges.skinsRanges, new int[] {
            skinsSetting.getSkinsOfBogeyOrWorse(), skinsSetting.getSkinsOfPar(), skinsSetting.getSkinsOfBirdie(), skinsSetting.getSkinsOfEagleOrBetter()
        },
        new GameTitleSelectorView.OnValueSelectedListener[] {
        new GameTitleSelectorView.OnValueSelectedListener(){
            @Override
            public void onValueSelected(int value) {
                skinsSetting.setSkinsOfBogeyOrWorse(value);
                alignSkins(AlignTarget.ALIGN_TO_BOGEY_OR_WORSE, value);
            }
        },
        new GameTitleSelectorView.OnValueSelectedListener(){
            @Override
            public void onValueSelected(int value) {
                skinsSetting.setSkinsOfPar(value);
                alignSkins(AlignTarget.ALIGN_TO_PAR, value);
            }
        },
        new GameTitleSelectorView.OnValueSelectedListener(){
            @Override
            public void onValueSelected(int value) {
                skinsSetting.setSkinsOfBirdie(value);
                alignSkins(AlignTarget.ALIGN_TO_BIRDIE, value);
            }
        },
        new GameTitleSelectorView.OnValueSelectedListener(){
            @Override
            public void onValueSelected(int value) {
                skinsSetting.setSkinsOfEagleOrBetter(value);
                alignSkins(AlignTarget.ALIGN_TO_EAGLE_OR_BETTER, value);
            }
        }},
        R.string.games_skins_settings_remaining__title,
        R.string.games_skins_settings_remaining_hole__title,
        R.string.games_skins_settings_remaining_side_hole__title);

        // The per-range limits only matter while the carryover limit is on, so the selectors are
        // hidden otherwise.
        skinsGroup.setVisibility(skinsSetting.isEnableLimitsToWinCarryoverSkins() ? View.VISIBLE : View.GONE);

        final GameTitleSwitch limitTitle = (GameTitleSwitch) findViewById(R.id.limit_winnings);
        limitTitle.setTitleResId(R.string.games_skins_settings_remaining__title);
        limitTitle.setChecked(skinsSetting.isEnableLimitsToWinCarryoverSkins());
        limitTitle.setBottomLineWidthMatchParent(! skinsSetting.isEnableLimitsToWinCarryoverSkins());
        // Turning the limit on or off also shows or hides the remaining-skins switch and its
        // options, scrolling to the bottom when they appear.
        limitTitle.setOnCheckedStateChangeListener(new SlideButton.OnCheckedStateChangeListener(){
            @Override
            public void onCheckedStateChanged(boolean checked) {
                skinsSetting.setEnableLimitsToWinCarryoverSkins(checked);
                skinsGroup.setVisibility(checked ? View.VISIBLE : View.GONE);
                updateRemainingSkinsVisibility(checked, true);
                limitTitle.setBottomLineWidthMatchParent(! checked);
            }
        });
    }

    private void setupHighestScoreToWin() {
        final GameTitleRadioGroup radioGroup = (GameTitleRadioGroup) findViewById(R.id.highest_score_to_win_options);
        radioGroup.setOnCheckChangedListener(new RadioGroup.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int checkedButtonId) {
                // Radio index 0 means par and 1 means bogey; any other index falls through to
                // double bogey. This mapping has to agree with the index that indexOfHighestScore
                // returns for the initial selection below.
                if (checkedButtonId == 0) {
                    skinsSetting.setHighestScoreToWin(SkinsSetting.HighestScoreToWin.PAR);
                } else if (checkedButtonId == 1) {
                    skinsSetting.setHighestScoreToWin(SkinsSetting.HighestScoreToWin.BOGEY);
                } else {
                    skinsSetting.setHighestScoreToWin(SkinsSetting.HighestScoreToWin.DOUBLE_BOGEY);
                }
            }
        });
        radioGroup.setTitleResIds(ScoreRanges.highestScoreTitles, null, ScoreRanges.indexOfHighestScore(skinsSetting.getHighestScoreToWin()));
        radioGroup.setVisibility(skinsSetting.isEnableHighestScoreToWin() ? View.VISIBLE : View.GONE);
        final GameTitleSwitch highestScoreTitle = (GameTitleSwitch) findViewById(R.id.highest_score_to_win);
        highestScoreTitle.setTitleResId(R.string.games_skins_settings_highest_score_to_win__title);
        highestScoreTitle.setChecked(skinsSetting.isEnableHighestScoreToWin());
        highestScoreTitle.setBottomLineWidthMatchParent(! skinsSetting.isEnableHighestScoreToWin());
        highestScoreTitle.setOnCheckedStateChangeListener(new SlideButton.OnCheckedStateChangeListener(){
            @Override
            public void onCheckedStateChanged(boolean checked) {
                skinsSetting.setEnableHighestScoreToWin(checked);
                radioGroup.setVisibility(checked ? View.VISIBLE : View.GONE);
                highestScoreTitle.setBottomLineWidthMatchParent(! checked);
            }
        });
    }

    private void setupWinRemainingSkins() {
        final GameTitleRadioGroup radioGroup = (GameTitleRadioGroup) findViewById(R.id.win_remaining_skins_options);
        radioGroup.setOnCheckChangedListener(new RadioGroup.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int checkedButtonId) {
                // Only indices 0 and 1 are mapped; any other index leaves the current rule
                // unchanged.
                if (checkedButtonId == 0) {
                    skinsSetting.setWinRemainSkinsRule(SkinsSetting.WinRemainingSkinsRule.ANY_SCORE);
                } else if (checkedButtonId == 1) {
                    skinsSetting.setWinRemainSkinsRule(SkinsSetting.WinRemainingSkinsRule.PAR_OR_BETTER);
                }
            }
        });
        radioGroup.setTitleResIds(ScoreRanges.winRemainingTitles, ScoreRanges.winRemainingHints, ScoreRanges.indexOfWinRemainingRule(skinsSetting.getWinRemainingSkinsRule()));
        radioGroup.setVisibility(skinsSetting.isEnableWinRemainingSkins() ? View.VISIBLE : View.GONE);
        final GameTitleSwitch winRemainingTitle = (GameTitleSwitch) findViewById(R.id.unwinnable_remaining_skins);
        winRemainingTitle.setTitleResId(R.string.games_skins_settings_win_remaining_skins__title);
        winRemainingTitle.setHintResId(R.string.games_skins_settings_win_remaining_skins_hint);
        winRemainingTitle.setHintTextSize(DimensionCache.hintTextSize);
        winRemainingTitle.setChecked(skinsSetting.isEnableWinRemainingSkins());
        winRemainingTitle.setBottomLineWidthMatchParent(! skinsSetting.isEnableWinRemainingSkins());
        winRemainingTitle.setOnCheckedStateChangeListener(new SlideButton.OnCheckedStateChangeListener(){
            @Override
            public void onCheckedStateChanged(boolean checked) {
                skinsSetting.setEnableWinRemainingSkins(checked);
                radioGroup.setVisibility(checked ? View.VISIBLE : View.GONE);
                winRemainingTitle.setBottomLineWidthMatchParent(! checked);
                // Options appear below the switch near the end of the form, so the view scrolls
                // down to bring them into sight.
                if(checked) {
                    scrollToBottom();
                }
            }
        });
    }

    /**
     * visible reflects whether the skins limit is on. The options group needs both the limit and
     * the win-remaining flag. Turning the limit off therefore hides both rows but keeps
     * isEnableWinRemainingSkins, so the options come back as they were when the limit is turned on
     * again.
     */
    private void updateRemainingSkinsVisibility(boolean visible, boolean scrollToBottom) {
        findViewById(R.id.unwinnable_remaining_skins).setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.win_remaining_skins_options).setVisibility(visible && skinsSetting.isEnableWinRemainingSkins() ? View.VISIBLE : View.GONE);
        if (visible && scrollToBottom) {
            scrollToBottom();
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitlebarWithButtons(getString(R.string.games_skins__title), TitlebarItem.DONE);
        setContentView(R.layout.skins_setting);
        // Runs after setContentView, and gameSetting is read right after it, so the cast below
        // must stay after this call.
        super.initContent(savedInstanceState);
        skinsSetting = (SkinsSetting) gameSetting;
        // The side-hole row from the shared layout is not used for skins.
        findViewById(R.id.side_hole).setVisibility(View.GONE);
        final GameTitleSelectorView tieSelector = (GameTitleSelectorView) findViewById(R.id.tie_selector);
        tieSelector.setTitleResId(R.string.games_skins_settings_tie__title);

        setupHighestScoreToWin();
        setupSkinsSelectors();
        setupWinRemainingSkins();

        // Passes false for scrolling, so opening the screen does not jump to the bottom.
        updateRemainingSkinsVisibility(skinsSetting.isEnableLimitsToWinCarryoverSkins(), false);

        boolean teamMode = settingContext.bettingInfo.bettingGame.getBettingGameSetting().isTeamMode();
        // The toggle is shown only for team-mode betting games.
        findViewById(R.id.sip_switch_toggle).setVisibility(teamMode ? View.VISIBLE : View.GONE);
    }

}
