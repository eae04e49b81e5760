/*
 * Base activity for screens that work on one league entry, read from the launching intent and
 * cached. Finishing closes every other tracked activity of this kind, then this one.
 */
package app.league

import androidx.viewbinding.ViewBinding
import android.app.Activity
import app.activity.BaseBindingActivity
import app.lifecycle.ActivityTracker
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Entry

abstract class LeagueEntryActivity<T : ViewBinding> : BaseBindingActivity<T>() {
    companion object {
        private fun LeagueEntryActivity<*>.readEntryExtra(): League2Entry =
            getSerializableExtra2("LEAGUE_ENTRY") as League2Entry
    }

    /**
     * The extra is read and cast only on first use; a missing or wrong-typed extra fails at that
     * point.
     */
    private val entryLazy: Lazy<League2Entry> = lazy { readEntryExtra() }

    override fun finishOtherActivities() {
        ActivityTracker.getTypeActivitys(Activity::class.java)
            .filterIsInstance(LeagueEntryActivity::class.java)
            .forEach { if (it != this) it.finish() }
        finish()
    }

    protected fun getLeague2(): League2 = getEntry().league

    protected fun getEntry(): League2Entry = entryLazy.value
}
