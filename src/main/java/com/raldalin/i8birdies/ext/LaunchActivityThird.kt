package com.raldalin.i8birdies.ext

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class LaunchActivityThird(
        private val bundle: Bundle
): (Fragment, Int) -> Unit {

    override fun invoke(fragment: Fragment, requestCode: Int) {
        val context = fragment.context
        // Placeholder class; the inlined caller substitutes the reified activity type
        val intent = Intent(context, Any::class.java)
        // Every key in bundle is copied as an extra onto the launching intent.
        intent.putExtras(bundle)
        // The result returns to this fragment, not its host activity, tagged with requestCode.
        fragment.startActivityForResult(intent, requestCode)
    }

}
