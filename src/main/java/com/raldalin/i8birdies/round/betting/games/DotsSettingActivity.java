/*
 * Edits a DotsSetting with one selector per dot category, each offering 0 to 10 and showing zero
 * with its own label. initContent loads the layout, runs the superclass initialisation and casts
 * gameSetting. setupRanges then gives every selector in selectorContainer its range, before
 * bindSelectors loads each stored value and attaches a listener. Each listener asks
 * isValidDotsChange whether the choice must be refused. An accepted value goes into the matching
 * DotsSetting field, while a refused one shows an alert and puts the selector back to the stored
 * value.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import app.util.ViewUtils;

import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.util.DialogUtil;

import java.util.Map;

import titlebar.TitlebarItem;

public class DotsSettingActivity extends AbstractGameSettingActivity {
	
	/**
	 * Indices used by indexOfSelector and isSelectionAllowed are positions among this container's
	 * children.
	 */
	private ViewGroup selectorContainer;
	/**
	 * Same object as gameSetting; listeners write into it directly.
	 */
	private DotsSetting dotsSetting;
	
	// Returns true (and shows an alert) when the change has to be rejected
	private boolean isValidDotsChange(GameTitleSelectorView selectorUpdated, int vauleUpdated) {
		// Only a zero can be refused: if the other selectors hold 2, 0 and 1, two are nonzero and
		// the zero is refused, while with three nonzero others it is accepted. A zero picked on a
		// selector already at zero is judged the same way.
		boolean isUpdatedDotFromNonzeroToZero = vauleUpdated == 0 && isSelectionAllowed(indexOfSelector(selectorUpdated));
		if (isUpdatedDotFromNonzeroToZero) {
			DialogUtil.showAlertResource(this, StringIds.dotsMinimumAlert);
		}
		return isUpdatedDotFromNonzeroToZero;
	}
	
	// Counts the other selectors with a nonzero value
	private boolean isSelectionAllowed(int selectorIndex) {
		int selectedCount = 0;
		for (int i=0; i < selectorContainer.getChildCount(); i++) {
			if (i != selectorIndex) {
				View view = selectorContainer.getChildAt(i);
				if (view instanceof GameTitleSelectorView) {
					GameTitleSelectorView selector = (GameTitleSelectorView) view;
					// Index 0 in the range is value 0, because setupRanges fills the range with
					// values equal to their indices.
					selectedCount += selector.getIndexFromCurrentValue() == 0 ? 0 : 1;					
				}
			}
		}
		// True for zero, one or two nonzero others, which isValidDotsChange treats as grounds to
		// refuse a zero; an index of -1 excludes nothing, so every selector is counted.
		return selectedCount <= 2;
	}

	private int indexOfSelector(GameTitleSelectorView selectorUpdated) {
		int index = -1;
		for (int i = 0; i < selectorContainer.getChildCount(); i++) {
			View child = selectorContainer.getChildAt(i);
			// Matches by reference, and returns -1 when the view is not a direct child of the
			// container.
			if (child instanceof GameTitleSelectorView && selectorUpdated == (GameTitleSelectorView) child) {
				return i;
			}
		}
		return index;
	}

	/**
	 * Each of the eleven selectors below follows one pattern: title, full-width bottom line,
	 * stored value, then a listener that writes the value or restores it.
	 */
	private void bindSelectors() {
		final GameTitleSelectorView longDrive = (GameTitleSelectorView) findViewById(ViewIds.dotsLongDrive);
		longDrive.setTitleResId(StringIds.longDrive);
		longDrive.setBottomLineWidthMatchParent(true);
		longDrive.setValue(dotsSetting.getDotsForLongDrive());
		longDrive.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				// isValidChange is true for a refused value, so the setter runs only when it is
				// false.
				boolean isValidChange = isValidDotsChange(longDrive, value);
				if (!isValidChange) {
					dotsSetting.setDotsForLongDrive(value);
				} else {
					// Undoes the choice on screen by showing the value still stored.
					longDrive.setValue(dotsSetting.getDotsForLongDrive());
				}
			}
		});
		
		final GameTitleSelectorView closestToPin = (GameTitleSelectorView) findViewById(ViewIds.dotsClosestToPin);
		closestToPin.setTitleResId(StringIds.closestToPin);
		closestToPin.setBottomLineWidthMatchParent(true);
		closestToPin.setValue(dotsSetting.getDotsForClosestToPin());
		closestToPin.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(closestToPin, value);
				if (!isValidChange) {
					dotsSetting.setDotsForClosestToPin(value);
				} else {
					closestToPin.setValue(dotsSetting.getDotsForClosestToPin());
				}
			}
		});
		
		final GameTitleSelectorView sandSave = (GameTitleSelectorView) findViewById(ViewIds.dotsSandSave);
		sandSave.setTitleResId(StringIds.sandSave);
		sandSave.setBottomLineWidthMatchParent(true);
		sandSave.setValue(dotsSetting.getDotsForSandSave());
		sandSave.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(sandSave, value);
				if (!isValidChange) {
					dotsSetting.setDotsForSandSave(value);
				} else {
					sandSave.setValue(dotsSetting.getDotsForSandSave());
				}
			}
		});
		
		// Same pattern as above; only the view id, title and DotsSetting getter and setter differ.
		final GameTitleSelectorView chipIn = (GameTitleSelectorView) findViewById(ViewIds.dotsChipIn);
		chipIn.setTitleResId(StringIds.chipIn);
		chipIn.setBottomLineWidthMatchParent(true);
		chipIn.setValue(dotsSetting.getDotsForChipIn());
		chipIn.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(chipIn, value);
				if (!isValidChange) {
					dotsSetting.setDotsForChipIn(value);
				} else {
					chipIn.setValue(dotsSetting.getDotsForChipIn());
				}
			}
		});
		
		final GameTitleSelectorView onePutt = (GameTitleSelectorView) findViewById(ViewIds.dotsOnePutt);
		onePutt.setTitleResId(StringIds.onePutt);
		onePutt.setBottomLineWidthMatchParent(true);
		onePutt.setValue(dotsSetting.getDotsForOnePutt());
		onePutt.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(onePutt, value);
				if (!isValidChange) {
					dotsSetting.setDotsForOnePutt(value);
				} else {
					onePutt.setValue(dotsSetting.getDotsForOnePutt());
				}
			}
		});
		
		final GameTitleSelectorView greenies = (GameTitleSelectorView) findViewById(ViewIds.dotsGreenies);
		greenies.setTitleResId(StringIds.greenies);
		greenies.setBottomLineWidthMatchParent(true);
		greenies.setValue(dotsSetting.getDotsForGreenies());
		greenies.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(greenies, value);
				if (!isValidChange) {
					dotsSetting.setDotsForGreenies(value);
				} else {
					greenies.setValue(dotsSetting.getDotsForGreenies());
				}
			}
		});
		
		final GameTitleSelectorView arnie = (GameTitleSelectorView) findViewById(ViewIds.dotsArnie);
		arnie.setTitleResId(StringIds.arnie);
		arnie.setBottomLineWidthMatchParent(true);
		arnie.setValue(dotsSetting.getDotsForArnie());
		arnie.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(arnie, value);
				if (!isValidChange) {
					dotsSetting.setDotsForArnie(value);
				} else {
					arnie.setValue(dotsSetting.getDotsForArnie());
				}
			}
		});
		
		final GameTitleSelectorView lowestScore = (GameTitleSelectorView) findViewById(ViewIds.dotsLowestScore);
		lowestScore.setTitleResId(StringIds.lowestScore);
		lowestScore.setBottomLineWidthMatchParent(true);
		lowestScore.setValue(dotsSetting.getDotsForLowestScore());
		lowestScore.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(lowestScore, value);
				if (!isValidChange) {
					dotsSetting.setDotsForLowestScore(value);
				} else {
					lowestScore.setValue(dotsSetting.getDotsForLowestScore());
				}
			}
		});
		
		final GameTitleSelectorView birdie = (GameTitleSelectorView) findViewById(ViewIds.dotsBirdie);
		birdie.setTitleResId(StringIds.birdie);
		birdie.setBottomLineWidthMatchParent(true);
		birdie.setValue(dotsSetting.getDotsForBirdie());
		birdie.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(birdie, value);
				if (!isValidChange) {
					dotsSetting.setDotsForBirdie(value);
				} else {
					birdie.setValue(dotsSetting.getDotsForBirdie());
				}
			}
		});
		
		final GameTitleSelectorView eagle = (GameTitleSelectorView) findViewById(ViewIds.dotsEagle);
		eagle.setTitleResId(StringIds.eagle);
		eagle.setBottomLineWidthMatchParent(true);
		eagle.setValue(dotsSetting.getDotsForEagle());
		eagle.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(eagle, value);
				if (!isValidChange) {
					dotsSetting.setDotsForEagle(value);
				} else {
					eagle.setValue(dotsSetting.getDotsForEagle());
				}
			}
		});
		
		// When adding a category, change the view id, title, getter and setter of a copied block
		// together, since the listener must restore from the same field it writes.
		final GameTitleSelectorView ace = (GameTitleSelectorView) findViewById(ViewIds.dotsAce);
		ace.setTitleResId(StringIds.ace);
		ace.setBottomLineWidthMatchParent(true);
		ace.setValue(dotsSetting.getDotsForAce());
		ace.setOnValueSelectedListener(new GameTitleSelectorView.OnValueSelectedListener() {
			@Override
			public void onValueSelected(int value) {
				boolean isValidChange = isValidDotsChange(ace, value);
				if (!isValidChange) {
					dotsSetting.setDotsForAce(value);
				} else {
					ace.setValue(dotsSetting.getDotsForAce());
				}
			}
		});
	}

	private void setupRanges() {
		// Eleven entries, 0 through 10, each equal to its index.
		int[] values = new int[11];
		for (int i = 0; i < values.length; i++) {
			values[i] = i;
		}
		
		// One map instance is shared by every selector and labels only the zero value.
		Map<Integer, String> specialStringMap = Maps.newHashMap();
		specialStringMap.put(0, getString(StringIds.zeroDotsLabel));
		
		// Non-selector children are skipped.
		for (int i = 0; i < selectorContainer.getChildCount(); i++) {
			View view = selectorContainer.getChildAt(i);
			if (view instanceof GameTitleSelectorView) {
				GameTitleSelectorView selector = (GameTitleSelectorView) view;
				selector.setRange(values);
				selector.setSpecialStringMap(specialStringMap);
			}
		}
	}
	
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setTitlebarWithButtons(getString(StringIds.dotsSettingTitle), TitlebarItem.only);
		setContentView(LayoutIds.dotsSettingActivity);
		// Runs after setContentView, so the layout is in place for the superclass initialisation.
		super.initContent(savedInstanceState);
		// Throws ClassCastException if gameSetting is not a DotsSetting.
		dotsSetting = (DotsSetting) gameSetting;
		
		selectorContainer = (ViewGroup) ViewUtils.findActivityView(this, ViewIds.selectorContainer);
		
		GameTitleSelectorView pressAllSelector = (GameTitleSelectorView) findViewById(ViewIds.pressAllSelector);
		pressAllSelector.setTitleResId(StringIds.dotsPressAllTitle);
		
		// Ranges are set before bindSelectors applies each stored value.
		setupRanges();
		bindSelectors();
	}
}
