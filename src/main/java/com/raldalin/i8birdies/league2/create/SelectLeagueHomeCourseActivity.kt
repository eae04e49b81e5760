/*
 * Lets the user pick a league's home course as one step of league setup. initViews seeds the
 * choice from the entry's league, adds one clickable card to the container and draws it. Tapping
 * the card opens course search, and its result comes back through onActivityResult and replaces
 * the choice. refreshViews redraws the card and the next button from homeCourseInfo alone, and
 * next writes the choice into the league and opens the other settings screen.
 */
package com.raldalin.i8birdies.league2.create

import android.content.Intent
import android.view.View
import androidx.core.widget.TextViewCompat
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import ui.withBoldStyle as applyBoldSpan
import app.resources.applyColorResourceSpan as applyColorSpan
import res.applyTextSize
import app.resources.getClub
import app.view.dpToPxInt
import resources.setDebouncedClick
import app.resources.setTextSizeSp
import app.ui.binding.LabelBinding2
import app.ui.binding.TwoImageTwoTextBinding
import com.raldalin.i8birdies.extension.dpToPixels
import app.league.LeagueEntryActivity
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setLeftDrawableRes
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.play.CourseSearchActivity

class SelectLeagueHomeCourseActivity : LeagueEntryActivity<LabelBinding2>() {

    /**
     * Lazy, so the card is first inflated when initViews adds it to the container.
     */
    private val binding: TwoImageTwoTextBinding by lazy { createBinding(this) }

    /**
     * Selected home course, kept apart from the league until next is pressed; null means none is
     * chosen yet and decides every branch in refreshViews.
     */
    private var homeCourseInfo : League2.HomeCourseInfo? = null

    private fun createBinding(activity: SelectLeagueHomeCourseActivity): TwoImageTwoTextBinding {
        val binding = TwoImageTwoTextBinding.inflate(activity.layoutInflater)
        // Turns off auto-sizing on the title so that the fixed 14 or 20 sp sizes set in
        // refreshViews are the ones shown.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.titleTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        return binding
    }

    private fun saveHomeCourseAndContinue() {
        // Only reached from next, which refreshViews shows only once a course is selected, so
        // homeCourseInfo is set here.
        getLeague2().homeCourseInfo = homeCourseInfo!!
        SetupLeagueOthersSettingActivity.start(this, getLeague2())
    }

    override fun initViews() {
        val binding = getDetailBinding()
        binding.iconIm.setImageResource(Drawables.bg_others)
        binding.bottomLayout.setVisible(true)

        binding.prevIm.setDebouncedClick { onPrevClicked(it) }
        binding.nextTv.setGone()

        // Starts from the league's existing home course, so reopening this step shows the earlier
        // choice.
        homeCourseInfo = getEntry().league.homeCourseInfo
        getContainerBinding().root.addView(this.binding.root)
        refreshViews()
    }

    private fun refreshViews() {
        val isSelected = homeCourseInfo != null
        val nextTv = getDetailBinding().nextTv
        nextTv.setVisible(isSelected)
        // The click is registered again on every refresh; next stays hidden until a course is
        // chosen, because initViews hid it first.
        nextTv.setDebouncedClick { onNextClicked(it) }

        val b = binding
        // With a course chosen, the title becomes a smaller "next up" prompt and the subtitle
        // becomes the course name; without one, the title asks for a course at 20 sp.
        b.titleTv.setText(if (isSelected) Strings.setup_league_next_up_2 else Strings.setup_league_select_home_course)
        b.titleTv.setTextSizeSp(if (isSelected) 14 else 20)

        b.subTitleTv.setLeftDrawableRes(
            if (isSelected) Drawables.ic_correct else 0,
            8.dpToPxInt()
        )
        b.subTitleTv.text = if (isSelected) {
            // The club is looked up by clubId, and its name is styled at 20 sp, bold and in the
            // course name color.
            homeCourseInfo!!.let {
                getClub(it.clubId)!!.name.applyTextSize(20)
                    .applyBoldSpan()
                    .applyColorSpan(ColorRes.courseNameColor)
            }
        } else {
            getStringFromContextDefault(Strings.lvp_search_course_button)
        }

        // The whole card opens course search whether or not a course is chosen, so a chosen course
        // can be replaced.
        b.root.setDebouncedClick { onSearchClicked(it) }
    }

    private fun onNextClicked(view: View) {
        saveHomeCourseAndContinue()
    }

    private fun onSearchClicked(view: View) {
        CourseSearchActivity.startForTournament(this, "others")
    }

    private fun onPrevClicked(view: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 100 that carries data updates the choice; a
        // cancelled search keeps the earlier selection.
        if (requestCode == 100 && RESULT_OK == resultCode && data != null) {
            val oldClub: ClubBrief2 = data.getSerializableExtra("EXTRA_NAME_CLUB2") as Club2
            val oldCourseId = data.getSerializableExtra("EXTRA_NAME_COURSE_ID") as CourseId
            // The club's id and the returned course id make up the new choice, which reaches the
            // league only when next is pressed.
            homeCourseInfo = League2.HomeCourseInfo(oldClub.getId(), oldCourseId)
            refreshViews()
        }
    }

    override fun createViewBinding(): LabelBinding2 {
        return LabelBinding2.inflate(layoutInflater).apply {
            headerTv.text = getString(Strings.setup_league_select_home_course_title)
        }
    }

    companion object {

        fun start(activity: BaseActivity, league2Entry: League2Entry) {
            activity.startActivityWithAnimation(Intent(activity, SelectLeagueHomeCourseActivity::class.java).apply {
                putExtra("LEAGUE_ENTRY", league2Entry)
            }, 1)
        }
    }
}
