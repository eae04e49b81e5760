/*
 * Full-screen guide that asks the user to pick a home course or to say they have none. The search
 * button opens CityClubSearchActivity. A chosen club of type 2 opens its profile, and the guide
 * finishes with EXTRA_DATA true. The "no home course" path stores homeClubSet, removes any
 * existing home clubs, then posts EVENT_HOME_CLUB_UPDATED and finishes with EXTRA_DATA false.
 * Tapping the background just finishes without setting a result. Shortly after setup, the overlay
 * plays a single two-second scale-and-slide animation.
 */
package com.raldalin.i8birdies.course2

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.binding.BlurredHeaderBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.setPadding
import androidx.core.view.updatePadding
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.clubprofile.main.removeHomeClubs
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2
import com.raldalin.i8birdies.R
import app.util.ThreadUtils
import app.view.applyWindowInsets

class SetHomeCourseGuideActivity : BaseActivity() {
    private val binding: BlurredHeaderBinding by lazy {
        BlurredHeaderBinding.inflate(layoutInflater)
    }

    private fun onNoHomeCourseClicked() {
        onNoHomeCourseChosen()
    }

    private fun onSearchClubClicked() {
        StatisticsUtil.trackEventWithContext("clicks_in_home_course_intro", "Set Home Course")
        // The event is tracked before the search screen opens. The lambda receives the item the
        // user picks there.
        CityClubSearchActivity.start(this, "set_home_course", true) {
            onClubSelected(it)
        }
    }

    private fun onClubSelected(item: TeeTimeSearchItem) {
        // Only items of type 2 are acted on; any other type leaves the guide open. The club
        // profile is started before this activity sets its result and finishes.
        if (item.type == 2) {
            val clubId = item.clubBrief.getId()
            ClubProfileNewActivity.startWithId(
                this, clubId,
                StatisticsUtil.CourseRecommendSource.course_search, true
            )
            val result = Intent()
            result.putExtra("EXTRA_DATA", true)
            setResult(RESULT_OK, result)
            finish()
        }
    }

    private fun onCloseClicked() {
        finish()
    }

    /**
     * Pads the background by the top system-bar inset so its content clears the status bar. The
     * insets are returned as received.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(top = systemBarsInsets.top)
        return insets
    }

    /**
     * homeClubSet is stored as true before any removal, whatever the removal's outcome. If at
     * least one home club has a non-null id, removal runs with a callback, and the return skips
     * the immediate finish. Otherwise, including an empty list or all-null ids, the guide finishes
     * at once.
     */
    private fun onNoHomeCourseChosen() {
        StatisticsUtil.trackEventWithContext("clicks_in_home_course_intro", "I Don't Have a Home Course")
        val clubManager = ClubManager
        val hasHomeClubs = clubManager.hasHomeClubs()
        UserManager.instance.putBooleanUserData("homeClubSet", true)
        if (hasHomeClubs) {
            clubManager.getHomeClubBriefs()?.mapNotNull { it?.id }?.toTypedArray()
                ?.takeIf(Array<ClubId>::isNotEmpty)?.also {
                    removeHomeClubs(lifecycle, secondaryPresenter, *it) { code, exception ->
                        onClubUpdateDone(code, exception)
                    }
                    return
                }
        }
        finishWithResult()
    }

    private fun finishWithResult() {
        EventBus2.post("EVENT_HOME_CLUB_UPDATED")
        Intent().apply {
            putExtra("EXTRA_DATA", false)
            setResult(RESULT_OK, this)
        }
        finish()
    }

    /**
     * The result flag and the exception are not read, so success and failure finish the same way.
     */
    private fun onClubUpdateDone(boolean: Boolean, exception: Exception?) {
        finishWithResult()
    }

    /**
     * The 16 ms post gives layout a chance to run before pulseHighlight reads the overlay's
     * measured size.
     */
    private fun startHighlightAnimation() {
        ThreadUtils.postDelayed({
            pulseHighlight()
        }, 16)
    }

    private fun pulseHighlight() {
        with(binding.overlay) {
            // The pivot sits at the right edge and vertical middle, so the 1.2x scale grows
            // leftward and equally up and down.
            pivotX = measuredWidth.toFloat()
            pivotY = height / 2f

            val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f)
            val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f)

            // An overlay wider than 0.7 of its height slides by width/-30, and a narrower one by
            // width/-12; both move left. For example, 300x200 gives a ratio of 1.5 and a shift of
            // -10px, while 120x200 gives 0.6 and also -10px. A zero width gives NaN, which fails
            // the comparison and selects -12.
            val translationDivisor =
                if (measuredWidth.toFloat() / measuredHeight > 0.7f) -30f else -12f
            val translateX = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X,
                0f,
                measuredWidth / translationDivisor
            )

            val animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY, translateX)
            animator.duration = 2000

            animator.start()
        }
    }

    /**
     * Toolbar, title style and wrapping options are set before super.onInit2 runs, and the content
     * view is set after it.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        setToolbarItems(R.id.r_toolbar_close_exit)
        setExcludedViewIds(View.NO_ID)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setSkipWrap(true)

        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        binding.noHomeCourse.setOnClickListener {
            onNoHomeCourseClicked()
        }
        binding.button.setOnClickListener { onSearchClubClicked() }
        binding.background.setOnClickListener { onCloseClicked() }
        // The background receives insets through applyInsets, which only adds top padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.background) { v, insets ->
            applyInsets(v, insets)
        }
        // Lays a top-to-bottom gradient from indigo_a60 to black behind the blurred area.
        binding.blurIv.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorRes.indigo_a60, ColorRes.black),
        )
        // blurView renders a blurred copy of blurTarget with radius 16.
        binding.blurView.setupWith(binding.blurTarget).setBlurRadius(16f)
        binding.noHomeCourse.applyWindowInsets(true)
        startHighlightAnimation()
    }
}
