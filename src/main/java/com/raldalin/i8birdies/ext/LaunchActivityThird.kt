/*
 * Holds a target activity class and extras and, when invoked with a fragment and request code,
 * starts that activity for a result from the fragment.
 */
package com.raldalin.i8birdies.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class LaunchActivityThird(
        private val bundle: Bundle,
        private val activityClass: Class<out Activity>
): (Fragment, Int) -> Unit {

    override fun invoke(fragment: Fragment, requestCode: Int) {
        val context = fragment.context
        // The activity to launch is the one the caller names.
        val intent = Intent(context, activityClass)
        // Extras are copied in, so later changes to the bundle do not reach this intent.
        intent.putExtras(bundle)
        fragment.startActivityForResult(intent, requestCode)
    }

}
