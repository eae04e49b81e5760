/*
 * Builds and reads back the views of an indoor practice log: a header with title, practice type
 * and date, a grid of selectable option chips, and a table of session summary rows with average
 * and standard deviation fields. setupOptions gathers the options per practice type and posts
 * populateOptions. The current choice lives in a shared Ref box, and the callback fires only on a
 * change. bindSessionSummaries must run before collectSummaries: it creates one row per entry of
 * sessionSummaryTypes and tags each row with its type, and collectSummaries finds rows by that
 * tag. Stored values use yards, miles and angles shifted by 90; formatSummaryValue and
 * parseSummaryValue convert in opposite directions, with Int.MIN_VALUE marking a missing value.
 */
package com.raldalin.i8birdies.school.indoor

import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.flexbox.FlexboxLayout
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterFromContext
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.getDefaultTypeface
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.FullSwing.IndoorStickType
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.IndoorPracticeType
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.IronProximity
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.SessionSummary
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.WedgeProximity
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.tournament2.setEnabledRecursively
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.isMetricUnits
import com.raldalin.i8birdies.util.yardsToMeters
import app.ui.binding.FormBinding
import app.dialog3.toPixels
import app.resources.ResourceIds4
import app.resources.applyLightColorSpan
import resources.applyTypefaceSpan
import app.resources.setDebouncedClickListener as setOnClickAction
import app.view.setTextColorRes
import app.resources.setTextSizeSp
import app.view.getStringFromContextDefault
import app.elevation.UnitConverter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.jvm.internal.Ref

object IndoorPracticeLogViews {

    /**
     * Order of the full-swing club options as getOptionsFor returns them, and so the order of the
     * chips shown for FULL_SWING.
     */
    private val stickTypes = listOf(IndoorStickType.DR, IndoorStickType.HYBIRD, IndoorStickType.I6,
            IndoorStickType.I8, IndoorStickType.PW, IndoorStickType.SW)
    /**
     * Fixed row order of the summary table. bindSessionSummaries creates and tags one row per
     * entry, and both it and collectSummaries look rows up by these values, so a type missing here
     * is neither shown nor collected.
     */
    private val sessionSummaryTypes = listOf(SessionSummary.Type.TO_TARGET, SessionSummary.Type.TO_TARGET_LINE,
            SessionSummary.Type.LAUNCH_ANGLE, SessionSummary.Type.CLUB_PATH, SessionSummary.Type.FACE_ANGLE,
            SessionSummary.Type.ANGLE_TO_ATTACK, SessionSummary.Type.CARRY_DISTANCE, SessionSummary.Type.TOTAL_DISTANCE,
            SessionSummary.Type.CLUB_SPEED, SessionSummary.Type.BALL_SPEED, SessionSummary.Type.SMASH_FACTOR,
            SessionSummary.Type.SPIN_RATE_BACK, SessionSummary.Type.SPIN_RATE_SIDE)
    /**
     * Built on first use. The "0.#" pattern with US symbols keeps at most one decimal and always
     * uses a dot, so 12.34 prints as "12.3" and 12.0 as "12", whatever the device locale.
     */
    private val decimalFormat = lazy { createDecimalFormat() }

    /**
     * Distance types are converted between yards and meters when metric units are on, and are
     * limited to 500 in edit mode.
     */
    private fun SessionSummary.Type.isDistanceType() =
            when (this) {
                SessionSummary.Type.TO_TARGET,
                SessionSummary.Type.TO_TARGET_LINE,
                SessionSummary.Type.CARRY_DISTANCE,
                SessionSummary.Type.TOTAL_DISTANCE -> true
                else -> false
            }

    /**
     * Speed types are converted between miles and kilometers when metric units are on, and are
     * limited to 300.
     */
    private fun SessionSummary.Type.isSpeedType() =
            when (this) {
                SessionSummary.Type.CLUB_SPEED,
                SessionSummary.Type.BALL_SPEED -> true
                else -> false
            }

    /**
     * Spin rate types get the spin unit suffix and a limit of 15000, with no unit conversion.
     */
    private fun SessionSummary.Type.isSpinRateType() =
            when (this) {
                SessionSummary.Type.SPIN_RATE_BACK,
                SessionSummary.Type.SPIN_RATE_SIDE -> true
                else -> false
            }

