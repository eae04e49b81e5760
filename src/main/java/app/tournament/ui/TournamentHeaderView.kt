/*
 * A header view that inflates a three-text layout into itself. It fills that layout either with a
 * club and course for the current user or with a tournament's name, subtitle and start day.
 */
package app.tournament.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.date.DateDialogUtil
import app.resources.ResourceIds4
import androidx.core.text.toSpannable
import app.ui.binding.ThreeTextBinding3
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper.describeSubtitle
import com.raldalin.i8birdies.util.AppUtil

class TournamentHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ThreeTextBinding3.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default timestamp is evaluated on each call, so leaving it out uses
     * AppUtil.getApiTimeB() at that moment. The title falls back to the ANY_COUR string when
     * formatCourseTitle returns null. The time is appended after four spaces only when showTime is
     * true.
     */
    fun bindClubCourse(
        clubId: ClubId,
        courseId: CourseId,
        timestamp: Long = AppUtil.getApiTimeB(),
        showTime: Boolean = false
    ) {
        with(binding) {
            // Drawables are cleared before the text shows the user's short display name, or an
            // empty name when there is no name card.
            thirdText.setCompoundDrawables(null, null, null, null)
            thirdText.text = AppUtil.formatString(
                ResourceIds4.USER_HOLE,
                UserManager.instance.nameCard?.shortDisplayName.orEmpty()
            )
            firstText.text = ScheduledRoundHelper.formatCourseTitle(clubId, courseId, 70)
                ?: AppUtil.getString(ResourceIds4.ANY_COUR).toSpannable()
            secondText.text = if (showTime) {
                ScheduledRoundHelper.formatDate(timestamp) +
                        "    " + ScheduledRoundHelper.formatTime(timestamp)
            } else {
                ScheduledRoundHelper.formatDate(timestamp)
            }
        }
    }

    /**
     * Leaves the third text's drawables as they are. An unset duration shows the START_TIME
     * string. Otherwise the start day is formatted in the registration's time zone id, which is
     * null when there is no registration.
     */
    fun bindTournament(entry: TournamentEntry) {
        with(binding) {
            thirdText.text = entry.tournament.name
            firstText.text = entry.describeSubtitle()
            secondText.text =
                if (TournamentEntryHelper.isDurationUnset(entry.tournament.duration)) {
                    AppUtil.getString(ResourceIds4.START_TIME)
                } else {
                    DateDialogUtil.formatDayKey(entry.tournament.duration.start, entry.tournamentRegistration?.timeZoneId)
                }
        }
    }
}
