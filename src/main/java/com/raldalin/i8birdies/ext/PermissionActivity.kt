/*
 * Callers start it with the permission names as a string array list under EXTRA_PERMISSION_LIST,
 * then read the result code. The launcher is registered in a field initializer, before the
 * activity is created, as the Activity Result API requires. Its callback sets the result and
 * finishes.
 */
package com.raldalin.i8birdies.ext

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Asks for the permissions listed in the "extra_permission_list" extra and finishes with
 * RESULT_OK when all of them are granted, else RESULT_CANCELED.
 */
class PermissionActivity : FragmentActivity() {

    private val request = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        setResult(if (results.isNotEmpty() && results.values.all { it }) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayListExtra(EXTRA_PERMISSION_LIST).orEmpty()
        // With no permissions to ask for, it cancels at once instead of launching an empty
        // request.
        if (permissions.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else if (savedInstanceState == null) {
            request.launch(permissions.toTypedArray())
        }
    }

    companion object {
        const val EXTRA_PERMISSION_LIST = "extra_permission_list"
    }
}
