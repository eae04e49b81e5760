package helpers

import com.raldalin.i8birdies.manager.ClubManager
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId

/** The club as saved on this device, or null when it is not there. */
fun ClubId?.getLocalCourse(): Club2? = ClubManager.getClub(this)
