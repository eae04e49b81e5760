package drills

import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry

/** True when a coach assigned this drill, i.e. it belongs under the coach-drill filter. */
fun PracticeDrillEntry.isMatching(): Boolean =
    sources?.contains(PracticeDrillEntry.Source.ASSIGNED_BY_COACH) == true
