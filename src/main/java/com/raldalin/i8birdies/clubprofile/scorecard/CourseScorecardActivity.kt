/*
 * Shows a course scorecard built from a club, a course id and an optional tee, all read from the
 * intent extras that start writes. onInit2 looks up the course, wires the close and title taps,
 * and calls showCourse. showCourse fills two fixed side columns, one with tee names and ratings
 * and one with yardage totals, split by gender, then passes holes, tees and row values to two
 * horizontal list adapters. Picking another course from the title menu runs showCourse again, and
 * its fill helpers reuse the views the previous fill left behind. A tee is highlighted only when
 * its gender and name match the extras.
 */
package com.raldalin.i8birdies.clubprofile.scorecard

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ObserverActivity
import app.golf.localization.getCourseLocalizedName
import app.resources.ResourceIds2
import app.resources.evenRowColor
import app.resources.oddRowColor
import app.resources.selectedRowColor
import app.resources.selectedSubtextColor
import app.resources.setDebouncedClickListener
import app.resources.setTextSizeSp
import app.resources.subtextColor
import app.ui.binding.PairTextRowBinding
import app.ui.binding.ScorecardBinding
import app.util.ViewUtils
import app.view.dpToPxInt
import app.view.removeAllViewsAndCollect
import app.view.setRightDrawable
import app.view.visibleOrGone
import course.CourseHandicapUtil
import com.selvoza.framework.ViewIds
import com.selvoza.framework.setSize
import com.selvoza.framework.setPaddings
import com.selvoza.framework.view.RobotoCondensedMediumTextView
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.scoring.formatDecimal
import com.raldalin.i8birdies.scoring.formatNumber
import com.raldalin.i8birdies.scoring.scorecard.setupHorizontalList
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.roundDistance
import scorecard.HoleRowBuilder
import scorecard.ScrollSynchronizer

class CourseScorecardActivity: ObserverActivity() {

    /**
     * Each lazy value is computed on first access; the extras readers depend on the intent built
     * by start.
     */
    private val courseId by lazy { readCourseId() }
    private val binding by lazy { createBinding() }
    private val teeName by lazy { readTeeName() }
    private val gender by lazy { readGender() }
    private val club by lazy { readClub() }
    private val contentAdapter by lazy { createContentAdapter() }
    private val titleAdapter by lazy { createTitleAdapter() }
    /**
     * Set by every showCourse to this course's tee matching the extras, or null when none matches;
     * both fill helpers compare rows against it to decide highlighting.
     */
    private var selectedTee: Tee2? = null

