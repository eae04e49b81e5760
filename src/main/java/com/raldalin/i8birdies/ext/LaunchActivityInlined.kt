package com.raldalin.i8birdies.ext

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class LaunchActivityInlined(
        private val bundle: Bundle
) : (Fragment, Int) -> Unit {
    override fun invoke(fragment: Fragment, requestCode: Int) {
        val context = fragment.context
        // Placeholder class; the inlined caller substitutes the reified activity type
        val intent = Intent(context, Any::class.java)
        // Every key in bundle becomes an extra that the launched activity can read from its
        // intent.
        intent.putExtras(bundle)
        // The result goes to this fragment's onActivityResult, matched by requestCode.
        fragment.startActivityForResult(intent, requestCode)
    }
}
