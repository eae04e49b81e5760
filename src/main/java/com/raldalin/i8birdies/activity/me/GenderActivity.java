/*
 * Lets the user pick male or female and returns the choice to the caller as the "GENDER" string
 * extra with RESULT_OK. Every exit goes through onBackPressed, which writes the result before
 * closing: the back key, any title-bar button, and a tap on either option.
 */
package com.raldalin.i8birdies.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.RadioButton;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class GenderActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Male is the default until the intent's value is read.
     */
    private Gender gender = Gender.MALE;
    
    @Override
    public void onTitleBarAction(TitleBarButton button) {
        super.onTitleBarAction(button);
        // Every title-bar button, not only BACK, closes the screen with the current choice.
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        
        Intent intent = new Intent();
        // The result is set before super.onBackPressed finishes the activity, so it reaches the
        // caller.
        intent.putExtra("GENDER", gender.toString());
        setResult(Activity.RESULT_OK, intent);
        
        super.onBackPressed();
    }
    
    @Override
    protected void onInit2(Bundle savedInstanceState) {

        super.onInit2(savedInstanceState);
        setTitleBar(getString(2131165632), new TitleBarButton[]{TitleBarButton.BACK});
        setContentView(2130968660);
        
        // The launching intent must carry a GENDER string. Any value other than FEMALE's string,
        // such as UNKNOWN, opens with male selected.
        gender = getIntent().getStringExtra("GENDER").equals(Gender.FEMALE.toString()) ?
                Gender.FEMALE : Gender.MALE;
        
        com.raldalin.i8birdies.view.RadioButton male = (RadioButton) findViewById(R.id.male);
        male.setText(getString(2131165864));
        male.setOnClickListener(this);
        com.raldalin.i8birdies.view.RadioButton female = (RadioButton) findViewById(R.id.female);
        female.setText(getString(2131165577));
        female.setOnClickListener(this);
        
        // Toggling the matching button shows the starting choice; the other button keeps its
        // default state.
        if (gender.equals(Gender.MALE)) {
            male.toggle();
        } else {
            female.toggle();
        }
        
    }
    
    @Override
    public void onClick(View v) {
        
        // A tap records the matching gender. Any other id leaves the gender unchanged, and the
        // screen closes in either case.
        switch (v.getId()) {
        case R.id.male:
            RadioButton button = (RadioButton) v;
            button.toggle();
            gender = Gender.MALE;
            break;
        case R.id.female:
            button = (RadioButton) v;
            button.toggle();
            gender = Gender.FEMALE;
            break;
        }

        onBackPressed();
    }

}
