package resources

import com.raldalin.i8birdies.manager.ClubManager
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId

/** The full club kept on this device, if any. */
fun getClub2(clubId: ClubId?): Club2? = ClubManager.getClub(clubId)

@JvmName("clubOf")
fun ClubId?.getClub2(): Club2? = getClub2(this)
