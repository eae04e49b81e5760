/*
 * Runs when the user confirms leaving: it sends a decline request for the tournament's id and,
 * only when the server accepts, raises the quit event carrying a new TournamentEntry around the
 * same tournament. Nothing is done here on failure, and no view is changed directly; listeners of
 * the event react to it.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType;

import app.dialog2.MessageDialog2;

/**
 * Confirmed in the quit dialog: leaves the tournament. Once the server accepts, the tournament screens are told through QUIT_A_TOURNAMENT.
 */
class QuitTournamentCallback implements MessageDialog2.DialogListener {

    private final Tournament tournament;
    private final BaseActivity activity;

    QuitTournamentCallback(TournamentDetailMoreView view, Tournament tournament, BaseActivity activity) {
        this.tournament = tournament;
        this.activity = activity;
    }

    @Override
    public void onDialogAction(FixedBottomDialog dialog) {
        // The request holds only the tournament's id, and the callback is bound to the activity's
        // request context.
        ApiManager.sendRequest(new DeclineTournamentRequestData(tournament.getId()),
                new ActivityApiCallback(activity.getRequestContext()) {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        // Firing from onSuccess alone keeps listeners from hearing of a quit the
                        // server refused; the entry wraps the tournament held since construction.
                        TournamentEvent.eventOccur(TournamentEventType.QUIT_A_TOURNAMENT, new TournamentEntry(tournament));
                    }
                });
    }
}
