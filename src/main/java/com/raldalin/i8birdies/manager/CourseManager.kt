package com.raldalin.i8birdies.manager

import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.MessageId

/** Clubs and posts as the post composer and cards read them, kept by ClubManager and DataManager. */
object CourseManager {

    @JvmField
    val instance: CourseManager = this

    private val allowSyncPref = SharedPreferencesManager.PrefKey.ofBoolean("courseManager", "allowSync")

    fun getClub(clubId: ClubId?): Club2? = ClubManager.getClub(clubId)

    fun putClub(club: Club2?) {
        ClubManager.saveClub(club)
    }

    fun getClubBrief(clubId: ClubId?): ClubBrief2? = ClubManager.getClubBrief(clubId)

    fun getMessage(messageId: MessageId?): Message? = DataManager.getMessage(messageId)

    /** The composer's sync switch, kept for later posts; off until the user turns it on. */
    fun isAllowSync(): Boolean = SharedPreferencesManager.getBoolean(allowSyncPref)

    fun setAllowSync(allowSync: Boolean) {
        SharedPreferencesManager.put(allowSyncPref, allowSync)
    }
}
