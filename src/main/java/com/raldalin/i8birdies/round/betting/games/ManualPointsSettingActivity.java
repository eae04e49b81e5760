/*
 * Settings screen for manual points: it sets the title bar and layout, runs the superclass
 * initialisation, then retitles the press-all selector.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;

import titlebar.TitlebarItem;

public class ManualPointsSettingActivity extends AbstractGameSettingActivity {

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setTitlebarWithButtons(getString(StringIds.manualPointsSettingTitle), TitlebarItem.only);
		setContentView(LayoutIds.manualPointsSettingActivity);
		// Called after setContentView so the layout's views exist for the lookups that follow.
		super.initContent(savedInstanceState);
		
		GameTitleSelectorView pressAllSelector = (GameTitleSelectorView) findViewById(ViewIds.pressAllSelector);
		pressAllSelector.setTitleResId(StringIds.manualPointsPressAllTitle);
	}
}
