/*
 * Shows a profile-completion checklist. refreshChecklist reads the user's name card, stored user
 * data, bag sticks, self target and the friends flag from the intent to build a list of completed
 * task types. It then feeds that list to the adapter, the progress bar and the done-of-total text.
 * The companion launch starts the screen for a result: tapping an item returns its
 * AppTaskCheckType in a bundle, and dispatchResult on the caller side hands it to the callback. A
 * new intent reruns the refresh so the list reflects the current state.
 */
package com.raldalin.i8birdies.profile.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.raldalin.i8birdies.R
import app.resources.ResourceIds
import app.resources.setOnClick
import app.view.setFormattedText
import activityresult.setResultAndFinish
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.activity.BaseActivity
import app.ui.binding.SectionProgressBinding
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.UserTargetManager
import com.raldalin.i8birdies.profile.AppTaskCheckType

class AppTaskCheckListActivity : ObserverActivity() {

    private val bindingLazy = lazy { SectionProgressBinding.inflate(layoutInflater) }
    private val binding: SectionProgressBinding by bindingLazy
    /**
     * The caller's flag is read once, on first access; a missing extra gives false.
     */
    private val hasFriendsLazy = lazy { getSerializableExtra("KEY_HAS_FRIENDS") as Boolean? ?: false }
    private val hasFriends: Boolean by hasFriendsLazy
    private val adapterLazy = lazy { AppTaskCheckAdapter(this) }
    private val adapter: AppTaskCheckAdapter by adapterLazy
    /**
     * Every check type in enum declaration order; its size is the total shown in the progress
     * text.
     */
    private val taskTypes = AppTaskCheckType.entries

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds.app_task_check_list)
        setContentView(binding.contentLayout)

        binding.footerText.setText(R.string.feed_post_complete_profile_footer)
        binding.titleText.setText(R.string.feed_post_complete_profile_title)
        binding.close.setOnClick {
            finish()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        refreshChecklist()
    }

    override fun isTitlebarShown(): Boolean = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshChecklist()
    }

    /**
     * Rebuilds the completed-task list from scratch on each call. nameCard must be non-null when
     * this runs, or the !! throws.
     */
    private fun refreshChecklist() {
        val selectedTaskTypes = mutableListOf<AppTaskCheckType>()
        val userManager = UserManager.instance
        with(userManager.nameCard!!) {
            if (!preferredHandicap.isNullOrEmpty()) {
                selectedTaskTypes.add(AppTaskCheckType.Handicap)
            }
            val isHomeSet = userManager.getBooleanUserData("homeClubSet")
            if (isHomeSet) {
                selectedTaskTypes.add(AppTaskCheckType.SetHomeCourse)
            }
            if (hasFriends) {
                selectedTaskTypes.add(AppTaskCheckType.Friend)
            }
            val bagSticks = BagStickManager.instance
            if (!bagSticks.isEmpty) {
                selectedTaskTypes.add(AppTaskCheckType.Bag)
            }
            val goal = UserTargetManager.instance.getGlobalSelfTarget()
            // A target counts only when one exists and is not flagged as no goal.
            if (goal != null && goal.isNoGoal.not()) {
                selectedTaskTypes.add(AppTaskCheckType.Goal)
            }
            // Profile counts only with both names filled and gender exactly MALE or FEMALE; any
            // other gender value leaves it incomplete.
            if (!lastName.isNullOrEmpty() && !firstName.isNullOrEmpty() && (gender == Gender.MALE || gender == Gender.FEMALE)) {
                selectedTaskTypes.add(AppTaskCheckType.Profile)
            }
        }
        adapter.setItems(selectedTaskTypes)
        // Every type goes to the adapter, ordered by SelectedFirstComparator; sortedWith is
        // stable, so types in the same group keep enum order.
        adapter.replaceAll(taskTypes.sortedWith(SelectedFirstComparator(selectedTaskTypes)))
        adapter.setOnItemClickListener { anAppTaskCheckType, _ ->
            openTask(anAppTaskCheckType)
        }
        // Example: with Handicap and Bag done, the bar gets 2 and the text is formatted with 2 and
        // taskTypes.size.
        binding.progressView.setProgressCount(selectedTaskTypes.size)
        val format = R.string.app_task_check_progress
        binding.progressText.setFormattedText(format, selectedTaskTypes.size, taskTypes.size)
    }

    /**
     * The bundle key must match the one dispatchResult reads, or the caller's callback never
     * fires.
     */
    private fun openTask(item: AppTaskCheckType) {
        val bundle = Bundle()
        bundle.putSerializable("KEY_APP_TASK_CHECK_TYPE", item)
        setResultAndFinish(bundle)
    }

    companion object {

        fun launch(
            activity: BaseActivity,
            hasFriends: Boolean,
            hasRound: Boolean,
            callback: (AppTaskCheckType) -> Unit
        ) {
            val intent = Intent(activity, AppTaskCheckListActivity::class.java)
            intent.putExtra("KEY_HAS_ROUND", hasRound)
            intent.putExtra("KEY_HAS_FRIENDS", hasFriends)
            // Uses request code 0; the lambda receives the result when this screen finishes.
            activity.launchActivityForResult(intent, 0) {
                dispatchResult(callback, activityResult = it)
            }
        }

        fun start(activity: BaseActivity, hasFriends: Boolean, hasRound: Boolean, callback: (AppTaskCheckType) -> Unit) =
            launch(activity, hasFriends, hasRound, callback)

        /**
         * Invokes the callback only for RESULT_OK with an extra that is an AppTaskCheckType. A
         * cancelled result, absent data or a wrong-typed extra is dropped silently.
         */
        private fun dispatchResult(
            callback: (AppTaskCheckType) -> Unit,
            activityResult: ActivityResult
        ) {
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data = activityResult.data
                data?.getSerializableExtra("KEY_APP_TASK_CHECK_TYPE")
                    ?.let { it as? AppTaskCheckType }
                    ?.let { callback.invoke(it) }
            }
        }


    }

    /**
     * compareValues orders false before true, so types absent from the list compare lower than
     * types in it and sort ahead of them. Two types with the same status compare equal.
     */
    private class SelectedFirstComparator(private val selectedTaskTypes: List<AppTaskCheckType>) :
        Comparator<AppTaskCheckType> {
        override fun compare(o1: AppTaskCheckType, o2: AppTaskCheckType): Int {
            val isSelected1 = selectedTaskTypes.contains(o1)
            val isSelected2 = selectedTaskTypes.contains(o2)
            return compareValues(isSelected1, isSelected2)

        }

    }
}
