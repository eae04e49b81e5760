package com.raldalin.i8birdies.activity.tournament;

import android.view.View;

import com.selvoza.golf.common.bean.domain.user.Gender;

/**
 * Told by {@link HandicapKeyboard} of the handicap being typed: after each key, and once when the
 * player confirms it.
 */
public interface HandicapInputListener {

    void onHandicapChanged(View keyboard, String handicap, Gender gender);

    void onHandicapConfirmed(View keyboard, String handicap, Gender gender);
}
