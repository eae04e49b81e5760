package com.raldalin.i8birdies.feed

import activityresult.fetchClub
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ClubHelper {

    /**
     * Loads the club in [scope] (the local copy when there is one, else from the server) and hands
     * it to [onLoaded]; null when it could not be loaded.
     */
    fun loadClub(clubId: ClubId, scope: CoroutineScope, onLoaded: (Club2?) -> Unit) {
        scope.launch {
            onLoaded(clubId.fetchClub(false))
        }
    }
}
