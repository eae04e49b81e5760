/*
 * Typed payloads attached to app events. Each is Serializable so it survives Bundle packing, and
 * its class name is its key, so one event carries at most one item per subclass.
 */
package com.raldalin.i8birdies

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import java.io.Serializable

sealed class ExtraItem : Serializable {
    class COURSE_ID(val courseId: CourseId) : ExtraItem()

    class CLUB_ID(val clubId: ClubId) : ExtraItem()

    class TOURNAMENT_ENTRY(val tournamentEntry: TournamentEntry?) : ExtraItem()

    class FORCE_REFRESH(val forceRefresh: Boolean) : ExtraItem()

    class LEAGUE2(val league2: League2?) : ExtraItem()
}
