package com.raldalin.i8birdies.activity.tournament.detail;

import com.selvoza.golf.common.bean.domain.tournament.Tournament;

/** Told by the tournament detail page when its tournament has changed. */
public interface DetailCallback {

    void onTournamentUpdated(Tournament tournament);
}
