package com.raldalin.i8birdies.improve.instantswing

import com.raldalin.i8birdies.improve.instantswing.view.SwingStats
import com.selvoza.framework.util.JkLog

/** Every status the stats view is asked to show, before its own filtering, goes to the log. */
fun InstantSwingActivity.notifySwingStats(current: SwingStats, requested: SwingStats) {
    JkLog.logInfo("InstantSwingActivity", "swing stats $current -> $requested")
}