    companion object {
        /**
         * Pixel height of each row in the tee and total columns, used both for newly inflated tee
         * rows and for new total text views.
         */
        val headerHeight = dpToPxInt(56)

        val rowHeight = dpToPxInt(44)

        fun rowHeight() = rowHeight

        /** Width of one hole column; the cells are square, as high as a row. */
        fun columnWidth() = rowHeight

        /**
         * When tee is null, gender falls back to MALE and TEE_NAME is null, so showCourse finds no
         * matching tee and nothing is highlighted.
         */
        fun start(context: BaseActivity,
                  club: Club2,
                  course: Course2,
                  tee: Tee2? = null) {
            val intent = Intent(context, CourseScorecardActivity::class.java).apply {
                putExtra("TEE_GENDER", tee?.gender ?: Gender.MALE)
                putExtra("COURSE_ID", course.id)
                putExtra("TEE_NAME", tee?.name)
                putExtra("CLUB", club)
            }
            context.startActivity(intent)
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onTitleClicked(view: View) {
        showCoursePicker()
    }

    /**
     * Splits this course's tees by gender, sums pars per gender and fills the side columns before
     * passing data to the adapters; rebuildTeeDividers runs last, after every adapter input for
     * this course is set.
     */
    private fun showCourse(course: Course2) {
        val holeList = CourseHandicapUtil.getHoles(club, course).orEmpty()
        val teeList = club.getCourseTees(course).orEmpty()
        val menTeeList = teeList.filter {
            it.gender == Gender.MALE
        }
        val ladiesTeeList = teeList.filter {
            it.gender == Gender.FEMALE
        }
        // Only this course's tees are searched, so picking a course with no tee of that gender and
        // name clears the highlight.
        selectedTee = teeList.firstOrNull {
            it.gender == gender && it.name == teeName
        }
        binding.titleView.text = club.getCourseLocalizedName(course.id)
        binding.menList.visibleOrGone = menTeeList.isNotEmpty()
        fillTeeList(course, binding.menList, menTeeList)
        binding.womenList.visibleOrGone = ladiesTeeList.isNotEmpty()
        fillTeeList(course, binding.womenList, ladiesTeeList)
        // Par totals add each hole's par, e.g. eighteen par-4 holes give 72.
        binding.menPar.text = holeList.sumOf { it.menPar }.formatNumber(false)
        binding.menTotalList.visibleOrGone = menTeeList.isNotEmpty()
        // The club's full tee list goes in as allTeeList because yardages are indexed by position
        // in club.tees, not in this course's tee list.
        fillTotalList(holeList, binding.menTotalList, club.tees.orEmpty(), menTeeList)
        binding.womenPar.text = holeList.sumOf { it.ladiesPar }.formatNumber(false)
        binding.womenTotalList.visibleOrGone = ladiesTeeList.isNotEmpty()
        fillTotalList(holeList, binding.womenTotalList, club.tees.orEmpty(), ladiesTeeList)
        val rowValues = HoleRowBuilder.buildHoleRows(club, course)
        contentAdapter.holes = holeList
        contentAdapter.tees = club.tees.orEmpty()
        contentAdapter.menTees = menTeeList
        contentAdapter.ladiesTees = ladiesTeeList
        titleAdapter.setRowValues(rowValues)
        contentAdapter.selectedTee = selectedTee
        contentAdapter.rowValues = rowValues
        contentAdapter.rebuildTeeDividers()
    }

    /**
     * Adds one item per course in club.courses order; a null course list leaves the menu empty.
     */
    private fun showCoursePicker() {
        BottomMenuDialog.Builder(this).also { builder ->
            club.courses?.forEach { course ->
                builder.addItem(club.getCourseLocalizedName(course.id),
                        callBack = {
                            onCourseSelected(course, it)
                        })
            }
        }.show()
    }

    /**
     * The tapped view is ignored; the course is redrawn using the original tee name and gender.
     */
    private fun onCourseSelected(course: Course2, view: View) {
        showCourse(course)
    }

    /**
     * Null when start was called without a tee.
     */
    private fun readTeeName(): String? {
        return getSerializableExtra<String>("TEE_NAME")
    }

    private fun createTitleAdapter(): HoleNumberAdapter {
        return HoleNumberAdapter(this)
    }

    /**
     * removeAllViewsAndCollect detaches the current children and hands them over, so rows from an
     * earlier course can be reused. For an empty list, one recycled row, if found, is added back
     * unchanged while showCourse hides the container.
     */
    private fun fillTeeList(course: Course2, content: LinearLayout, teeList: List<Tee2>) {
        content.removeAllViewsAndCollect { collectedViews ->
            if (teeList.isEmpty()) {
                var detailTextRow: PairTextRowBinding? = null
                for (view in collectedViews) {
                    val tag = view.getTag(ViewIds.bindingTag)
                    // Rows are recognized by an exact class match on the binding stored as the tag
                    // at creation.
                    if (tag != null && tag.javaClass == PairTextRowBinding::class.java) {
                        // The loop breaks right after remove, so the collection is never iterated
                        // after it changes.
                        collectedViews.remove(view)
                        detailTextRow = tag as PairTextRowBinding
                        break
                    }
                }
                detailTextRow?.let {
                    content.addView(it.root)
                }
            } else {
                teeList.forEachIndexed { index, tee ->
                    var detailTextRow: PairTextRowBinding?
                    // Reuse a recycled row if there is one, otherwise inflate a new one
                    run {
                        for (view in collectedViews) {
                            val tag = view.getTag(ViewIds.bindingTag)
                            if (tag != null && tag.javaClass == PairTextRowBinding::class.java) {
                                collectedViews.remove(view)
                                detailTextRow = tag as PairTextRowBinding
                                return@run
                            }
                        }
                        detailTextRow = PairTextRowBinding.inflate(layoutInflater).also {
                            // New rows are 120dp wide and headerHeight high; storing the binding
                            // as the tag lets later fills find it.
                            it.root.setSize(dpToPxInt(120), headerHeight)
                            it.root.setTag(ViewIds.bindingTag, it)
                        }
                    }
                    detailTextRow?.let {
                        // tcrs and tsls are indexed by position in club.tees. A tee at position 2
                        // reads tcrs[2] and tsls[2]; a tee absent from the list gives -1, and
                        // getOrNull then yields null.
                        val teeIndex = club.tees.indexOf(tee)
                        val tcr = formatDecimal(course.tcrs?.getOrNull(teeIndex), false, false)
                        // The slope value is cut to an Int before formatting, so any fraction is
                        // dropped.
                        val tsl = course.tsls?.getOrNull(teeIndex)?.toInt().formatNumber(false)
                        it.rightText.text = tee.name
                        it.leftText.text = "$tcr/$tsl"
                        // Because rows are reused, every branch sets the background and both text
                        // colors. Otherwise a color from a previous course would remain.
                        // Unselected rows alternate by index in this gender's list: 0 even, 1 odd.
                        if (selectedTee == tee) {
                            it.root.setBackgroundColor(selectedRowColor())
                            it.rightText.setTextColor(Color.WHITE)
                            it.leftText.setTextColor(selectedSubtextColor())
                        } else {
                            if (index % 2 == 1) {
                                it.root.setBackgroundColor(oddRowColor())
                            } else {
                                it.root.setBackgroundColor(evenRowColor())
                            }
                            it.rightText.setTextColor(Color.BLACK)
                            it.leftText.setTextColor(subtextColor())
                        }
                        content.addView(it.root)
                    }
                }
            }
        }
    }

    /**
     * Uses the same reuse scheme as fillTeeList, but finds plain text views by exact class, since
     * these views carry no binding tag.
     */
    private fun fillTotalList(holeList: List<Hole2>, content: LinearLayout, allTeeList: List<Tee2>, teeList: List<Tee2>) {
        content.removeAllViewsAndCollect { collectedViews ->
            if (teeList.isEmpty()) {
                var totalTextView: RobotoCondensedMediumTextView? = null
                for (view in collectedViews) {
                    if (view.javaClass == RobotoCondensedMediumTextView::class.java) {
                        collectedViews.remove(view)
                        totalTextView = view as RobotoCondensedMediumTextView
                        break
                    }
                }
                totalTextView?.let {
                    content.addView(it)
                }
            } else {
                teeList.forEachIndexed { index, tee ->
                    var totalTextView: RobotoCondensedMediumTextView?
                    // Reuse a recycled text view if there is one, otherwise create a new one
                    run {
                        for (view in collectedViews) {
                            if (view.javaClass == RobotoCondensedMediumTextView::class.java) {
                                collectedViews.remove(view)
                                totalTextView = view as RobotoCondensedMediumTextView
                                return@run
                            }
                        }
                        totalTextView = RobotoCondensedMediumTextView(this).also {
                            it.setSize(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight)
                            it.setTextSizeSp(24)
                            it.gravity = Gravity.CENTER
                            it.maxLines = 1
                            it.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                    totalTextView?.let {
                        val teeIndex = allTeeList.indexOf(tee)
                        var sum = 0
                        // Adds each hole's yardage at the tee's club-wide index, counting missing
                        // entries as 0. Holes of 350, 410 and none give 760, which is then passed
                        // through roundDistance and formatted.
                        holeList.forEach { hole ->
                            sum += hole.getTeeYardages(null)?.getOrNull(teeIndex)?.toInt() ?: 0
                        }
                        it.text = sum.roundDistance().formatNumber(false)
                        if (selectedTee == tee) {
                            it.setTextColor(Color.WHITE)
                            it.setBackgroundColor(selectedRowColor())
                        } else if (index % 2 == 1) {
                            it.setTextColor(Color.BLACK)
                            it.setBackgroundColor(oddRowColor())
                        } else {
                            it.setTextColor(Color.BLACK)
                            it.background = null
                        }
                        content.addView(it)
                    }
                }
            }
        }
    }

    private fun readClub(): Club2 {
        return getSerializableExtra("CLUB")
    }

    private fun createContentAdapter(): HoleInfoAdapter {
        return HoleInfoAdapter(this)
    }

    private fun readCourseId(): CourseId {
        return getSerializableExtra("COURSE_ID")
    }

    private fun readGender(): Gender {
        return getSerializableExtra("TEE_GENDER")
    }

    private fun createBinding(): ScorecardBinding {
        return ScorecardBinding.inflate(layoutInflater)
    }

    /**
     * The content view is set before the course lookup. If the course id is not in the club, the
     * screen finishes before any listener is set or showCourse runs.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.scorecardToolbarItems)
        setContentView(binding.root)
        val course = club.getCourse(courseId) ?: run {
            finish()
            return
        }
        binding.close.setDebouncedClickListener {
            onCloseClicked(it)
        }
        binding.titleView.also { titleText ->
            if (club.courses.size > 1) {
                titleText.setDebouncedClickListener {
                    onTitleClicked(it)
                }
            } else {
                titleText.setRightDrawable(null, 0)
            }
        }.setPaddings(top = ViewUtils.getStatusBarHeight(this))
        // Caps the title at the screen width minus 100dp.
        binding.titleView.maxWidth = AppUtil.displayMetrics.widthPixels - dpToPxInt(100)
        binding.titleContentList.setupHorizontalList(titleAdapter)
        binding.contentList.setupHorizontalList(contentAdapter)
        showCourse(course)
        // Both horizontal lists go to a single ScrollSynchronizer, created after the first
        // showCourse has filled their adapters.
        ScrollSynchronizer(listOf<RecyclerView>(binding.titleContentList, binding.contentList)).sync()
    }
}
