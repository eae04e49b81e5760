/*
 * Supplies a timestamp elapsed check and a bottom menu for importing a round whose two items start
 * ImportedRoundSettingActivity with true or false.
 */
package app.playing

import android.content.Context
import app.resources.ResourceIds4
import app.util2.Clock
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.scoring.roundsettings.ImportedRoundSettingActivity
import kotlin.Pair

/**
 * True when at least offset milliseconds separate now from the receiver: receiver 1000, now 5000
 * and offset 4000 give true. Offset has no default, so callers pass it by name.
 */
fun Long.isElapsed(now: Long = Clock.now(), offset: Long): Boolean =
    (now - this) >= offset

fun showImportRoundDialog(context: Context, courseInfo: Pair<Club2, CourseId>? = null) {
    BottomMenuDialog.Builder(context).apply {
        addItemRes(ResourceIds4.importRoundPrimaryItem) {
            ImportedRoundSettingActivity.start(context.getActivity() as BaseActivity, true, courseInfo)
        }
        addItemRes(ResourceIds4.importRoundSecondaryItem) {
            ImportedRoundSettingActivity.start(context.getActivity() as BaseActivity, false, courseInfo)
        }
        setTitleRes(ResourceIds4.importRoundDialogTitle)
    }.show4()
}
