/*
 * Lets the user choose yards or meters and returns the choice to the caller. The current unit
 * arrives in the "DISTANCE_UNIT" intent extra and is shown on two radio buttons that the click
 * listeners keep mutually exclusive. Leaving through the title bar or the back key puts the chosen
 * unit's string back under the same extra with RESULT_OK.
 */
package com.raldalin.i8birdies.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.domain.user.Setting;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.RadioButton;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class DistanceUnitActivity extends BaseActivity {

	/**
	 * Only a default: onInit2 replaces it with the unit read from the intent, and each button
	 * click replaces it again.
	 */
	Setting.DistanceUnit distanceUnit = Setting.DistanceUnit.YARDS;

	@Override
	public void onTitleBarItemClick(TitleBarButton button) {
		super.onTitleBarItemClick(button);

		// Every title bar tap records the result, and BACK is the only button this screen puts in
		// the title bar.
		saveResult();
	}

	private void saveResult() {
		Intent data = new Intent();
		data.putExtra("DISTANCE_UNIT", distanceUnit.toString());
		setResult(RESULT_OK, data);
	}

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);

		setTitle(getString(R.string.distance_unit), new TitleBarButton[] { TitleBarButton.BACK });
		setContentView(R.layout.activity_distance_unit);

		// Only the exact YARDS string selects yards; any other value in the extra selects METERS.
		distanceUnit = getIntent().getStringExtra("DISTANCE_UNIT")
				.equals(Setting.DistanceUnit.YARDS.toString()) ? Setting.DistanceUnit.YARDS
				: Setting.DistanceUnit.METERS;

		final RadioButton yardsButton = (RadioButton) findViewById(R.id.rb_yards);
		final RadioButton metersButton = (RadioButton) findViewById(R.id.rb_meters);
		yardsButton.setText(getString(R.string.yards));
		yardsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap has checked this button already; the other one is unchecked here.
				metersButton.setChecked(false);
				distanceUnit = Setting.DistanceUnit.YARDS;
			}
		});

		metersButton.setText(getString(R.string.meters));
		metersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yardsButton.setChecked(false);
				distanceUnit = Setting.DistanceUnit.METERS;
			}
		});

		// Marks the starting unit by toggling its button, so the screen opens showing the unit the
		// caller passed in.
		if (distanceUnit.equals(Setting.DistanceUnit.YARDS)) {
			yardsButton.toggle();
		} else {
			metersButton.toggle();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Both back paths, the title bar and the system key, report the current unit. It is set
		// before super.onBackPressed finishes the activity, which hands the result on.
		saveResult();

		super.onBackPressed();
	}

}
