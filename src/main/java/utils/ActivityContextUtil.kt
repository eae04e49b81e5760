package utils

import android.app.Activity
import android.content.Context
import app.util.AppUtils
import com.selvoza.framework.getActivity
import java.util.concurrent.ExecutorService

object ActivityContextUtil {
    /** The activity a context belongs to. */
    @JvmStatic
    fun getTActivity(context: Context): Activity = context.getActivity()

    /** Runs file and network work off the main thread. */
    @JvmField
    val executor: ExecutorService = AppUtils.ioExecutor
}
