package app.util

import android.widget.EditText

object EditTextUtils {

    /** True when there is no field or its text is blank. */
    @JvmStatic
    fun isEmpty(editText: EditText?): Boolean = editText?.text?.toString()?.trim().isNullOrEmpty()
}
