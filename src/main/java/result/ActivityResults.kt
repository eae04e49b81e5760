package result

import android.app.Activity

/** Reports success to the screen that started this one; the caller finishes it afterwards. */
fun Activity.deliverResult() = setResult(Activity.RESULT_OK)