    /**
     * Lays out one toggle chip per option in the flexbox and wires up selection. Options may mix
     * distances and club types, so everything is handled as Any and matched to views through tags,
     * which findViewWithTag compares with equals.
     */
    private fun populateOptions(
            flexBoxLayout: FlexboxLayout,
            options: ArrayList<Any>,
            selected: Ref.ObjectRef<Any>,
            practiceTypes: Array<out IndoorPracticeType>,
            onValueChange: (Any) -> Unit
    ) {
        val optionHeight = 50.toPixels()
        // Lists that include full swing get three columns, others four; flexRatio is one column's
        // share, for example 1/3, about 0.333.
        val columns = if (practiceTypes.contains(IndoorPracticeType.FULL_SWING)) 3 else 4
        val flexRatio = 1f / columns

        val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight)
        // One LayoutParams instance carries the flex basis that StatsLayoutHelper computes from
        // the layout, the column share and columns - 1; bind applies it to every option view.
        layoutParams.setFlexBasisPercent(StatsLayoutHelper.calculateFlexRatio(flexBoxLayout, flexRatio, columns - 1))

        // Rounded corners of 8 converted with toPixels plus the toggle style, applied to each
        // newly created option view.
        fun RoundedTextView.style() {
            setCornerRadius(8.toPixels())
            applyToggleStyle()
        }

        // Marks the given option as selected and reports it when it changed.
        fun select(element: Any) {
            // Every option view's selected flag is recomputed, so only the view whose tag equals
            // element stays highlighted; if two options are equal, findViewWithTag returns the
            // first matching view.
            options.forEach {
                flexBoxLayout.findViewWithTag<View>(it).isSelected = element == it
            }
            // Only a real change updates the shared box and calls onValueChange. The final
            // select(selected.element) below therefore redraws highlights without firing the
            // callback.
            if (element != selected.element) {
                selected.element = element
                onValueChange(element)
            }
        }

        // The tag links a view to its option for select. Clicks go through the debounced listener
        // imported as setOnClickAction, and the !! expects items never to be null.
        fun RoundedTextView.bind(item: Any?) {
            tag = item
            setLayoutParams(layoutParams)
            setOnClickAction {
                select(item!!)
            }
            // Club types show their localized name from getDisplay; distances show their number
            // through toString.
            text = if (item is IndoorStickType) item.getDisplay() else item.toString()
        }

