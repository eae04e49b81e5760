/*
 * Edits a NassauSetting. A press type radio group switches between manual (index 0) and automatic
 * (index 1) presses, and the new match trigger selector is shown only for automatic. Picking a
 * trigger value stores it, turns automatic press on and reveals the value. initContent hides the
 * extra section, retitles the press-all selector and binds these controls against the cast
 * gameSetting.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleRadioGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.util.DimensionCache;

import options.ScoreRanges;

import titlebar.TitlebarItem;

public class NassauSettingActivity extends AbstractGameSettingActivity {

	private NassauSetting setting;
	
	private void bindControls() {
		final GameTitleSelectorView newMatchTrigger = (GameTitleSelectorView) findViewById(ViewIds.nassauNewMatchTrigger);
		newMatchTrigger.setRange(ScoreRanges.newMatchTriggerRange);
		newMatchTrigger.setValue(setting.getNewMatchTrigger());
		// The value is shown only when automatic press is already enabled; the first selection
		// enables it.
		newMatchTrigger.setValueVisible(setting.isEnableAutomaticPress());
		newMatchTrigger.setTitleResId(StringIds.newMatchTrigger);
		newMatchTrigger.setHintResId(StringIds.newMatchTriggerHint);
		newMatchTrigger.setHintTextSize(DimensionCache.hintTextSize);
		newMatchTrigger.setOnValueSelectedListener(value -> {
			setting.setNewMatchTrigger(value);
			setting.setEnableAutomaticPress(true);
			newMatchTrigger.setValueVisible(true);
		});
		newMatchTrigger.applyStyles();
		newMatchTrigger.setBottomLineWidthMatchParent(true);
		newMatchTrigger.setVisibility(setting.getPressType() == GameSetting.PressType.AUTO ? View.VISIBLE : View.GONE);
		
		GameTitleRadioGroup pressTypeRadioGroup = (GameTitleRadioGroup) findViewById(ViewIds.nassauPressTypeGroup);
		// Alignment follows the AUTO state here and again in the listener.
		pressTypeRadioGroup.setLineAlignText(setting.getPressType() == GameSetting.PressType.AUTO);
		pressTypeRadioGroup.setTitleResIds(ScoreRanges.pressTypeTitles, ScoreRanges.nassauPressTypeHints,
				ScoreRanges.indexOfPressType(setting.getPressType()));
		pressTypeRadioGroup.setOnCheckChangedListener(index -> {
			// Index 0 means MANUAL; any other index is treated as AUTO.
			pressTypeRadioGroup.setLineAlignText(index == 1);
			if (index == 0) {
				setting.setPressType(GameSetting.PressType.MANUAL);
				newMatchTrigger.setVisibility(View.GONE);
			} else {
				setting.setPressType(GameSetting.PressType.AUTO);
				newMatchTrigger.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setTitlebarWithButtons(getString(StringIds.nassauSettingTitle), TitlebarItem.only);
		setContentView(LayoutIds.nassauSettingActivity);
		super.initContent(savedInstanceState);
		// Throws ClassCastException if gameSetting is not a NassauSetting.
		setting = (NassauSetting) gameSetting;
		
		findViewById(ViewIds.extraSection).setVisibility(View.GONE);
		
		GameTitleSelectorView pressAllSelector = (GameTitleSelectorView) findViewById(ViewIds.pressAllSelector);
		pressAllSelector.setTitleResId(StringIds.nassauPressAllTitle);
		
		bindControls();
	}
}
