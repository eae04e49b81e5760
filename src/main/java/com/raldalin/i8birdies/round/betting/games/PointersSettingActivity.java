/*
 * Edits a PointersSetting. A press type radio group chooses manual or automatic presses, and the
 * panel holding the press holes and press accelerator selectors is shown only for automatic. The
 * holes selector stores a hole count but displays the label at count minus one. The accelerator
 * selector maps indices 0 and 1 to the two PressAccelerator values. initContent hides the extra
 * section and retitles the press-all selector before binding.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleRadioGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.view.RadioGroup;

import options.ScoreRanges;

import titlebar.TitlebarItem;

public class PointersSettingActivity extends AbstractGameSettingActivity {
	
	private PointersSetting setting;
	
	/**
	 * Label i stands for i + 1 holes: index 0 uses the single-hole text, and index 2 formats 3;
	 * the range must have at least one entry.
	 */
	private String[] buildHoleLabels() {
		String[] data = new String[ScoreRanges.pressHolesRange.length];
		data[0] = getString(StringIds.pressHolesSingle);
		for (int i = 1; i < ScoreRanges.pressHolesRange.length; i++) {
			data[i] = getString(StringIds.pressHolesFormat, i + 1);
		}
		return data;
	}
	
	/**
	 * Only indices 0 and 1 are filled, in the order the listener maps to PRESS_1234 and
	 * PRESS_1248.
	 */
	private String[] buildAcceleratorLabels() {
		String[] data = new String[ScoreRanges.pressAcceleratorRange.length];
		data[0] = getString(StringIds.press1234);
		data[1] = getString(StringIds.press1248);
		return data;
	}
	
	private void bindControls() {
		final View pointerSettingPanel = findViewById(ViewIds.pressSettingPanel);
		final GameTitleSelectorView holesSelector = (GameTitleSelectorView) findViewById(ViewIds.pressHolesSelector);
		holesSelector.setRange(ScoreRanges.pressHolesRange);
		holesSelector.setDisplayedValues(buildHoleLabels());
		// Displays the label one below the count, e.g. 3 holes shows label index 2.
		holesSelector.setValueWithDisplay(setting.getPressHoles(), setting.getPressHoles() - 1);
		holesSelector.setTitleResId(StringIds.pressHoles);
		holesSelector.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				holesSelector.setValueWithDisplay(value, value - 1);
				setting.setPressHoles(value);
			}
		});
		holesSelector.applyStyles();
		
		final GameTitleSelectorView acceleratorSelector = (GameTitleSelectorView) findViewById(ViewIds.pressAcceleratorSelector);
		acceleratorSelector.setRange(ScoreRanges.pressAcceleratorRange);
		acceleratorSelector.setDisplayedValues(buildAcceleratorLabels());
		// PRESS_1234 maps to index 0; any other accelerator maps to 1.
		acceleratorSelector.setValueForString(setting.getPressAccelerator() == PointersSetting.PressAccelerator.PRESS_1234 ? 0 : 1);
		acceleratorSelector.setTitleResId(StringIds.pressAccelerator);
		acceleratorSelector.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				acceleratorSelector.setValueForString(value);
				// Any index other than 0 stores PRESS_1248.
				setting.setPressAccelerator(value == 0 ? PointersSetting.PressAccelerator.PRESS_1234
						: PointersSetting.PressAccelerator.PRESS_1248);
			}
		});
		acceleratorSelector.applyStyles();
		acceleratorSelector.setBottomLineWidthMatchParent(true);
		// Initial panel visibility; the radio listener below keeps it in step afterwards.
		pointerSettingPanel.setVisibility(setting.getPressType() == GameSetting.PressType.AUTO ? View.VISIBLE : View.GONE);
		
		final GameTitleRadioGroup pressTypeRadioGroup = (GameTitleRadioGroup) findViewById(ViewIds.pointersPressTypeGroup);
		pressTypeRadioGroup.setLineAlignText(setting.getPressType() == GameSetting.PressType.AUTO);
		pressTypeRadioGroup.setOnCheckChangedListener(new RadioGroup.OnCheckChangedListener() {
			@Override
			public void onCheckChanged(int index) {
				pressTypeRadioGroup.setLineAlignText(index == 1);
				// Index 0 is MANUAL, any other index AUTO.
				if (index == 0) {
					setting.setPressType(GameSetting.PressType.MANUAL);
					pointerSettingPanel.setVisibility(View.GONE);
				} else {
					setting.setPressType(GameSetting.PressType.AUTO);
					pointerSettingPanel.setVisibility(View.VISIBLE);
				}
			}	
		});
		// The listener is attached before the titles and the initial checked index are set.
		pressTypeRadioGroup.setTitleResIds(ScoreRanges.pressTypeTitles, ScoreRanges.pointersPressTypeHints,
				ScoreRanges.indexOfPressType(setting.getPressType()));
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setTitlebarWithButtons(getString(StringIds.pointersSettingTitle), TitlebarItem.only);
		setContentView(LayoutIds.pointersSettingActivity);
		super.initContent(savedInstanceState);
		setting = (PointersSetting) gameSetting;
		
		findViewById(ViewIds.extraSection).setVisibility(View.GONE);
		
		GameTitleSelectorView pressAllSelector = (GameTitleSelectorView) findViewById(ViewIds.pressAllSelector);
		pressAllSelector.setTitleResId(StringIds.pointersPressAllTitle);
		
		bindControls();
	}
}
