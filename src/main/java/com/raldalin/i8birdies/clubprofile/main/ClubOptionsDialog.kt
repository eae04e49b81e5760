/*
 * Offers a bottom-sheet menu of course actions for one club: shortlist, add to wish list, and set,
 * change or leave the home course. show3 either toggles the club's state straight away or builds
 * and shows the menu. Each menu choice leads to a helper that saves the change through
 * ClubManager, saveHomeClubs or a guide activity, then reports back through the caller's
 * callbacks. Follow and wish-list results go through wrappers that first call the caller's
 * callback and then, when there is no error, show a confirmation tip. All state is read from
 * ClubManager at the moment of each call, and nothing is kept between calls.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResult
import app.dialog3.createDrawable
import dialogs.showAlertWithAction
import app.dialog3.showShadowTip
import app.golf.localization.clubLocalizedName
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import resources.startActivityForResult
import app.view.fromHtml as fromHtml2
import app.view.getAppString
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.course2.SetHomeCourseGuideActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.I8TagHandler
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings

/**
 * The constructor is private, so an instance can only be created through show3, which passes in
 * the options that buildOptions has made.
 */
class ClubOptionsDialog private constructor(
    context: Context,
    optionList: List<OperationItem>
) : BottomMenuDialog(
    context,
    optionList,
    showCancel = true
) {
    companion object {
        /**
         * Forwards every argument unchanged to show3.
         */
        fun show(
            context: BaseActivity,
            club: ClubBrief2,
            statisticContext: String,
            bottomPadding: Int,
            onFinishFollow: ((Boolean, Exception?) -> Unit)? = null,
            onFinishWish: ((Boolean, Exception?) -> Unit)? = null,
            onFinishSetHomeCourse: ((Boolean) -> Unit)? = null
        ) = show3(context, club, statisticContext, bottomPadding, onFinishFollow, onFinishWish, onFinishSetHomeCourse)

        /**
         * Tracks an add-course icon click and then either acts at once or shows the menu.
         * bottomPadding is used only to place the confirmation tips.
         */
        fun show3(
            context:  BaseActivity,
            club: ClubBrief2,
            statisticContext: String,
            bottomPadding: Int,
            onFinishFollow: ((Boolean, Exception?) -> Unit)? = null,
            onFinishWish: ((Boolean, Exception?) -> Unit)? = null,
            onFinishSetHomeCourse: ((Boolean) -> Unit)? = null
        ) {
            // Wraps the caller's follow callback so that, once the caller has been told, a
            // shortlisted or removed tip is shown. The wrapper is never null, even when
            // onFinishFollow is.
            val onFinishFollow2: ((Boolean, Exception?) -> Unit)? = { following, error ->
                onFollowResult(onFinishFollow, context, bottomPadding, following, error)
            }
            val onFinishWish2: ((Boolean, Exception?) -> Unit)? = { inWishList, error ->
                onWishResult(onFinishWish, context, bottomPadding, inWishList, error)
            }

            // if followed or in wish list, just take action directly
            when {
                // A home club always gets the menu, even if it is also wish-listed or followed,
                // because this branch is checked first.
                ClubManager.isHomeClub(club.id) -> {
                    // do nothing, always show options dialog
                }
                // The wish-list check comes before the follow check. A club that is both
                // wish-listed and followed is therefore only toggled out of the wish list here.
                ClubManager.isWishListed(club.id) -> {
                    StatisticsUtil.trackAddCourseIconClick(statisticContext, false)
                    toggleWishListCourse(context, club.id, onFinishWish2)
                    return
                }
                ClubManager.isFollowing(club.id) -> {
                    StatisticsUtil.trackAddCourseIconClick(statisticContext, false)
                    toggleFollowClub(context, club.id, onFinishFollow2)
                    return
                }
            }

            // Reached for a home club or for a club that is neither wish-listed nor followed. The
            // tracked flag is false only for a home club.
            val shown = ClubOptionsDialog(context, buildOptions(
                context, club, statisticContext, onFinishFollow2, onFinishWish2, onFinishSetHomeCourse))
            StatisticsUtil.trackAddCourseIconClick(statisticContext,
                !ClubManager.isHomeClub(club.id))
            shown.show()
        }

        /**
         * Calls the caller first, with the same arguments. On an error it stops there, and no tip
         * is shown.
         */
        private fun onFollowResult(
            onFinishFollow: ((Boolean, Exception?) -> Unit)?,
            context: BaseActivity,
            bottomPadding: Int,
            following: Boolean,
            error: Exception?
        ) {
            onFinishFollow?.invoke(following, error)
            if (error != null) return
            if (following) showShadowTip(
                context, Strings.tip_club_shortlisted.getStringFromContextDefault().fromHtml2(I8TagHandler()),
                bottomPadding, Drawables.img_icon_toast_bell)
            else showShadowTip(
                context, Strings.tip_club_un_shortlisted.getStringFromContextDefault().fromHtml2(I8TagHandler()),
                bottomPadding, Drawables.img_icon_toast_bell)
        }

        /**
         * Works like onFollowResult but with wish-list tips. Its first parameter holds the wish
         * callback, whatever its name says.
         */
        private fun onWishResult(
            onFinishFollow: ((Boolean, Exception?) -> Unit)?,
            context: BaseActivity,
            bottomPadding: Int,
            inWishList: Boolean,
            error: Exception?
        ) {
            onFinishFollow?.invoke(inWishList, error)
            if (error != null) return
            if (inWishList) showShadowTip(
                context, Strings.wish_list_saved.getStringFromContextDefault().fromHtml2(I8TagHandler()),
                bottomPadding, Drawables.img_icon_toast_bell)
            else showShadowTip(
                context, Strings.wish_list_un_wish.getStringFromContextDefault().fromHtml2(I8TagHandler()),
                bottomPadding, Drawables.img_icon_toast_bell)
        }

        /**
         * Returns three items, or one for a home club. The home-course item is added first. The
         * shortlist and wish-list items are then inserted at indexes 0 and 1, so the final order
         * is shortlist, wish list, home course.
         */
        private fun buildOptions(
            context:  BaseActivity,
            club: ClubBrief2,
            statisticContext: String,
            onFinishFollow: ((Boolean, Exception?) -> Unit)?,
            onFinishWish: ((Boolean, Exception?) -> Unit)?,
            onFinishSetHomeCourse: ((Boolean) -> Unit)?
        ): List<OperationItem> {
            val optionList = ArrayList<OperationItem>(3)
            optionList.add(OperationItem(
                AppUtil.getString(
                    when {
                        // The label matches the action onHomeCourseClick will take: change for the
                        // current home club, set when no home club exists, and leave when another
                        // club is home.
                        ClubManager.isHomeClub(club.id) -> Strings.digital_caddy_change_home_course
                        ClubManager.getHomeClubIds().isNullOrEmpty() -> Strings.digital_caddy_set_as_home_course
                        else -> Strings.digital_caddy_leave_home_course
                    }
                ),
                (if (ClubManager.isHomeClub(club.id)) ColorRes.TITLE else ColorRes.NORMAL).getDimensionPixelSizeDefault(),
                Drawables.ic_home_course.createDrawable(),
                rightTextColor = (if (ClubManager.isHomeClub(club.id)) ColorRes.TITLE else ColorRes.NORMAL).getDimensionPixelSizeDefault(),
                callBack = { onHomeCourseClick(club, context, onFinishSetHomeCourse, it) }
            ))

            // For the home club the menu offers only the home-course action.
            if (ClubManager.isHomeClub(club.id)) return optionList

            optionList.add(0, OperationItem(
                AppUtil.getString(
                    if (ClubManager.isFollowing(club.id)) Strings.digital_caddy_shortlisted
                    else Strings.digital_caddy_shortlist
                ),
                ColorRes.NORMAL.getDimensionPixelSizeDefault(),
                Drawables.ic_short_list_normal1.createDrawable(),
                callBack = { onFollowClick(context, club, onFinishFollow, statisticContext, it) }
            ))

            optionList.add(1, OperationItem(
                AppUtil.getString(
                    if (ClubManager.isWishListed(club.id)) Strings.wish_list_added
                    else Strings.wish_list_add_to
                ),
                ColorRes.NORMAL.getDimensionPixelSizeDefault(),
                Drawables.wish_list_normal_icon.createDrawable(),
                callBack = { onBucketListClick(context, club, onFinishWish, statisticContext, it) }
            ))
            return optionList
        }

        /**
         * Branches in the same order as the home-course label in buildOptions. The label and the
         * action therefore agree as long as ClubManager has not changed in between.
         */
        private fun onHomeCourseClick(
            club: ClubBrief2,
            context: BaseActivity,
            onFinishSetHomeCourse: ((Boolean) -> Unit)?,
            v: View?
        ) {
            if (ClubManager.isHomeClub(club.id)) {
                context.showAlertWithAction(
                    Strings.digital_caddy_change_home_course,
                    Strings.digital_caddy_leave_home_course_warning,
                    Strings.ok
                ) {
                    launchSetHomeCourseGuide(context, onFinishSetHomeCourse)
                }
            }
            else if (ClubManager.getHomeClubIds().isNullOrEmpty()) {
                // With no home club, the save happens at once, with no confirmation.
                saveHomeClubs(context.lifecycle, arrayOf(club)) { success, error ->
                    onInitialSetResult(onFinishSetHomeCourse, success, error)
                }
                StatisticsUtil.trackSetHomeCourse("initial_set")
            } else {
                // The message names this club and the first current home club. If there is no
                // home-club brief, an empty name is used.
                DialogUtil.showTitledConfirmDialog(context,
                    Strings.digital_caddy_change_home_course.getStringFromContextDefault(),
                    getAppString(Strings.digital_caddy_home_course_warning,
                        club.clubLocalizedName, ClubManager.getHomeClubBriefs()?.getOrNull(0)?.let {
                            it.clubLocalizedName
                        } ?: ""
                    ),
                    CommonStrings.DIALOG_BTN_CANCEL,
                    Strings.ok
                ) { dialog, which ->
                    onLeaveConfirmed(context, club, onFinishSetHomeCourse, dialog, which)
                }.setRightTextColor(ColorRes.TITLE)
            }
        }

        /**
         * Tracks a change before the guide opens. The result arrives later through
         * onSetHomeCourseResult.
         */
        private fun launchSetHomeCourseGuide(
            context: BaseActivity,
            onFinishSetHomeCourse: ((Boolean) -> Unit)?
        ) {
            StatisticsUtil.trackSetHomeCourse("change")
            context.startActivityForResult(SetHomeCourseGuideActivity::class.java) {
                onSetHomeCourseResult(onFinishSetHomeCourse, it)
            }
        }

        /**
         * If the result is cancelled or not OK, the callback is never called. On an OK result, a
         * missing intent or missing extra gives false.
         */
        private fun onSetHomeCourseResult(
            onFinishSetHomeCourse: ((Boolean) -> Unit)?,
            it: ActivityResult
        ) {
            if (it.resultCode != Activity.RESULT_OK) return
            onFinishSetHomeCourse?.invoke(it.data?.getBooleanExtra("EXTRA_DATA", false) ?: false)
        }

        /**
         * The dialog is dismissed and the change is tracked for either button. The save happens
         * only on confirmation.
         */
        private fun onLeaveConfirmed(
            context: BaseActivity,
            club: ClubBrief2,
            onFinishSetHomeCourse: ((Boolean) -> Unit)?,
            dialog: Dialog,
            which: Int
        ) {
            dialog.dismiss()
            StatisticsUtil.trackSetHomeCourse("change")
            // button index 1 confirms replacing the home course
            if (1 == which) saveHomeClubs(context.lifecycle, arrayOf(club)) { success, error ->
                onLeaveResult(onFinishSetHomeCourse, success, error)
            }
        }

        /**
         * Passes on only the success flag, and the error is not forwarded.
         */
        private fun onLeaveResult(
            onFinishSetHomeCourse: ((Boolean) -> Unit)?,
            success: Boolean,
            error: Exception?
        ) { onFinishSetHomeCourse?.invoke(success) }

        /**
         * Like onLeaveResult, but for the first home course set from the menu.
         */
        private fun onInitialSetResult(
            onFinishSetHomeCourse: ((Boolean) -> Unit)?,
            success: Boolean,
            error: Exception?
        ) { onFinishSetHomeCourse?.invoke(success) }

        /**
         * Tracking happens right after the toggle is started, without waiting for its result. It
         * is recorded as saved whether the toggle adds or removes the club.
         */
        private fun onFollowClick(
            context: BaseActivity,
            club: ClubBrief2,
            onFinishFollow: ((Boolean, Exception?) -> Unit)?,
            statisticContext: String,
            v: View?
        ) {
            toggleFollowClub(context, club.id, onFinishFollow)
            StatisticsUtil.trackAddCourse(statisticContext, "saved")
        }

        /**
         * Tracks bucket_list right after starting the toggle, whichever direction the toggle goes.
         */
        private fun onBucketListClick(
            context: BaseActivity,
            club: ClubBrief2,
            onFinishWish: ((Boolean, Exception?) -> Unit)?,
            statisticContext: String,
            v: View?
        ) {
            toggleWishListCourse(context, club.id, onFinishWish)
            StatisticsUtil.trackAddCourse(statisticContext, "bucket_list")
        }
    }
}
