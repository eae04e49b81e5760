/*
 * Holds the shared state of a round-settings screen (course, hole count, hole range, tee name and
 * gender) and keeps the range buttons and the tee row in step with it. Subclasses supply the range
 * buttons through createRangeViews and receive the onCourseChanged, onTeeChanged and
 * onSettingsChanged callbacks. setCourse is the main entry: it stores the course, clamps the range
 * to the course's hole count, and loads a favourite tee when none is set. It then calls
 * onCourseChanged before refreshAll redraws the tee row and the range buttons. A course picked in
 * another screen arrives through onActivityResult, which clears the tee and gender and then calls
 * setCourse.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Intent
import android.widget.TextView
import course.CourseHandicapUtil
import course.CourseHandicapUtil.TeeInfo
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.configValueB
import app.resources.configValueR
import app.resources.setDebouncedClickListener as setOnViewClick
import app.ui.binding.IconRowBinding
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.ScoringRounds
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.ToastUtil

abstract class BaseRoundSettingsActivity : ScrollableActivity() {

    private var club: Club2? = null
    private var courseId: CourseId? = null
    /**
     * Hole count of the current course, set by setCourse from ScoringRounds.getHoleCount or by
     * subclasses through setMaxRange; it stays 0 until a course is set.
     */
    private var maxRange: Int = 0
    private var teeName: String? = null
    private var selectedRange: HoleRange = HoleRange(HoleRange.HoleRangeConstants.getDefaultStart(), HoleRange.HoleRangeConstants.getDefaultEnd())
    private var selectedGender: Gender? = Gender.MALE
    /**
     * Set once the tee picker dialog has been opened and never reset here; subclasses read it
     * through isPickerOpened.
     */
    private var pickerOpened = false
    private var lastTeeName: String? = ""
    private var userSelected = false
    /**
     * These predicates sort a range into one of three kinds by comparing its bounds with the min
     * and max hole constants; selectDefaultRange uses them to match a button's range with the
     * current selection.
     */
    private val isBeforeRange: (HoleRange) -> Boolean = { type ->
        HoleRange.HoleRangeConstants.getMinHole() < type.getFrom()
    }

    private val isWithinRange: (HoleRange) -> Boolean = { type ->
        HoleRange.HoleRangeConstants.getMinHole() >= type.getFrom() && HoleRange.HoleRangeConstants.getMaxHole() <= type.getTo()
    }


    private val isAboveRange: (HoleRange) -> Boolean = { type ->
        HoleRange.HoleRangeConstants.getMinHole() >= type.getFrom() && HoleRange.HoleRangeConstants.getMaxHole() > type.getTo()
    }

    /**
     * Built on first access, so the views that createRangeViews returns must exist by then; the
     * same map and TextView keys are reused afterwards.
     */
    private val rangeViews: Lazy<Map<TextView, HoleRange>> = lazy {
        createRangeViews()
    }

    protected abstract fun onCourseChanged(club: Club2, courseId: CourseId)

    protected open fun onTeeChanged() = Unit

    protected open fun onSettingsChanged() = Unit

    fun getRangeViews(): Map<TextView, HoleRange> {
        return rangeViews.value
    }

    abstract fun createRangeViews(): Map<TextView, HoleRange>

    protected open fun bindClickListeners() {
        getRangeViews().forEach { (key, value) ->
            key.setOnClickListener {
                userSelected = true
                // A bound equal to the unselected sentinel in the button's range takes its value
                // from the current selection instead.
                selectedRange = HoleRange(
                    if (value.getTo() == HoleRange.HoleRangeConstants.getUnselected()) selectedRange.getTo() else value.getTo(),
                    if (value.getFrom() == HoleRange.HoleRangeConstants.getUnselected()) selectedRange.getFrom() else value.getFrom()
                )
                selectRangeView(key)
                onSettingsChanged()
            }
        }
    }

    protected open fun refreshRangeViews() {
        getRangeViews().forEach { (key, value) ->
            key.text = ScoringRounds.getRoundTypeLabel(club, courseId, value)
        }
        if (club != null && courseId != null) {
            getRangeViews().forEach { (key, value) ->
                when {
                    // Buttons starting after the min hole, up to the default end, are shown.
                    // Buttons starting at or before the min hole appear only when the course has
                    // more holes than that constant. Buttons matching neither case keep their
                    // current visibility.
                    HoleRange.HoleRangeConstants.getMinHole() + 1 <= value.getFrom() && value.getFrom() <= HoleRange.HoleRangeConstants.getDefaultEnd() -> setVisible(key)
                    HoleRange.HoleRangeConstants.getMinHole() >= value.getFrom() -> setVisibleOrGone(key, maxRange > HoleRange.HoleRangeConstants.getMinHole())
                }
            }
            // Only the highlight moves to the first button whose range starts after the min hole;
            // selectedRange itself is left as it is.
            findFirstEnabledView()?.let { selectRangeView(it) }
        }
    }

    protected open fun refreshAll() {
        // The tee row is built first, so onTeeChanged has already run when the range buttons are
        // redrawn.
        updateTeeSelector()
        refreshRangeViews()
    }

    protected fun selectDefaultRange() {
        getRangeViews().forEach { (key, value) ->
            key.text = ScoringRounds.getRoundTypeLabel(club, courseId, value)
        }

        if (club != null || courseId != null) {
            // Selects the first unselected view whose range kind fits the current range
            for ((key, value) in getRangeViews()) {
                // Already selected buttons are skipped, so if the highlighted button is the only
                // match, nothing changes.
                if (key.isSelected) continue
                // A before-range button matches when the current range is also before-range or the
                // course has no more holes than the min hole constant. Above-range and
                // within-range buttons match only a range of the same kind, on a course with more
                // holes than that constant.
                if (isBeforeRange(value) && (isBeforeRange(selectedRange) || maxRange <= HoleRange.HoleRangeConstants.getMinHole()) ||
                    isAboveRange(value) && isAboveRange(selectedRange) && maxRange > HoleRange.HoleRangeConstants.getMinHole() ||
                    isWithinRange(value) && isWithinRange(selectedRange) && maxRange > HoleRange.HoleRangeConstants.getMinHole()
                ) {
                    selectRangeView(key)
                    // Stops at the first match in map order, so at most one button becomes
                    // selected.
                    return
                }
            }
        }
    }

    protected open fun selectRangeView(textView: TextView) {
        // Clears every other button; a view that is not in the map leaves all buttons unselected.
        getRangeViews().forEach { (key, _) -> key.isSelected = key == textView }
    }

    protected fun getClub() = club

    protected fun getCourseId() = courseId

    protected val range: HoleRange get() = selectedRange


    protected open fun findFirstEnabledView(): TextView? {
        // Goes through the map in the order given by createRangeViews, so that order decides which
        // button is returned.
        getRangeViews().forEach { (key, value) ->
            if (value.getFrom() > HoleRange.HoleRangeConstants.getMinHole()) {
                return key
            }
        }
        return null
    }

    protected fun setCourse(club: Club2, courseId: CourseId, fromCourseSearch: Boolean) {
        this.club = club
        this.courseId = courseId
        this.maxRange = ScoringRounds.getHoleCount(club, courseId)

        // A course chosen from search resets the range to the default, except in a multi-course
        // tournament, where the range is kept.
        if (fromCourseSearch && !isMultiCourseTournament()) {
            selectedRange = HoleRange(HoleRange.HoleRangeConstants.getDefaultStart(), HoleRange.HoleRangeConstants.getDefaultEnd())
        }

        // Clamps the range to the new course: with maxRange 9, a to of 9 or more becomes 0 and a
        // from of 10 becomes 9.
        if (selectedRange.getTo() >= maxRange) {
            selectedRange.setTo(0)
        }

        if (selectedRange.getFrom() > maxRange) {
            selectedRange.setFrom(maxRange)
        }

        // A favourite tee is looked up only when no tee is set, so a tee kept from the previous
        // course survives the change.
        if (teeName == null) {
            val favTee = UserManager.instance.getCourseTee(courseId)
            if (favTee != null) {
                teeName = favTee.getName()
                selectedGender = favTee.getGender()
            }
        }

        // The subclass hook runs before the tee row and range buttons are rebuilt, and
        // onSettingsChanged runs last, with the final state.
        onCourseChanged(club, courseId)
        refreshAll()
        onSettingsChanged()
    }

    private fun updateTeeSelector() {
        // The row is reset to its placeholder text and colour on every call, so the early returns
        // below leave it in that state.
        val b = IconRowBinding.bind(findViewById(ResourceIds2.UU))
        b.secondText.setText(ResourceIds4.VU)
        b.firstText.setText(ResourceIds4.s00)
        b.firstText.setTextColor(configValueR)
        b.firstText.maxLines = 2

        // Without a club or course id, the method returns before onTeeChanged and without setting
        // a click handler.
        val myClub = club ?: return
        val id = courseId ?: return
        b.firstText.setTextColor(configValueB)

        val courseHandicap = CourseHandicapUtil.getCourseHandicap(myClub, id)

        val tees = myClub.getTees()
        // A club with no tees clears the tee, falls back to male, hides the arrow and makes the
        // row show a toast instead of the picker; onTeeChanged is not called on this path.
        if (tees.isNullOrEmpty()) {
            b.firstText.setText(ResourceIds4.SU)
            teeName = null
            selectedGender = Gender.MALE
            setGone(b.arrow)
            b.root.setOnViewClick {
                ToastUtil.showStyledToastText(getStringFromContextDefault(ResourceIds4.TU))
            }
            return
        }
        setVisible(b.arrow)

        val tournament = getTournament2()
        val greenName = myClub.getGreenNames(id)?.firstOrNull()
        val maleTeeInfo: TeeInfo?
        val femaleTeeInfo: TeeInfo?
        if (tournament != null && TournamentEntryHelper.hasTeeNames(tournament, getTeeIndex())) {
            val teeIndex = getTeeIndex()
            maleTeeInfo = TeeInfo.withTeeName(
                myClub,
                courseHandicap,
                tournament.getMenTeeName(teeIndex),
                Gender.MALE,
                greenName
            )
            femaleTeeInfo = TeeInfo.withTeeName(
                myClub,
                courseHandicap,
                tournament.getLadiesTeeName(teeIndex),
                Gender.FEMALE,
                greenName
            )
        } else {
            maleTeeInfo = TeeInfo.forGender(myClub, courseHandicap, Gender.MALE, greenName)
            femaleTeeInfo = TeeInfo.forGender(myClub, courseHandicap, Gender.FEMALE, greenName)
        }

        var teePos = 0
        val teeSelected = !teeName.isNullOrEmpty() && (maleTeeInfo != null || femaleTeeInfo != null)
        if (teeSelected) {
            // The female list is used only for a female selection that has female tee info; every
            // other case uses the male list.
            val teeInfo = if (selectedGender == Gender.FEMALE && femaleTeeInfo != null) femaleTeeInfo else maleTeeInfo
            // indexOfFirst gives -1 for an unknown name, and max turns that into 0. With tees A
            // and B and a stored name C, the first tee A is chosen and written back into teeName.
            teePos = Math.max(0, teeInfo?.teeNames?.indexOfFirst { it.equals(teeName) } ?: 0)

            teeName = teeInfo?.teeNames?.getOrNull(teePos)
            lastTeeName = teeName
            b.firstText.text = teeInfo?.labels?.getOrNull(teePos)
        } else {
            // Without a chosen tee, the only tee of either gender is taken
            if (maleTeeInfo?.teeNames?.size == 1) {
                teeName = maleTeeInfo.teeNames.single()
                selectedGender = Gender.MALE
                lastTeeName = teeName
                b.firstText.text = maleTeeInfo.labels[teePos]
            } else if (femaleTeeInfo?.teeNames?.size == 1) {
                teeName = femaleTeeInfo.teeNames.single()
                selectedGender = Gender.FEMALE
                lastTeeName = teeName
                b.firstText.text = femaleTeeInfo.labels[teePos]
            } else {
                // With several tees and none chosen, the row keeps the placeholder in the
                // configValueR colour until the user picks a tee.
                b.firstText.setText(ResourceIds4.s00)
                b.firstText.setTextColor(configValueR)
            }
        }

        b.root.setOnViewClick {
            pickerOpened = true

            // The dialog gets the tee lists captured in this pass; they change only when
            // updateTeeSelector runs again.
            TeeSelectDialog(this, maleTeeInfo, femaleTeeInfo, selectedGender, teeName, club2 = club)
                .setOnTeeSelectedListener(object : TeeSelectDialog.OnTeeSelectedListener {
                    override fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting) {
                        setTeeName(teeSetting.getTeeName())
                        setSelectedGender(teeSetting.getTeeGender())
                        // The label is looked up in the list of the picked gender, and a name
                        // missing from that list falls back to position 0.
                        teePos = if (selectedGender == Gender.FEMALE) {
                            Math.max(0, femaleTeeInfo!!.teeNames.indexOfFirst { it.equals(teeName) })
                        } else {
                            Math.max(0, maleTeeInfo?.teeNames?.indexOfFirst { it.equals(teeName) } ?: 0)
                        }
                        b.firstText.setTextColor(configValueB)
                        if (selectedGender == Gender.FEMALE) {
                            b.firstText.text = femaleTeeInfo!!.labels[teePos]
                        } else {
                            b.firstText.text = maleTeeInfo?.labels?.getOrNull(teePos)
                        }
                        onTeeChanged()
                    }
                })
                .show()
        }
        // Reached on every pass that found tees, so subclasses are notified even when the tee did
        // not change.
        onTeeChanged()
    }


    /**
     * Without a tournament this is false; with one, any course type other than SINGLE counts as
     * multi-course.
     */
    open fun isMultiCourseTournament(): Boolean = getTournament2()?.let { it.getTournamentSetting().getCourseType() != TournamentSetting.CourseType.SINGLE } ?: false

    /**
     * Returns null here, so tee lists come from the course unless a subclass supplies a
     * tournament.
     */
    open fun getTournament2(): Tournament? = null

    open fun getTeeIndex(): Int = 0

    protected fun setSelectedGender(selectedGender: Gender?) {
        this.selectedGender = selectedGender
    }

    protected fun setMaxRange(maxRange: Int) {
        this.maxRange = maxRange
    }

    protected fun setSelectedRange(selectedRange: HoleRange) {
        this.selectedRange = selectedRange
    }

    protected fun setUserSelected(userSelected: Boolean) {
        this.userSelected = userSelected
    }

    protected fun setTeeName(teeName: String?) {
        this.teeName = teeName
    }


    protected fun getSelectedGender() = selectedGender

    protected fun getTeeName() = teeName

    protected fun getMaxRange() = maxRange

    protected fun isUserSelected() = userSelected

    protected fun isPickerOpened() = pickerOpened

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (android.app.Activity.RESULT_OK == resultCode && requestCode == 100) {
            data?.let {
                // Both extras are cast without a null check, so an OK result must carry a club and
                // a course id.
                val newClub = data.getSerializableExtra("EXTRA_NAME_CLUB2") as Club2
                val newCourseId = data.getSerializableExtra("EXTRA_NAME_COURSE_ID") as CourseId
                // Clearing the tee and gender makes setCourse look up the new course's favourite
                // tee, and passing true resets the range.
                selectedGender = null
                teeName = null
                setCourse(newClub, newCourseId, true)
            }
        }
    }
}
