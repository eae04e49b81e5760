package resources

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/** The colour that marks the selected or adjusted value. */
fun highlightColor(): Int = AppUtil.getColor(R.color.highlight)

/** Background of a table's odd rows. */
fun stripeColor(): Int = AppUtil.getColor(R.color.background_secondary)

/** Background of a table's even rows. */
fun rowColor(): Int = AppUtil.getColor(R.color.background_primary)

/** The drawable of this resource id. */
fun Int.loadDrawable(): Drawable? = ContextCompat.getDrawable(AppUtil.appContext, this)
