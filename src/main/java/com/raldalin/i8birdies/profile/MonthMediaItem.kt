package com.raldalin.i8birdies.profile

import com.selvoza.golf.common.bean.domain.user.UserMedia

/**
 * item defaults to null, so an entry can hold only a year and a month.
 */
class MonthMediaItem(val year: Int, val month: Int, val item: UserMedia? = null) {

    /** The media of this entry, null for a year/month-only entry. */
    val media: UserMedia?
        get() = item
}
