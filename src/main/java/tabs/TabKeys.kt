package tabs

import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.activity.HomeActivity

/**
 * The tracking name of home tab [tabIndex] ("courses_tab", ...), as HomeActivity names its tabs;
 * empty when the home screen is not open or shows another tab.
 */
fun getTabKey(tabIndex: Int): String {
    val home = ActivityTracker.findActivity<HomeActivity>(HomeActivity::class.java) ?: return ""
    return if (home.currentTabIndex == tabIndex) home.currentTabName() else ""
}

@JvmName("tabKeyOf")
fun Int.getTabKey(): String = getTabKey(this)
