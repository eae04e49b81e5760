package com.raldalin.i8birdies.round;

import android.content.Intent;
import android.os.Bundle;

import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;

public class TutorialsActivity extends BaseActivity {
	
	private static final PrefKey introShownKey = PrefKey.ofBoolean("tutorialsActivity", "introShown");
	
	/**
	 * Marks the intro as shown when it is launched, so shouldShowIntro returns false afterward
	 * even if the user leaves at once.
	 */
	public static void launch(BaseActivity baseActivity, int requestcode){
		Intent intent = new Intent(baseActivity, TutorialsActivity.class);
		baseActivity.startActivityForResultWithTransition(intent, requestcode, 2);
		SharedPreferencesManager.INSTANCE.put(introShownKey, true);
	}
	
	public static boolean shouldShowIntro(){
		return !SharedPreferencesManager.INSTANCE.getBoolean(introShownKey);
	}
	
	@Override
	protected void initScoring(Bundle savedInstanceState) {
		super.initScoring(savedInstanceState);
		setContentView(R.layout.tutorials);
		findViewById(R.id.tutorial1).setOnClickListener(new FirstTutorialClickListener(this));
		findViewById(R.id.tutorial2).setOnClickListener(new SecondTutorialClickListener(this));
		findViewById(R.id.tutorial3).setOnClickListener(new ThirdTutorialClickListener(this));
	}

}
