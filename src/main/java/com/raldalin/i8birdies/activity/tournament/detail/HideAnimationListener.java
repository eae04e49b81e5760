package com.raldalin.i8birdies.activity.tournament.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the fade-out of the more-actions menu: the menu and its root layout leave the screen.
 */
class HideAnimationListener extends AnimatorListenerAdapter {

    private final TournamentDetailMoreView view;

    HideAnimationListener(TournamentDetailMoreView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        if (view.rootLayout != null) {
            view.rootLayout.setVisibility(View.GONE);
        }
    }
}
