/*
 * Builds an explicit Intent for a stored activity class and extras, then starts it for a result
 * from whichever fragment and request code are given at call time.
 */
package com.raldalin.i8birdies.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class LaunchActivityInlined(
        private val bundle: Bundle,
        private val activityClass: Class<out Activity>
) : (Fragment, Int) -> Unit {
    override fun invoke(fragment: Fragment, requestCode: Int) {
        val context = fragment.context
        // The activity to launch is the one the caller names.
        val intent = Intent(context, activityClass)
        intent.putExtras(bundle)
        // The result comes back through this fragment's onActivityResult, matched by requestCode.
        fragment.startActivityForResult(intent, requestCode)
    }
}
