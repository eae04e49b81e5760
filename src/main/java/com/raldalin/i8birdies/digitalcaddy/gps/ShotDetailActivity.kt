package com.raldalin.i8birdies.digitalcaddy.gps

import android.content.Intent
import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickId
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId

/**
 * The shot map opened on a round's shots, a stick's shots or a single shot; the launchers fill the
 * extras [ShotMap2Activity] reads (a SHOT extra opens the single shot for editing, otherwise the
 * shots are paged).
 */
open class ShotDetailActivity : ShotMap2Activity() {

    fun getShots(): MutableList<Shot> = shots

    fun setShots(shots: List<Shot>) {
        this.shots = shots.toMutableList()
    }

    /** The launcher extra under [key], or null when it was not sent. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = intent.extras?.get(key) as T?

    /**
     * Shows the loaded shots: from the first one when [fromStart], else from the current index
     * kept within the list. An empty list closes the screen.
     */
    fun loadShots(fromStart: Boolean) {
        if (shots.isNullOrEmpty()) {
            finish()
            return
        }
        shotIndex = if (fromStart) 0 else shotIndex.coerceIn(0, shots.size - 1)
        bindShotPager()
        showShot(shots[shotIndex])
    }

    /** Orders shots by distance, shortest first; a shot without distance comes first. */
    class DistanceComparator : Comparator<Shot?> by com.raldalin.i8birdies.digitalcaddy.gps.DistanceComparator()

    companion object {

        @JvmStatic
        fun getShots(activity: ShotDetailActivity): MutableList<Shot> = activity.getShots()

        @JvmStatic
        fun setShots(activity: ShotDetailActivity, shots: List<Shot>) = activity.setShots(shots)

        @JvmStatic
        fun getShotIndex(activity: ShotDetailActivity): Int = activity.shotIndex

        @JvmStatic
        fun setShotIndex(activity: ShotDetailActivity, index: Int) {
            activity.shotIndex = index
        }

        /** The shot on the current page, or null when the index is outside the list. */
        @JvmStatic
        fun getCurrentShot(activity: ShotDetailActivity): Shot? = activity.shots?.getOrNull(activity.shotIndex)

        @JvmStatic
        fun loadShotsStatic(activity: ShotDetailActivity, fromStart: Boolean) = activity.loadShots(fromStart)

        /** Rebinds the pager and shows the current shot, after the list or the index changed. */
        @JvmStatic
        fun refreshShotDisplay(activity: ShotDetailActivity) = activity.loadShots(false)

        /** The shots of one round, opened on [shotId] if given, else on the first shot of [holeIndex]. */
        @JvmStatic
        @JvmOverloads
        fun start(
            activity: BaseActivity,
            userId: UserId,
            localRoundId: LocalRoundId,
            shotId: ShotId? = null,
            holeIndex: Int? = null,
        ) {
            val intent = Intent(activity, ShotDetailActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("LOCAL_ROUND_ID", localRoundId)
            shotId?.let { intent.putExtra("SHOT_ID", it) }
            holeIndex?.let { intent.putExtra("HOLE_INDEX", it) }
            activity.startActivity(intent)
        }

        /** The shots of one round, from its first hole. */
        @JvmStatic
        @JvmOverloads
        fun start(activity: BaseActivity, localRoundId: LocalRoundId, userId: UserId, showAdvanceButton: Boolean = false) =
            launch(activity, userId, localRoundId, showAdvanceButton)

        /** The shots made with one stick of [userId]'s bag. */
        @JvmStatic
        fun start(activity: BaseActivity, userId: UserId, stickTypeAndNumber: Stick.StickTypeAndNumber) {
            val intent = Intent(activity, ShotDetailActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("STICK_TYPE", stickTypeAndNumber.type)
            intent.putExtra("STICK_NUMBER", stickTypeAndNumber.number)
            activity.startActivity(intent)
        }

        /**
         * The shots of one round. The screen has no advance button of its own, so
         * [showAdvanceButton] changes nothing here.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(activity: BaseActivity, userId: UserId, localRoundId: LocalRoundId, showAdvanceButton: Boolean = false) =
            start(activity, userId, localRoundId)

        /**
         * One shot, on its own. The single-shot screen is the editing one, so [editable] changes
         * nothing here.
         */
        @JvmStatic
        @JvmOverloads
        fun startForShot(activity: BaseActivity, userId: UserId, shot: Shot, editable: Boolean = true) {
            val intent = Intent(activity, ShotDetailActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("SHOT", shot)
            activity.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startShotDetail(activity: BaseActivity, userId: UserId, shot: Shot, editable: Boolean = true) =
            startForShot(activity, userId, shot, editable)

        /** One shot; with [addAimPoint] the shot editor opens to add its aim point. */
        @JvmStatic
        fun startWithShot(activity: BaseActivity, userId: UserId, shot: Shot, editable: Boolean, addAimPoint: Boolean) {
            if (addAimPoint) {
                ShotEditActivity.start(activity, shot, true)
            } else {
                startForShot(activity, userId, shot, editable)
            }
        }

        /** A stick's shots opened on [shotId], ordered by distance when [sortByDistance]. */
        @JvmStatic
        fun startForShotWithSort(activity: BaseActivity, userId: UserId, stickId: StickId, shotId: ShotId, sortByDistance: Boolean) =
            ShotMap2Activity.startForStickShot(activity, userId, shotId, stickId, sortByDistance)
    }
}
