/*
 * Builds one rounded button for each LieAngel value, stacked in declaration order, and keeps their
 * styling in step with the selection held by ClubRecStore. Each button is tagged with its angel; a
 * tap saves that angel together with the location from the last bind and then restyles every
 * child. updateButtons asks ClubRecStore for the current selection each time, passing the
 * includeHazard flag that bind sets, so only bind changes which selection and highlight rules
 * apply.
 */
package app.club.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.elevation.DigitalCaddyHelper
import app.geo.ShotContext
import app.resources.ResourceIds
import app.resources.applyColorSpan
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPx
import app.view.dpToPxInt
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.scoring.playslike.LieAngel
import com.raldalin.i8birdies.util.AppUtil
import kotlin.math.abs

/**
 * Vertical list that lets the user select one of the pre-defined stance adjustments defined by
 * [LieAngel]. Selections are persisted through [ClubRecStore].
 */
class LieAngleListView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ClubBindable {
    /** Whether the bound shot is the first one, see [ShotContext.isFirstShot]. */
    private var includeHazard = true

    /** Location passed to [bind], used when persisting new lie angle overrides. */
    private var location: GeoPoint? = null

    init {
        orientation = VERTICAL
        setPadding(0, 15.dpToPxInt(), 0, 15.dpToPxInt(),)
        for ((index, angel) in LieAngel.values().withIndex()) {
            val label = if (angel.offset > 0) DigitalCaddyHelper.aheadLabel else DigitalCaddyHelper.behindLabel
            // One marker per unit of offset, so offset -2 gives two behind labels, while offset 0
            // gives the empty range 1..0 and no markers at all.
            val labels = (1..abs(angel.offset)).joinToString(separator = "") { label }
            // The color 0 is only paired with offset 0, whose marker string is empty, so it never
            // shows.
            val color = if (angel.offset > 0) {
                AppUtil.getColor(ColorRes.highlight)
            } else if (angel.offset < 0) {
                AppUtil.getColor(ColorRes.negative)
            } else 0
            val button = RoundedTextView(context).apply {
                text =
                    SpannableStringBuilder().append(AppUtil.getString(angel.titleRes)).append(labels.applyColorSpan(color))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                setTextColorRes(ColorRes.onPrimary)
                setTypeface(null, Typeface.BOLD)
                setCornerRadius(8.dpToPx())
                gravity = Gravity.CENTER
            }
            // Weight 1 in a vertical layout splits any spare height evenly across the buttons.
            val params = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                1f
            )
            // Only the first button has no top gap, so the 15dp padding set above is the whole top
            // inset.
            params.setMargins(
                10.dpToPxInt(),
                (if (index == 0) 0 else 5).dpToPxInt(),
                10.dpToPxInt(),
                0
            )
            addView(button, params)
            // updateButtons casts every child to TextView and its tag to LieAngel, so any child
            // added to this layout must be a text view carrying such a tag.
            button.tag = angel
            button.setOnClickListener {
                // location stays null until bind is called, so a tap before binding saves with a
                // null location.
                ClubRecStore.saveLieAngel(angel, location)
                updateButtons()
            }
        }
        // This first styling pass uses the default includeHazard of true.
        updateButtons()
    }

    /**
     * Apply selected/unselected styling to each button; the selected one is highlighted when
     * [ClubRecStore.isHazardHighlighted] says so.
     */
    private fun updateButtons() {
        for (i in 0 until childCount) {
            val button = getChildAt(i) as TextView
            val angle = button.tag as LieAngel
            val isSelected = angle == ClubRecStore.getSelectedLieAngel(includeHazard)
            val label = if (angle.offset > 0) DigitalCaddyHelper.aheadLabel else DigitalCaddyHelper.behindLabel
            val labels = (1..abs(angle.offset)).joinToString(separator = "") { label }
            // The selected button shows its markers in onPrimary against its filled background;
            // unselected ones use highlight for ahead and negative for the rest, where offset 0
            // has no markers anyway.
            val color = AppUtil.getColor(
                if (isSelected) ColorRes.onPrimary
                else if (angle.offset > 0) ColorRes.highlight
                else ColorRes.negative
            )
            button.text =
                SpannableStringBuilder().append(AppUtil.getString(angle.titleRes)).append(labels.applyColorSpan(color))
            if (isSelected) {
                // The fill of the selected button depends on the store's hazard check for the
                // current includeHazard value.
                if (ClubRecStore.isHazardHighlighted(includeHazard)) {
                    button.setBackgroundColor(AppUtil.getColor(ColorRes.highlight))
                } else {
                    button.setBackgroundColor(AppUtil.getColor(ColorRes.primary))
                }
            } else {
                button.setBackgroundResource(ResourceIds.lieAngleButtonBackground)
            }
        }
    }

    /** Bind to persisted overrides for the current shot and refresh the button states. */
    override fun bind(
        courseName: String?,
        clubRec: ShotContext,
        geoPoint: GeoPoint?
    ) {
        this.location = geoPoint
        this.includeHazard = clubRec.isFirstShot
        updateButtons()
    }
}
