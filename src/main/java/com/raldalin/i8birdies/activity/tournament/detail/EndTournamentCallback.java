/*
 * Runs when the user confirms ending the tournament: it sends a finish request for the
 * tournament's id and, only when the server accepts, raises a tournament event carrying a new
 * TournamentEntry around the same tournament. Nothing is done here on failure, and no view is
 * updated directly; listeners of the event react to it.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.tournament.FinishTournamentRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType;

import app.dialog2.MessageDialog2;

/**
 * Confirmed in the end dialog: finishes the tournament. Once the server accepts, the tournament screens are told through FINISH_A_TOURNAMENT.
 */
class EndTournamentCallback implements MessageDialog2.DialogListener {

    private final Tournament tournament;
    private final BaseActivity activity;

    EndTournamentCallback(TournamentDetailMoreView view, Tournament tournament, BaseActivity activity) {
        this.tournament = tournament;
        this.activity = activity;
    }

    @Override
    public void onDialogAction(FixedBottomDialog dialog) {
        // Only the tournament's id goes into the request, and the callback is bound to the
        // activity's request context.
        ApiManager.sendRequest(new FinishTournamentRequestData(tournament.getId()),
                new ActivityApiCallback(activity.getRequestContext()) {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        // The event fires from onSuccess alone, so no listener sees a finish the
                        // server rejected; the entry wraps the tournament held since construction.
                        TournamentEvent.eventOccur(TournamentEventType.FINISH_A_TOURNAMENT, new TournamentEntry(tournament));
                    }
                });
    }
}
