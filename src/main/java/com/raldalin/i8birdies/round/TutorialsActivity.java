/*
 * Shows three tutorial pages one at a time: each tap hides the current page and shows the next,
 * and a tap on the last page finishes with RESULT_OK. launch stores the introShown flag as soon as
 * it starts the screen. shouldShowIntro therefore turns false after the first launch, even if the
 * user leaves before the last page.
 */
package com.raldalin.i8birdies.round;

import android.content.Intent;
import android.os.Bundle;

import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;

public class TutorialsActivity extends BaseActivity {
	
	/**
	 * Shared preference flag written by launch and read by shouldShowIntro.
	 */
	private static final PrefKey introShownKey = PrefKey.ofBoolean("tutorialsActivity", "introShown");
	
	public static void launch(BaseActivity baseActivity, int requestcode){
		Intent intent = new Intent(baseActivity, TutorialsActivity.class);
		baseActivity.startActivityForResultWithTransition(intent, requestcode, 2);
		// Written right after the start request, before the user has seen any page.
		SharedPreferencesManager.INSTANCE.put(introShownKey, true);
	}
	
	public static boolean shouldShowIntro(){
		return !SharedPreferencesManager.INSTANCE.getBoolean(introShownKey);
	}
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setContentView(R.layout.tutorials);
		// Each listener holds this activity and calls back into it to change pages or finish.
		findViewById(R.id.tutorial1).setOnClickListener(new FirstTutorialClickListener(this));
		findViewById(R.id.tutorial2).setOnClickListener(new SecondTutorialClickListener(this));
		findViewById(R.id.tutorial3).setOnClickListener(new ThirdTutorialClickListener(this));
	}


	/** Shows the tutorial page [next] in place of [current]. */
	private void showNextTutorial(int current, int next) {
		// Only the two given pages change visibility.
		findViewById(current).setVisibility(android.view.View.GONE);
		findViewById(next).setVisibility(android.view.View.VISIBLE);
	}

	/** A tap on the first page moves on to the second. */
	static class FirstTutorialClickListener implements android.view.View.OnClickListener {
		private final TutorialsActivity activity;

		FirstTutorialClickListener(TutorialsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.showNextTutorial(R.id.tutorial1, R.id.tutorial2);
		}
	}

	/** A tap on the second page moves on to the third. */
	static class SecondTutorialClickListener implements android.view.View.OnClickListener {
		private final TutorialsActivity activity;

		SecondTutorialClickListener(TutorialsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.showNextTutorial(R.id.tutorial2, R.id.tutorial3);
		}
	}

	/** A tap on the last page closes the tutorials. */
	static class ThirdTutorialClickListener implements android.view.View.OnClickListener {
		private final TutorialsActivity activity;

		ThirdTutorialClickListener(TutorialsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			// RESULT_OK is only reported here; leaving by the back button gives the caller the
			// default RESULT_CANCELED.
			activity.setResult(RESULT_OK);
			activity.finish();
		}
	}
}
