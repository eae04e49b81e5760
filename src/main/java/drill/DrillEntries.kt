package drill

import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry

/** A drill the user's coach assigned, rather than one from the golf school library. */
fun PracticeDrillEntry.isPrivateDrill(): Boolean =
    sources?.contains(PracticeDrillEntry.Source.ASSIGNED_BY_COACH) == true