        // addOrUpdateListViews gets the option list, a factory that builds bold text views with
        // createTv and the chip style, and a binder that ties each view it hands over to its item.
        flexBoxLayout.addOrUpdateListViews(options, { flexBoxLayout.context.createTv(17, bold = true) { style() } }) {
            view, item, _ ->
            view?.bind(item)
        }
        // Applies the initial highlight for the option passed to setupOptions.
        select(selected.element)
    }

    /**
     * Fills one summary field with the formatted number as text and the unit as a suffix. In edit
     * mode it also adds an input limit that depends on the type.
     */
    private fun bindSummaryEdit(sessionSummaryEdit: EditText, isEdit: Boolean,
                                    type: SessionSummary.Type, value: Float?) {
        val sessionSummaryFormatted = type.formatSummaryValue(value, isEdit)
        sessionSummaryEdit.setText(sessionSummaryFormatted.first)
        if (isEdit) {
            // Input keeps one decimal; angle types get a minimum of -90 with range 90, and all
            // other types a minimum of 0.
            sessionSummaryEdit.addRangeLimit(getAllowedRange(type), maxDecimalPlaces = 1,
                    min = getRangeOffset(type))
        }
        (if (isEdit) type.getUnitSuffix() else sessionSummaryFormatted.second).run{
            // In edit mode the unit shows even for an empty field. View mode uses the suffix from
            // formatSummaryValue, which is empty when the value is missing. Every unit except the
            // degree sign gets the light color span of size 11.
            sessionSummaryEdit.setSuffix(if (!type.isAngleType()) applyLightColorSpan(11) else this)
        }
    }

    private fun createDecimalFormat() = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))

    private fun getDecimalFormat() = decimalFormat.value

    /**
     * Range passed to addRangeLimit per type family; SMASH_FACTOR falls through to
     * Integer.MAX_VALUE.
     */
    private fun getAllowedRange(type: SessionSummary.Type) =
        when {
            type.isDistanceType() -> 500
            type.isAngleType() -> 90
            type.isSpeedType() -> 300
            type.isSpinRateType() -> 15000
            else -> Integer.MAX_VALUE
        }

    /**
     * Angles are shown relative to zero and may be negative, so their lower bound is -90; other
     * types start at 0.
     */
    private fun getRangeOffset(type: SessionSummary.Type) =
            if (type.isAngleType()) -90 else 0

    // Int.MIN_VALUE marks a missing value; angles are stored shifted by 90.
    private fun parseSummaryValue(sessionSummaryEdit: EditText, type: SessionSummary.Type): Float {
        // getTextWithoutSuffix strips the unit so only the number is parsed.
        val text = sessionSummaryEdit.getTextWithoutSuffix()
        // Empty text or the "-" placeholder returns Int.MIN_VALUE as a Float. formatSummaryValue
        // and the smash factor check in bindSessionSummaries test for the same marker.
        return if (text.isNullOrEmpty() || text == "-") Int.MIN_VALUE.toFloat()
            else text.toDouble().run {
                // Reverses formatSummaryValue. With metric units, an entered 100 m is stored in
                // yards through metersToYards, and km speeds are stored in miles. An entered angle
                // of -12.5 is stored as 77.5; angles do not depend on units.
                when {
                    isMetricUnits() && type.isDistanceType() -> UnitConverter.metersToYards(this)
                    isMetricUnits() && type.isSpeedType() -> UnitConverter.kilometersToMiles(this)
                    type.isAngleType() -> this + 90.0
                    else -> this
                }
            }.toFloat()
    }

    /**
     * Unit text shown after a value: the degree sign has no space, the others are preceded by a
     * space, and SMASH_FACTOR has none.
     */
    private fun SessionSummary.Type.getUnitSuffix() =
            when {
                isAngleType() -> "°"
                isSpeedType() ->
                    " " + (if (isMetricUnits()) ResourceIds4.speed_unit_metric else ResourceIds4.speed_unit_imperial)
                            .getStringFromContextDefault()
                // The distance unit text comes from formatValue with isShort = true, the same call
                // the log header uses after the distance number.
                isDistanceType() -> " " + formatValue(isShort = true)
                isSpinRateType() -> " " + ResourceIds4.spin_rate_unit.getStringFromContextDefault()
                else -> ""
            }

    /**
     * Maps a practice type to its label; any type other than the two proximity types shows the
     * full swing label.
     */
    fun IndoorPracticeType.getPracticeTypeLabel() =
            when(this) {
                IndoorPracticeType.WEDGE_PROXIMITY -> ResourceIds4.wedge_proximity
                IndoorPracticeType.IRON_PROXIMITY -> ResourceIds4.iron_proximity
                else -> ResourceIds4.full_swing
            }.getStringFromContextDefault()

    @JvmName("getPracticeTypeLabelOf")
    fun getPracticeTypeLabel(receiver: IndoorPracticeType) = receiver.getPracticeTypeLabel()

    /**
     * Label for each summary row header; SPIN_RATE_SIDE is reached through else.
     */
    fun SessionSummary.Type.getSummaryLabel() =
        when(this) {
            SessionSummary.Type.TO_TARGET -> ResourceIds4.to_target
            SessionSummary.Type.TO_TARGET_LINE -> ResourceIds4.to_target_line
            SessionSummary.Type.LAUNCH_ANGLE -> ResourceIds4.launch_angle
            SessionSummary.Type.CLUB_PATH -> ResourceIds4.club_path
            SessionSummary.Type.FACE_ANGLE -> ResourceIds4.face_angle
            SessionSummary.Type.ANGLE_TO_ATTACK -> ResourceIds4.angle_to_attack
            SessionSummary.Type.CARRY_DISTANCE -> ResourceIds4.carry_distance
            SessionSummary.Type.TOTAL_DISTANCE -> ResourceIds4.total_distance
            SessionSummary.Type.CLUB_SPEED -> ResourceIds4.club_speed
            SessionSummary.Type.BALL_SPEED -> ResourceIds4.ball_speed
            SessionSummary.Type.SMASH_FACTOR -> ResourceIds4.smash_factor
            SessionSummary.Type.SPIN_RATE_BACK -> ResourceIds4.spin_rate_back
            else -> ResourceIds4.spin_rate_side
        }.getStringFromContextDefault()

    @JvmName("getSummaryLabelOf")
    fun getSummaryLabel(receiver: SessionSummary.Type) = receiver.getSummaryLabel()


    /**
     * Angle types get signed number input, a degree suffix, a -90 lower bound and the 90 offset in
     * storage.
     */
    fun SessionSummary.Type.isAngleType() =
            when (this) {
                SessionSummary.Type.LAUNCH_ANGLE,
                SessionSummary.Type.CLUB_PATH,
                SessionSummary.Type.FACE_ANGLE,
                SessionSummary.Type.ANGLE_TO_ATTACK -> true
                else -> false
            }


    fun IndoorPracticeLog.bindLogHeader(titleTv: TextView, typeTv: TextView, dateTv: TextView, editing: Boolean = false) {
        // The value picked is a club type for FULL_SWING and a distance for both proximity types;
        // the non-club branch below casts it to Int, so distances are expected to be Int.
        val title =  when (type) {
            IndoorPracticeType.WEDGE_PROXIMITY -> wedgeProximity.distance
            IndoorPracticeType.FULL_SWING -> fullSwing.stickType
            else -> ironProximity.distance
        }.let { practiceTitle ->
            when {
                // Driver and hybrid use their own title strings, and other clubs reuse the chip
                // label from getDisplay. A distance title is built as the distance label, a line
                // break, the number and the short unit.
                practiceTitle is IndoorStickType ->
                    (when (practiceTitle) {
                        IndoorStickType.DR -> ResourceIds4.driver_title.getStringFromContextDefault()
                        IndoorStickType.HYBIRD -> ResourceIds4.hybrid_title.getStringFromContextDefault()
                        else -> practiceTitle.getDisplay()
                    }
                            .applyLightColorSpan(26)
                            .applyTypefaceSpan(getDefaultTypeface())
                            )

                else ->
                    SpannableStringBuilder(ResourceIds4.distance_title.getStringFromContextDefault())
                            .append("\n")
                            .append((practiceTitle as Int).toString().applyLightColorSpan(26)
                                    .applyTypefaceSpan(getDefaultTypeface())
                            )
                            .append(
                                    (" " + formatValue(isShort = true))
                                            .applyTypefaceSpan(getDefaultTypeface())
                            )
            }
        }
        titleTv.text = title
        typeTv.text = type.getPracticeTypeLabel()
        dateTv.text = DateUtil.formatIsoDate(createTimestamp)
        // Title visibility is switched by the editing flag through setGoneOrShow.
        titleTv.setGoneOrShow(editing)
        (Gravity.CENTER_VERTICAL or if (editing) Gravity.LEFT else Gravity.RIGHT).let {
            // Edit mode aligns type and date to the left and view mode to the right, both centered
            // vertically.
            typeTv.gravity = it
            dateTv.gravity = it
        }
    }

    /**
     * Gathers the options of all given practice types in order and boxes the current choice in a
     * Ref. The layout work is posted to the view's message queue, so populating and any callback
     * happen after this call returns.
     */
    fun FlexboxLayout.setupOptions(
            args: Array<out IndoorPracticeType>,
            option: Any,
            callback: (Any) -> Unit
    ) {
        val options = Lists.newArrayList<Any>()
        args.forEach {
            options.addAll(it.getOptionsFor())
        }
        // Ref.ObjectRef is a mutable box; select reads and writes element, so it always holds the
        // last selected option.
        val selected = Ref.ObjectRef<Any>()
        selected.element = option

        post {
            populateOptions(this@setupOptions, options, selected, args, callback)
        }
    }

    @JvmName("setupOptionsOf")
    fun setupOptions(receiver: FlexboxLayout, args: Array<out IndoorPracticeType>, option: Any, callback: (Any) -> Unit) = receiver.setupOptions(args, option, callback)

    /**
     * Builds the summary table on the first call and rebinds values on every call. The layout's
     * own tag marks that rows exist, so the tag must be null before the first call or no rows are
     * ever created.
     */
    fun LinearLayout.bindSessionSummaries(sessionSummaries: List<SessionSummary>,
                                          isEditMode: Boolean) {

        // Strips backgrounds from every view in the header row and makes its texts non-bold at 11
        // sp, so the header edit fields render as plain text.
        fun flushEditText(layout: ViewGroup) {
            layout.flattenViews()
                    .filterIsInstance<View>()
                    .forEach{
                        it.background = null
                        if (it is TextView) {
                            it.setBoldText(false)
                            it.setTextSizeSp(11)
                        }
                    }
        }

        if (tag == null) {
            tag = true
            // Header row: the same FormBinding layout as the value rows, with column titles placed
            // in the hint and both edit fields.
            FormBinding.inflate(context.inflaterFromContext()).apply {
                root.minimumHeight = 0
                flushEditText(root)
                hintText.text = ResourceIds4.summary_type_header.getStringFromContextDefault()
                averageEd.setText(ResourceIds4.summary_average_header.getStringFromContextDefault())
                standardDeviationEd.setText(ResourceIds4.summary_standard_deviation_header.getStringFromContextDefault())
            }.run {
                this@bindSessionSummaries.addView(root)
            }
            // A divider follows each of these types. The fourth depends on isEditMode at the first
            // call only, since rows are never rebuilt: BALL_SPEED in edit mode, where SMASH_FACTOR
            // is hidden, otherwise SMASH_FACTOR.
            val horizontalLineSummaries = Lists.newArrayList(SessionSummary.Type.TO_TARGET_LINE,
                SessionSummary.Type.ANGLE_TO_ATTACK, SessionSummary.Type.TOTAL_DISTANCE)
            horizontalLineSummaries.add(if (isEditMode) SessionSummary.Type.BALL_SPEED else SessionSummary.Type.SMASH_FACTOR)
            sessionSummaryTypes.forEach { sessionSummaryType ->
                FormBinding.inflate(inflaterFromView()).apply {
                    // Smash factor fields and their containers get their own background and text
                    // colors.
                    if (sessionSummaryType == SessionSummary.Type.SMASH_FACTOR) {
                        listOf(averageEd, standardDeviationEd).forEach { sessionSummaryEdit ->
                            (sessionSummaryEdit.parent as? View)?.setBackgroundResource(ColorRes.smash_factor_background)
                            sessionSummaryEdit.setTextColorRes(ColorRes.smash_factor_text)
                        }
                    }
                }.root.run{
                    // The type tag is how the second pass below and collectSummaries find this
                    // row.
                    tag = sessionSummaryType
                    this@bindSessionSummaries.addView(this)
                }

                if (horizontalLineSummaries.contains(sessionSummaryType)) {
                    // Full-width divider, 1.toPixels() high, added directly after the matching
                    // row.
                    val horizontalLine = View(context)
                    horizontalLine.setBackgroundResource(ColorRes.divider)
                    horizontalLine.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1.toPixels()
                    )
                    addView(horizontalLine)
                }
            }
        }

        // Second pass, run on every call: each row is found by its tag, then its label, input type
        // and values are rebound. A type with no matching summary gets null values, shown as "-"
        // or left empty in edit mode.
        sessionSummaryTypes.forEach { sessionSummaryType ->
            val sessionSummaryItemView = findViewWithTag<View>(sessionSummaryType)
            val binding = FormBinding.bind(sessionSummaryItemView)
            val sessionSummary = sessionSummaries.find { it.type == sessionSummaryType }
            // The flag is true only for the SMASH_FACTOR row, and then only in edit mode or when
            // both its average and deviation hold the Int.MIN_VALUE marker; a missing smash factor
            // summary gives false.
            binding.root.setGoneOrShow(
                sessionSummaryType == SessionSummary.Type.SMASH_FACTOR && (isEditMode
                        || sessionSummary != null && sessionSummary.avg == Int.MIN_VALUE.toFloat()
                        && sessionSummary.sd == Int.MIN_VALUE.toFloat())
            )
            binding.hintText.text = sessionSummaryType.getSummaryLabel()
            // Angles accept a sign; all types accept decimals within the number input class.
            val inputType = (if (sessionSummaryType.isAngleType())
                    InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    else InputType.TYPE_NUMBER_FLAG_DECIMAL) or
                    InputType.TYPE_CLASS_NUMBER

            listOf(binding.averageEd, binding.standardDeviationEd).forEach {
                it.inputType = inputType
            }

            bindSummaryEdit(binding.averageEd, isEditMode, sessionSummaryType, sessionSummary?.avg)
            bindSummaryEdit(binding.standardDeviationEd, isEditMode, sessionSummaryType, sessionSummary?.sd)
        }
        // Fields are enabled only in edit mode; the switch covers the whole layout, header row
        // included.
        setEnabledRecursively(this, isEditMode)
    }

    @JvmName("bindSessionSummariesOf")
    fun bindSessionSummaries(receiver: LinearLayout, sessionSummaries: List<SessionSummary>, isEditMode: Boolean) = receiver.bindSessionSummaries(sessionSummaries, isEditMode)

    /**
     * Turns a stored value into display text and a unit suffix. Example with metric units: a
     * distance of 100 yards goes through yardsToMeters to about 91.44 and prints "91.4"; a stored
     * angle of 95 prints "5" with "°". Null or the marker gives "" in edit mode, so the field
     * starts empty, and "-" otherwise, both with no suffix.
     */
    fun SessionSummary.Type.formatSummaryValue(value: Float?, isEditMode: Boolean = false): Pair<CharSequence, CharSequence> =
        if (value != null && value != Int.MIN_VALUE.toFloat()) {
            (when {
                isMetricUnits() && isDistanceType() -> yardsToMeters(value.toDouble())
                isMetricUnits() && isSpeedType() -> UnitConverter.milesToKilometers(value.toDouble())
                isAngleType() -> value.toDouble() - 90.0
                else -> value.toDouble()
            }.let { getDecimalFormat().format(it) } to getUnitSuffix())
        } else ((if (isEditMode) "" else "-") to "")

    @JvmName("formatSummaryValueOf")
    fun formatSummaryValue(receiver: SessionSummary.Type, value: Float?, isEditMode: Boolean = false) = receiver.formatSummaryValue(value, isEditMode)

    /**
     * Option list per practice type: WedgeProximity.DISTANCES, the stickTypes list for FULL_SWING,
     * and IronProximity.DISTANCES for any other type.
     */
    fun IndoorPracticeType.getOptionsFor(): List<Any> =
            when (this) {
                IndoorPracticeType.WEDGE_PROXIMITY -> WedgeProximity.DISTANCES
                IndoorPracticeType.FULL_SWING -> stickTypes
                else -> IronProximity.DISTANCES
            }

    @JvmName("getOptionsForOf")
    fun getOptionsFor(receiver: IndoorPracticeType) = receiver.getOptionsFor()

    @JvmName("collectSummariesOf")
    fun collectSummaries(layout: LinearLayout): List<SessionSummary> = layout.collectSummaries()

    @JvmName("bindLogHeaderOf")
    fun bindLogHeader(log: IndoorPracticeLog, titleTv: TextView, typeTv: TextView, dateTv: TextView, editing: Boolean = false) =
        log.bindLogHeader(titleTv, typeTv, dateTv, editing)

    fun bindSummaries(layout: LinearLayout, sessionSummaries: List<SessionSummary>, isEditMode: Boolean) =
        layout.bindSessionSummaries(sessionSummaries, isEditMode)

    /**
     * Reads the table back into new SessionSummary objects, one per tagged row, except
     * SMASH_FACTOR, which is never collected. Rows that are not found are skipped, so an unbuilt
     * table gives an empty list.
     */
    fun LinearLayout.collectSummaries(): List<SessionSummary> =
        Lists.newArrayList<SessionSummary>().apply {
            sessionSummaryTypes.filter { it != SessionSummary.Type.SMASH_FACTOR }.forEach { type ->
                this@collectSummaries.findViewWithTag<View>(type)?.let { FormBinding.bind(it) }?.run {
                    add(SessionSummary(type).apply {
                        // Empty fields become the Int.MIN_VALUE marker rather than being left out.
                        avg = parseSummaryValue(averageEd, type)
                        sd = parseSummaryValue(standardDeviationEd, type)
                    })
                }
            }
        }

    /**
     * Localized club name used on chips and in the header title; SW is reached through else.
     */
    fun IndoorStickType.getDisplay() =
            when (this) {
                IndoorStickType.DR -> ResourceIds4.stick_dr.getStringFromContextDefault()
                IndoorStickType.HYBIRD -> ResourceIds4.stick_hybrid.getStringFromContextDefault()
                IndoorStickType.I6 -> ResourceIds4.stick_i6.getStringFromContextDefault()
                IndoorStickType.I8 -> ResourceIds4.stick_i8.getStringFromContextDefault()
                IndoorStickType.PW -> ResourceIds4.stick_pw.getStringFromContextDefault()
                else -> ResourceIds4.stick_sw.getStringFromContextDefault()
            }
}
