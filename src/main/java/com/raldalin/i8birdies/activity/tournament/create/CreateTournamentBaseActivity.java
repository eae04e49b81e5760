package com.raldalin.i8birdies.activity.tournament.create;

import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;

/**
 * Base of the tournament creation steps. Each step reads the draft request from
 * "EXTRA_NAME_CREATE_TOUR_REQUEST_DATA"; opened from the summary it also gets the tournament being
 * edited ("TOURNAMENT_ENTRY") and "EXTRA_NAME_FROM_SUMMARY". {@link #loadData} runs once the extras are
 * read, before the content is built.
 */
public abstract class CreateTournamentBaseActivity extends BaseActivity {

    /** The draft request; null on a plain start, which leaves creating one to the step. */
    protected CreateTournamentRequestData tournament;

    /** The same draft request as {@link #tournament}, under the name some steps use. */
    protected CreateTournamentRequestData requestData;

    /** The tournament being edited, when opened from the summary; otherwise null. */
    protected TournamentEntry originalTournament;

    /** The same tournament as {@link #originalTournament}, under the name some steps use. */
    protected TournamentEntry tournamentEntry;

    protected boolean fromSummary;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        tournament = getSerializableExtra2("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA");
        requestData = tournament;
        originalTournament = getSerializableExtra2("TOURNAMENT_ENTRY");
        tournamentEntry = originalTournament;
        fromSummary = getIntent().getBooleanExtra("EXTRA_NAME_FROM_SUMMARY", false);
        loadData();
        loadSettings();
        resetSkinsSettings();
    }

    /**
     * Editing an existing tournament ends at the step that was opened (DONE); a new tournament
     * goes on through the flow (NEXT).
     */
    protected boolean isLastStep() {
        return originalTournament != null;
    }

    /** Fills the step's working state from the draft; by default there is none. */
    protected void loadData() {
    }

    /** Reads the step's settings from the draft, after loadData; by default there are none. */
    protected void loadSettings() {
    }

    /** Puts the draft's skins back to their defaults where the step starts over; by default nothing. */
    protected void resetSkinsSettings() {
    }
}
