package com.raldalin.i8birdies.activity.tournament.create;

import android.app.Dialog;

import app.dialog2.ItemClickListener;

/**
 * The picked row of the best-ball dialog gives the count: the first row is one best ball.
 */
class BestBallCountListener implements ItemClickListener {

    private final CreateTournamentFormatActivity activity;
    private final TournamentFormatItemView view;
    private final int index;

    BestBallCountListener(CreateTournamentFormatActivity activity, TournamentFormatItemView view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onItemClick(Dialog dialog, int which) {
        dialog.dismiss();
        view.setSelected(true);
        activity.setBestBallLabel(index, which + 1);
    }
}
