/*
 * Builds the Vegas betting game settings screen by binding a switch, a check box group and three
 * radio groups to the VegasSetting held in gameSetting. initContent sets the layout, lets the base
 * class initialise, casts gameSetting, then runs one init method per section. Each section first
 * shows the stored value and then writes every user change straight back to vegasSetting from its
 * listener. The landlord rule section is shown only when the betting game has exactly three
 * players.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;
import android.view.View;

import resources.ConfigProvider;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleCheckBoxGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleRadioGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSwitch;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.RadioGroup;
import com.raldalin.i8birdies.view.SlideButton;

import options.ScoreRanges;
import titlebar.TitlebarItem;

public class VegasSettingActivity extends AbstractGameSettingActivity {

    /**
     * The same object as gameSetting, cast once in initContent. The listeners below change it
     * directly, so each change lands in the shared setting.
     */
    private VegasSetting vegasSetting;

    @Override
    protected void initContent(Bundle state) {
        setTitlebarWithButtons(getString(ConfigProvider.vegasTitle), TitlebarItem.BACK);

        setContentView(LayoutIds.activityVegasSetting);

        // Called after setContentView. gameSetting is read only after this call, and every init
        // method below needs the cast result.
        super.initContent(state);

        vegasSetting = (VegasSetting) gameSetting;

        findViewById(ViewIds.gameTitleIcon).setVisibility(View.GONE);

        ((GameTitleSelectorView) findViewById(ViewIds.gameTitleSelector)).setTitleResId(ConfigProvider.vegasGameTitle);

        initFlipSetting();
        initScoreMultiplier();
        initTeamRule();
        initLandlordRule();
    }


    private void initFlipSetting() {
        final GameTitleCheckBoxGroup checkBoxGroup = (GameTitleCheckBoxGroup) findViewById(ViewIds.vegasFlipOptions);
        final GameTitleSwitch flipSwitch = (GameTitleSwitch) findViewById(ViewIds.vegasFlipSwitch);
        flipSwitch.setTitleResId(ConfigProvider.vegasFlipTitle);
        flipSwitch.setHintResId(ConfigProvider.vegasFlipHint);
        flipSwitch.setChecked(vegasSetting.isEnableFlip());
        // The bottom line spans the full width only while flip is off, when the option group below
        // is hidden and the switch is the last row.
        flipSwitch.setBottomLineWidthMatchParent(!vegasSetting.isEnableFlip());
        flipSwitch.setOnCheckedStateChangeListener(new SlideButton.OnCheckedStateChangeListener() {

            @Override
            public void onCheckedStateChanged(boolean isChecked) {
                // The flag is written first, then the three flip options are shown or hidden to
                // match. The sub-option flags keep their values when flip is turned off.
                vegasSetting.setEnableFlip(isChecked);

                checkBoxGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                flipSwitch.setBottomLineWidthMatchParent(!isChecked);
            }
        });

        checkBoxGroup.setVisibility(vegasSetting.isEnableFlip() ? View.VISIBLE : View.GONE);
        // Titles, initial states and listeners are matched by position: index 0 is flip by birdie,
        // 1 is flip-and-double by two birdies, 2 is flip-and-double by eagle. Each listener
        // toggles its own index and writes the matching flag.
        checkBoxGroup.addCheckBoxesFromResIds(
                ScoreRanges.flipOptionTitles,
                new boolean[] {
                        vegasSetting.isEnableFlipByBirdie(),
                        vegasSetting.isEnableFlipAndDoubleBy2Birdies(),
                        vegasSetting.isEnableFlipAndDoubleByEagle()
                },
                new View.OnClickListener[] {
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The toggle is read from the group's current state, not the
                                // setting, so the view and the setting both take the inverted
                                // value.
                                boolean newState = !checkBoxGroup.isOptionSelected(0);

                                checkBoxGroup.setOptionSelected(newState, 0);
                                vegasSetting.setEnableFlipByBirdie(newState);
                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                boolean newState = !checkBoxGroup.isOptionSelected(1);

                                checkBoxGroup.setOptionSelected(newState, 1);
                                vegasSetting.setEnableFlipAndDoubleBy2Birdies(newState);
                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                boolean newState = !checkBoxGroup.isOptionSelected(2);

                                checkBoxGroup.setOptionSelected(newState, 2);
                                vegasSetting.setEnableFlipAndDoubleByEagle(newState);
                            }
                        }
                }, DimensionCache.dimension10);

    }

    private void initScoreMultiplier() {
        GameTitleRadioGroup radioGroup = (GameTitleRadioGroup) findViewById(ViewIds.vegasScoreMultiplier);
        radioGroup.setOnCheckChangedListener(new RadioGroup.OnCheckChangedListener() {

            @Override
            public void onCheckChanged(int checkedIndex) {
                // Only index 0 selects MULTIPLY_234. Any other index selects MULTIPLY_248.
                if (checkedIndex == 0) {
                    vegasSetting.setScoreMultiplier(VegasSetting.ScoreMultiplier.MULTIPLY_234);
                } else {
                    vegasSetting.setScoreMultiplier(VegasSetting.ScoreMultiplier.MULTIPLY_248);
                }
            }
        });
        // The initially checked index comes from indexOfScoreMultiplier on the stored value, so
        // the group opens on the saved choice.
        radioGroup.setTitleResIds(
                ScoreRanges.scoreMultiplierTitles,
                ScoreRanges.scoreMultiplierHints,
                ScoreRanges.indexOfScoreMultiplier(vegasSetting.getScoreMultiplier()));
    }

    private void initTeamRule() {
        GameTitleRadioGroup radioGroup = (GameTitleRadioGroup) findViewById(ViewIds.vegasTeamRule);
        radioGroup.setOnCheckChangedListener(new RadioGroup.OnCheckChangedListener() {

            @Override
            public void onCheckChanged(int checkedIndex) {
                // Index 1 is the fixed-team option and every other index counts as dynamic. The
                // dynamic-team info block is shown only in the dynamic case.
                boolean isFixedTeam = (checkedIndex == 1);
                findViewById(ViewIds.dynamicTeamInfo).setVisibility(
                        isFixedTeam ? View.GONE : View.VISIBLE);
                vegasSetting.setTeamFormationRule(
                        isFixedTeam ? VegasSetting.TeamFormationRule.FIXED_TEAM
                                : VegasSetting.TeamFormationRule.DYNAMIC_TEAM);
            }
        });
        radioGroup.setTitleResIds(
                ScoreRanges.teamRuleTitles,
                ScoreRanges.teamRuleHints,
                ScoreRanges.indexOfTeamFormationRule(vegasSetting.getTeamFormationRule()));
    }

    private void initLandlordRule() {
        GameTitleRadioGroup radioGroup = (GameTitleRadioGroup) findViewById(ViewIds.vegasLandlordRule);
        radioGroup.setOnCheckChangedListener(new RadioGroup.OnCheckChangedListener() {

            @Override
            public void onCheckChanged(int checkedIndex) {
                if (checkedIndex == 0) {
                    vegasSetting.setLandlordSelectionRule(VegasSetting.LandlordSelectionRule.LAST_HOLE_LOWEST);
                } else {
                    vegasSetting.setLandlordSelectionRule(VegasSetting.LandlordSelectionRule.LAST_HOLE_SECOND_BEST);
                }
            }
        });
        // No hints are passed for the landlord options, unlike the other two radio groups.
        radioGroup.setTitleResIds(
                ScoreRanges.landlordRuleTitles, 
                null,
                ScoreRanges.indexOfLandlordRule(vegasSetting.getLandlordSelectionRule()));

        // only visible for 3-player games
        int playerCount = AppUtil.sizeOf(
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().getPlayerIndexes());
        // For example, with four players the label, the divider line and the radio group are all
        // hidden. The stored landlord rule is left unchanged either way.
        if (playerCount != 3) {
            findViewById(ViewIds.vegasLandlordLabel).setVisibility(View.GONE);
            findViewById(ViewIds.vegasLandlordLine).setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }
    }


}
