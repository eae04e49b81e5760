/*
 * Orders UserId values by their id fields, delegating to ComparatorUtil.compareValues.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import com.selvoza.golf.common.bean.domain.user.UserId
import util.compare.ComparatorUtil

class UserIdComparator : Comparator<UserId> {
    override fun compare(u1: UserId, u2: UserId): Int {
        return ComparatorUtil.compareValues(u1.id, u2.id)
    }
}
