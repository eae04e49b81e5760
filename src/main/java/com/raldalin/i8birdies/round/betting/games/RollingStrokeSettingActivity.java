/*
 * Edits a RollingStrokeSetting's adjustor with one selector plus a description line that formats
 * the stored value. The listener writes the chosen value and rewrites the description from the
 * setting. bindControls also writes the description once itself, so it is filled before any choice
 * is made. initContent retitles the press-all selector and binds after casting gameSetting.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;

import options.ScoreRanges;

import titlebar.TitlebarItem;

public class RollingStrokeSettingActivity extends AbstractGameSettingActivity {

	private RollingStrokeSetting setting;
	
	private void bindControls() {
		final GameTitleSelectorView adjustor = (GameTitleSelectorView) findViewById(ViewIds.rollingStrokeAdjustor);
		adjustor.setTitleResId(StringIds.rollingStrokeAdjustor);
		adjustor.setRange(ScoreRanges.rollingStrokeRange);
		adjustor.setValue(setting.getRollingStrokeAdjustor());
		adjustor.setDialogTitleResId(StringIds.rollingStrokeAdjustor);
		adjustor.setBottomLineWidthMatchParent(true);
		final TextView valueText = (TextView) findViewById(ViewIds.rollingStrokeDescription);
		adjustor.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				setting.setRollingStrokeAdjustor(value);
				// Reads back from the setting, so the text shows what was stored.
				valueText.setText(getString(StringIds.rollingStrokeAdjustorDescription, setting.getRollingStrokeAdjustor()));
			}
		});
		// Fills the description at bind time.
		valueText.setText(getString(StringIds.rollingStrokeAdjustorDescription, setting.getRollingStrokeAdjustor()));
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setTitlebarWithButtons(getString(StringIds.rollingStrokeSettingTitle), TitlebarItem.only);
		setContentView(LayoutIds.rollingStrokeSettingActivity);
		super.initContent(savedInstanceState);
		// Throws ClassCastException if gameSetting is not a RollingStrokeSetting.
		setting = (RollingStrokeSetting) gameSetting;
		
		GameTitleSelectorView pressAllSelector = (GameTitleSelectorView) findViewById(ViewIds.pressAllSelector);
		pressAllSelector.setTitleResId(StringIds.rollingStrokePressAllTitle);
		
		bindControls();
	}
}
