/*
 * Module-internal comparator that orders UserId values by id through ComparatorUtil.compareValues,
 * as UserIdComparator does.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import com.selvoza.golf.common.bean.domain.user.UserId
import util.compare.ComparatorUtil

internal class UserIdComparatorAlt : Comparator<UserId> {
    public override fun compare(u1: UserId, u2: UserId): Int {
        return ComparatorUtil.compareValues(u1.id, u2.id)
    }
}
