/*
 * Shows a profile card with one setup task the player has not finished yet, plus a progress bar of
 * how many are done. It hides itself when the player is not subscribed or when nothing is left to
 * do. `refresh` checks six conditions, and each unfinished one goes through `addTaskItem`.
 * `addTaskItem` rebinds the same single set of views, so the task shown is the last unfinished one
 * in check order. Taps on the item or on the list title go through `onTaskClicked`, which logs an
 * action only when `forProfile` is true and then opens the screen for that task.
 */
package com.raldalin.i8birdies.profile

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.course2.CourseSavedActivity
import com.raldalin.i8birdies.course2.SetHomeCourseGuideActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.UserTargetManager
import com.raldalin.i8birdies.profile.activity.AppTaskCheckListActivity
import com.raldalin.i8birdies.profile.activity.EditProfileActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.scoring.goal.GoalSettingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener
import app.resources.startActivityAnimated as startActivityWith
import app.ui.binding.AppTaskCheckListBinding
import app.view.setGone
import app.view.setVisible
import handicap.HandicapDialog

class AppTaskCheckListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    private val binding = AppTaskCheckListBinding.inflate(inflaterOf(), this)
    /**
     * Backs `forProfile`; when false, `setACtionEvent` logs nothing.
     */
    private var shouldTrackEvent = false

    /**
     * The host found by `iViewHelper` must be an `OverlayTrackingActivity`; otherwise the first
     * tap that reads this throws ClassCastException.
     */
    private val activity: OverlayTrackingActivity by lazy {
        iViewHelper.findActivity() as OverlayTrackingActivity
    }

    /**
     * Maps a task to its screen, logging a named action first. Called by the item button and by
     * the full list screen's callback.
     */
    private fun onTaskClicked(type: AppTaskCheckType) {
        val userManager = UserManager.instance
        val nameCard = userManager.nameCard
        when (type) {
            AppTaskCheckType.Handicap -> {
                setACtionEvent("click_add_scores")
                // `nameCard!!` throws if the user has no name card when the handicap task is
                // tapped.
                HandicapDialog(activity, nameCard!!, "me_tab").show()
            }
            AppTaskCheckType.SetHomeCourse -> {
                setACtionEvent("click_set_home_course")
                // Either saved home club ids or the "homeClubSet" flag counts as a home course, so
                // the saved courses list opens instead of the setup guide.
                if (!ClubManager.getHomeClubIds().isNullOrEmpty() ||  userManager.getBooleanUserData("homeClubSet")) {
                    CourseSavedActivity.start(activity)
                } else {
                    activity.startActivityWith(SetHomeCourseGuideActivity::class.java)
                }
            }
            AppTaskCheckType.Friend -> {
                setACtionEvent("click_find_friends")
                FriendsActivity.startWithSegment(activity, SegmentView2.Segment.right)
            }
            AppTaskCheckType.Bag -> {
                setACtionEvent("click_add_clubs")
                HomeBagActivity.start(activity, "me_tab")
            }
            AppTaskCheckType.Goal -> {
                setACtionEvent("click_set_goal")
                // This branch casts `context` to `BaseActivity` rather than using `activity`, so
                // the host must also be a `BaseActivity`.
                GoalSettingActivity.start(context as BaseActivity, "me")
            }
            AppTaskCheckType.Profile -> {
                setACtionEvent("click_finish_profile")
                EditProfileActivity.start(activity)
            }
        }
    }


    private fun setACtionEvent(eventName: String) {
        if (shouldTrackEvent) {
            StatisticsUtil.trackProfileAction(UserManager.instance.userId, eventName)
        }
    }

    /**
     * Each call overwrites the same icon, texts and button listener and makes the card visible.
     * Calling it for several tasks leaves only the last one on screen.
     */
    private fun addTaskItem(type: AppTaskCheckType) {
        setVisible()
        with(binding) {
            iconView.setImageResource(type.iconImageRes)
            subtitleView.setText(type.titleRes)
            titleView.setText(type.contentRes)
            itemButton.setText(type.buttonRes)
            itemButton.setDebouncedClickListener {
                onTaskClicked(type)
            }
        }
    }

    /**
     * The default `nameCard` is read from `UserManager` on each call. A missing card or an
     * unsubscribed id hides the card and skips all checks.
     */
    fun refresh(hasRound: Boolean, nameCard: NameCard? = UserManager.instance.nameCard) {
        if (nameCard == null || !nameCard.id.isPlayerSubscribed()) {
            setGone()
            return
        }
        val hasFollowings = PlayerManager.instance.hasFollowings()
        // Starts at the task total and drops by one per finished task, so it ends as the number of
        // unfinished tasks.
        var count = AppTaskCheckType.entries.size
        if (nameCard.preferredHandicap.isNullOrEmpty()) {
            addTaskItem(AppTaskCheckType.Handicap)
        } else count -= 1
        if (!UserManager.instance.getBooleanUserData("homeClubSet")) {
            addTaskItem(AppTaskCheckType.SetHomeCourse)
        } else count -= 1
        if (!hasFollowings) {
            addTaskItem(AppTaskCheckType.Friend)
        } else count -= 1
        if (BagStickManager.isEmpty2()) {
            addTaskItem(AppTaskCheckType.Bag)
        } else count -= 1
        // A missing target counts the same as a target flagged as no goal.
        UserTargetManager.getGlobalSelfTarget().let {
            if (it == null || it.isNoGoal) {
                addTaskItem(AppTaskCheckType.Goal)
            } else count -= 1
        }
        // The profile is unfinished if either name is empty or the gender is neither MALE nor
        // FEMALE.
        if (nameCard.lastName.isNullOrEmpty() || nameCard.firstName.isNullOrEmpty()
            || (nameCard.gender != Gender.MALE && nameCard.gender != Gender.FEMALE)
        ) {
            addTaskItem(AppTaskCheckType.Profile)
        } else count -= 1

        // Zero means all six tasks are done, so the card is hidden even though earlier checks made
        // no `addTaskItem` call.
        if (count == 0) {
            setGone()
        } else {
            with(binding) {
                progressView.setSectionCount(AppTaskCheckType.entries.size)
                // Shows finished tasks: with handicap and bag missing, count is 2 and the bar
                // fills 4 of 6 sections.
                progressView.setProgressCount(AppTaskCheckType.entries.size - count)
                listTitle.setDebouncedClickListener {
                    setACtionEvent("click_get_started_tab")
                    // The full list gets the `hasFollowings` result computed above; a task picked
                    // there comes back through `onTaskClicked`.
                    AppTaskCheckListActivity.start(activity, hasFollowings, hasRound) {
                        onTaskClicked(it)
                    }
                }
            }
        }
    }

    /**
     * Set by the host to turn action logging on or off for this card.
     */
    var forProfile: Boolean
        get() = shouldTrackEvent
        set(forProfile) {
            shouldTrackEvent = forProfile
        }

    /**
     * Lets `ViewHelperProvider` helpers work on this view.
     */
    override fun getView(): AppTaskCheckListView = this
}
