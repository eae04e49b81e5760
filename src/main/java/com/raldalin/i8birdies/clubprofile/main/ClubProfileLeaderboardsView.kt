/*
 * Shows a course leaderboard card on the club profile. bindData hides the whole view unless the
 * data has a course ranking whose courseId matches a course in the club brief; otherwise it builds
 * a two-line label and fills one row per ranking entry. Rows stay as children of binding.layout
 * and are reused on later binds, and each row's binding is kept in its root view's tag. Tapping
 * the card opens the course leaderboard screen and records a click event.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import app.dialog3.autoSizeText
import app.golf.localization.getCourseLocalizedName
import com.raldalin.i8birdies.R
import resources.accentColor
import app.resources.appendColoredText as appendColoredTextDefault
import app.resources.appendLightResource
import app.resources.isPlayerSubscribed
import app.resources.isSubscriptionActive
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import app.ui.binding.RoundAvatarListBinding
import app.ui.binding.RoundedLinearBinding as RoundedLinearBinding3
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.clubprofile.leaderboard.CourseLeaderboardActivity
import com.raldalin.i8birdies.clubprofile.leaderboard.formatEntry
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class ClubProfileLeaderboardsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ClubProfileView(context, attrs, defStyleAttr) {
    private val binding: RoundedLinearBinding3 = RoundedLinearBinding3.inflate(inflaterOf(this), this, true)

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

    }

    override fun bindData(data: ClubProfileData?) {
        if (data == null) {
            setGone(this)
            return
        }
        // Each of the three lookups below ends with setGone and an early return, so the card shows
        // only when the data, its ranking and the ranked course are all present.
        val rankData = data.responseData
        val leaderboard = if (rankData == null) null else rankData.courseRanking
        if (leaderboard == null) {
            setGone(this)
            return
        }
        val clubBrief = data.clubBrief
        val course = if (clubBrief == null) null else clubBrief.getCourse(leaderboard.courseId)
        if (course == null) {
            setGone(this)
            return
        }

        setVisible(this)
        // Only the four listed ranking types give a title resource. Any other type yields null,
        // and the label then carries just the course name.
        val title = when (leaderboard.type) {
            CourseRankingType.THIS_MONTH_BEST_SCORE -> R.string.text_lowest_score
            CourseRankingType.THIS_YEAR_BEST_SCORE -> R.string.text_sub_par
            CourseRankingType.THIS_MONTH_18_BIRDIES -> R.string.text_birdies
            CourseRankingType.THIS_YEAR_18_BIRDIES -> R.string.text_birdies
            else -> null
        }
        // For example, a course named North with a THIS_MONTH_BEST_SCORE ranking becomes "North -
        // " followed by the text_lowest_score string; with no title, the name stands alone.
        val titleString = data.clubBrief.getCourseLocalizedName(course.id) +
                when (val titleText = title?.getStringFromContextDefault()) {
                    null -> ""
                    else -> " - $titleText"
                }
        // The label is a light text_get_rank_number line, a line break, then the course title in
        // the accent color.
        binding.label.text = SpannableStringBuilder()
                .appendLightResource(R.string.text_get_rank_number)
                .append("\n")
                .appendColoredTextDefault(titleString, accentColor())
        binding.root.setOnClickListener { clickedView ->
            onLeaderboardsClicked(data, this, course, clickedView)
        }

        // A null entry list is bound as empty, which hides every existing row.
        populateEntries(leaderboard.entries ?: emptyList())
    }

    private fun populateEntries(list: List<BaseEntry>) {
        list.forEachIndexed { index, entry ->
            val child = binding.layout.getChildAt(index)
            // The child at the same index is reused when its tag holds a RoundAvatarListBinding.
            // Otherwise a new row is inflated, tagged with its own binding and appended to the
            // layout.
            val row = child?.tag as? RoundAvatarListBinding ?: run {
                RoundAvatarListBinding.inflate(inflaterOf(this)).also {
                    it.root.tag = it
                    binding.layout.addView(it.root)
                }
            }
            // A reused row may have been hidden by an earlier bind with a shorter list, so it is
            // shown again.
            setVisible(row.root)
            row.number.text = entry.position.toString()
            row.number.autoSizeText(11, 20)
            // The badge background follows ranking, not the displayed position: rankings 1 to 3
            // get their own drawables, and any other ranking gets the grey color.
            row.number.setBackgroundResource(when (entry.ranking) {
                1 -> R.drawable.profile_rank_1
                2 -> R.drawable.profile_rank_2
                3 -> R.drawable.profile_rank_3
                else -> R.color.grey_919191
            })
            val player = AppUtil.getPlayer(entry.userId)
            row.avatar.setPlayer(player, false)
            row.countText.text = player?.shortDisplayName
            row.footerText.text = entry.formatEntry()
            row.subscription.setVisibleOrGone((player as? WithSubscriptionInfo).isSubscriptionActive())
            row.meTag.setVisibleOrGone(isPlayerSubscribed(entry.userId))
        }
        // Hides leftover rows. For example, six rows from an earlier bind and a four-entry list
        // hide children 4 and 5.
        for (i in list.sizeOrZero() until binding.layout.childCount) {
            setGone(binding.layout.getChildAt(i))
        }
    }

    private fun onLeaderboardsClicked(data: ClubProfileData, view: ClubProfileLeaderboardsView, course: Course2, clickedView: View) {
        // Without a club, the tap neither opens the leaderboard nor records the click.
        if (data.club == null) {
            return
        }
        CourseLeaderboardActivity.start(view.tActivity, data.club, course.id)
        StatisticsUtil.trackCourseProfileClick("click_leaderboards", data.getClubIdString())
    }
}
