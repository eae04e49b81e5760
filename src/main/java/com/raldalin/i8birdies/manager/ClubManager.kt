package com.raldalin.i8birdies.manager

import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.request.course.GetCourseRatingsByClub2RequestData
import com.raldalin.i8birdies.manager.upload.CourseRatingUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager

/**
 * Keeps the clubs the user knows: full clubs and briefs in EntityCache, and the id lists of home,
 * following, wish-list and history (played) clubs in shared preferences ("clubManager"). Course
 * ratings written on this device stay queued here until the server confirms them.
 */
object ClubManager : BaseManager() {

    @JvmField
    val instance: ClubManager = this

    private const val PREFS_NAME = "clubManager"
    private val homeClubIdsPref = SharedPreferencesManager.PrefKey.listOf(PREFS_NAME, "homeClubIds", ClubId::class.java)
    private val followingClubIdsPref = SharedPreferencesManager.PrefKey.listOf(PREFS_NAME, "followingClubIds", ClubId::class.java)
    private val wishListClubIdsPref = SharedPreferencesManager.PrefKey.listOf(PREFS_NAME, "wishListClubIds", ClubId::class.java)
    private val historyClubIdsPref = SharedPreferencesManager.PrefKey.listOf(PREFS_NAME, "historyClubIds", ClubId::class.java)
    private val pendingRatingsPref = SharedPreferencesManager.PrefKey.listOf(PREFS_NAME, "pendingRatings", CourseRating::class.java)

    /**
     * Per club, the layout hash the stored club was saved with. A stored club whose hash no longer
     * matches, or one saved without passing here, must be fetched whole again.
     */
    private val fingerprintsPref = SharedPreferencesManager.PrefKey.ofMap(PREFS_NAME, "fingerprints", String::class.java, Int::class.javaObjectType)

    private fun ids(key: SharedPreferencesManager.PrefKey): List<ClubId> {
        @Suppress("UNCHECKED_CAST")
        return (SharedPreferencesManager.get(key) as List<ClubId>?) ?: emptyList()
    }

    private fun briefs(ids: List<ClubId>): List<ClubBrief2> = ids.mapNotNull { getClubBrief(it) }

    private fun putIds(key: SharedPreferencesManager.PrefKey, ids: Collection<ClubId>) {
        SharedPreferencesManager.put(key, ids.distinct())
    }

    /**
     * Stores the briefs and returns their ids, nulls dropped.
     */
    private fun saveBriefs(clubs: Collection<ClubBrief2?>?): List<ClubId> {
        val list = clubs?.filterNotNull() ?: return emptyList()
        addClubBriefs(list)
        return list.map { it.id }
    }

    // ----- clubs and briefs

    fun getClub(clubId: ClubId?): Club2? {
        if (clubId == null) return null
        return EntityCache.INSTANCE.getEntity(EntityCache.EntityKind.CLUB, clubId)
    }

    /**
     * A stored brief, or else the stored full club, which is a brief too.
     */
    fun getClubBrief(clubId: ClubId?): ClubBrief2? {
        if (clubId == null) return null
        return EntityCache.INSTANCE.getEntity<ClubBrief2>(EntityCache.EntityKind.CLUB_BRIEF, clubId) ?: getClub(clubId)
    }

    /**
     * Every brief stored on this device.
     */
    fun getClubBriefs(): List<ClubBrief2> = EntityCache.INSTANCE.getAllEntities(EntityCache.EntityKind.CLUB_BRIEF)

    fun addClubBriefs(clubBriefs: Collection<ClubBrief2?>?) {
        clubBriefs?.filterNotNull()?.forEach {
            // A full club keeps its own kind; its brief part is found through getClub.
            if (it is Club2) saveClub(it) else EntityCache.INSTANCE.saveEntity(EntityCache.EntityKind.CLUB_BRIEF, it)
        }
    }

    /**
     * Replaces the stored briefs with the fresh ones.
     */
    fun update(clubBriefs: Collection<ClubBrief2?>?) = addClubBriefs(clubBriefs)

