package playing

import android.content.Context
import app.playing.showImportRoundDialog

/** Enters a round played earlier: offers the ways to import it, with no course chosen yet. */
fun Context.enterPastRound() = showImportRoundDialog(this)
