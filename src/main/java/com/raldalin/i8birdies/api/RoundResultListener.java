package com.raldalin.i8birdies.api;

import com.selvoza.golf.common.bean.domain.round.Round;

/** Hears the round a load request brought back; null when the server gave none. */
public interface RoundResultListener {

    void onResult(Round round);
}