    fun saveClub(club: Club2?) {
        if (club == null) return
        EntityCache.INSTANCE.saveWithRevision(club)
        @Suppress("UNCHECKED_CAST")
        val fingerprints = HashMap(SharedPreferencesManager.get(fingerprintsPref) as Map<String, Int>? ?: emptyMap())
        fingerprints[club.id.id] = club.layoutRevisionHashCode
        SharedPreferencesManager.put(fingerprintsPref, fingerprints)
    }

    fun isFingerprintChanged(clubId: ClubId): Boolean {
        val club = getClub(clubId) ?: return true
        @Suppress("UNCHECKED_CAST")
        val fingerprints = SharedPreferencesManager.get(fingerprintsPref) as Map<String, Int>?
        val saved = fingerprints?.get(clubId.id) ?: return true
        return saved != club.layoutRevisionHashCode
    }

    /**
     * The user's own clubs: home clubs, then following, then wish-listed, each once.
     */
    fun getClubs(): List<ClubBrief2> = briefs(ids(homeClubIdsPref) + ids(followingClubIdsPref) + ids(wishListClubIdsPref)).distinctBy { it.id }

    fun hasClubs(): Boolean = getClubs().isNotEmpty()

    fun hasClub(clubId: ClubId?): Boolean = clubId != null && getClubs().any { it.id == clubId }

    // ----- following

    fun getFollowingClubs(): List<ClubBrief2> = briefs(ids(followingClubIdsPref))

    fun getFollowedClubs(): List<ClubBrief2> = getFollowingClubs()

    fun getFollowingClubBriefs(): List<ClubBrief2> = getFollowingClubs()

    /**
     * Latest followed first.
     */
    fun getSortedFollowingClubBriefs(): List<ClubBrief2> = getFollowingClubs().sortedByDescending { it.followTimestamp }

    fun setFollowingClubs(clubs: List<ClubBrief2?>?) = putIds(followingClubIdsPref, saveBriefs(clubs))

    fun followClubs(clubs: List<ClubBrief2?>?) = putIds(followingClubIdsPref, ids(followingClubIdsPref) + saveBriefs(clubs))

    fun unfollowClub(clubId: ClubId?) {
        if (clubId != null) unfollowClubs(listOf(clubId))
    }

    fun unfollowClubs(clubIds: Collection<ClubId>?) {
        if (clubIds.isNullOrEmpty()) return
        putIds(followingClubIdsPref, ids(followingClubIdsPref) - clubIds.toSet())
    }

    fun isFollowing(clubId: ClubId?): Boolean = clubId != null && ids(followingClubIdsPref).contains(clubId)

    // ----- home clubs

    fun getHomeClubIds(): List<ClubId> = ids(homeClubIdsPref)

    fun getHomeClubBriefs(): List<ClubBrief2> = briefs(getHomeClubIds())

    fun hasHomeClubs(): Boolean = getHomeClubIds().isNotEmpty()

    fun isHomeClub(clubId: ClubId?): Boolean = clubId != null && getHomeClubIds().contains(clubId)

    fun setHomeClubs(clubs: List<ClubBrief2?>?) = putIds(homeClubIdsPref, saveBriefs(clubs))

    fun removeHomeClubs(clubIds: Collection<ClubId>?) {
        if (clubIds.isNullOrEmpty()) return
        putIds(homeClubIdsPref, getHomeClubIds() - clubIds.toSet())
    }

    // ----- wish list

    fun isWishListed(clubId: ClubId?): Boolean = clubId != null && ids(wishListClubIdsPref).contains(clubId)

    fun setWishListClubs(clubs: List<ClubBrief2?>?) = putIds(wishListClubIdsPref, saveBriefs(clubs))

    fun addWishListClubs(clubs: List<ClubBrief2?>?) = putIds(wishListClubIdsPref, ids(wishListClubIdsPref) + saveBriefs(clubs))

    fun removeWishListClubs(clubIds: Collection<ClubId>?) {
        if (clubIds.isNullOrEmpty()) return
        putIds(wishListClubIdsPref, ids(wishListClubIdsPref) - clubIds.toSet())
    }

    // ----- history (played clubs)

    fun getHistoryClubIds(): List<ClubId> = ids(historyClubIdsPref)

    fun getHistoryClubBriefs(): List<ClubBrief2> = briefs(getHistoryClubIds())

    fun getPlayedClubs(): List<ClubBrief2> = getHistoryClubBriefs()

    fun setHistoryClubs(clubs: List<ClubBrief2?>?) = putIds(historyClubIdsPref, saveBriefs(clubs))

    /**
     * The added clubs go first, as the latest played.
     */
    fun addHistoryClubs(clubs: List<ClubBrief2?>?) = putIds(historyClubIdsPref, saveBriefs(clubs) + getHistoryClubIds())

    fun addHistoryClub(club: ClubBrief2?) = addHistoryClubs(listOf(club))

    // ----- privilege

    fun isEnrolled(clubId: ClubId?): Boolean = getClubBrief(clubId)?.isPrivilegeEnrolled == true

    /**
     * Signing the agreement enrolls the user and follows the club.
     */
    fun isAgreementSigned(clubId: ClubId?): Boolean = isEnrolled(clubId) && isFollowing(clubId)

    // ----- course ratings written here and not yet confirmed by the server

    private fun pendingRatings(): List<CourseRating> {
        @Suppress("UNCHECKED_CAST")
        return (SharedPreferencesManager.get(pendingRatingsPref) as List<CourseRating>?) ?: emptyList()
    }

    /**
     * Keeps the rating until the server confirms it and queues its upload.
     */
    fun addRating(rating: CourseRating) {
        SharedPreferencesManager.put(pendingRatingsPref, pendingRatings() + rating)
        UploadManager.instance.addTask(CourseRatingUploadTask(rating))
    }

    /**
     * Drops the queued rating the server has confirmed, matched by its local id.
     */
    fun removeRating(rating: CourseRating?) {
        val localId = rating?.localCourseRatingId ?: return
        SharedPreferencesManager.put(pendingRatingsPref, pendingRatings().filter { it.localCourseRatingId != localId })
    }

    fun isNewRating(rating: CourseRating): Boolean {
        val localId = rating.localCourseRatingId ?: return false
        return pendingRatings().any { it.localCourseRatingId == localId }
    }

    /**
     * The club's queued ratings that pass the filter, then the server's, without the queued ones
     * the server already holds.
     */
    fun mergeRatings(clubId: ClubId, ratings: List<CourseRating>?, filter: GetCourseRatingsByClub2RequestData.Filter?): MutableList<CourseRating> {
        val fromServer = ratings ?: emptyList()
        val serverLocalIds = fromServer.mapNotNull { it.localCourseRatingId }.toSet()
        val local = pendingRatings().filter {
            it.clubId == clubId && it.localCourseRatingId !in serverLocalIds && matches(it, filter)
        }
        return (local + fromServer).toMutableList()
    }

    private fun matches(rating: CourseRating, filter: GetCourseRatingsByClub2RequestData.Filter?): Boolean {
        if (filter == null) return true
        if (filter.isWithContentOnly && !rating.hasValidComment() && rating.mediaCount == 0) return false
        val stars = rating.overAllRating
        return when (filter.ratingFilter) {
            GetCourseRatingsByClub2RequestData.CourseRatingFilter.LESS_THAN_3 -> stars < 3
            GetCourseRatingsByClub2RequestData.CourseRatingFilter.GREATER_THAN_OR_EQUALS_3 -> stars >= 3
            GetCourseRatingsByClub2RequestData.CourseRatingFilter.GREATER_THAN_OR_EQUALS_4 -> stars >= 4
            GetCourseRatingsByClub2RequestData.CourseRatingFilter.EQUALS_5 -> stars == 5
            else -> true
        }
    }

    /**
     * At logout: the id lists and queued ratings go; clubs stay in EntityCache, which is cleared
     * on its own.
     */
    fun clearAll() {
        SharedPreferencesManager.clearPreferences(PREFS_NAME)
    }
}
