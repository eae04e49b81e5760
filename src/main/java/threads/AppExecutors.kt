package threads

import app.util.AppUtils
import java.util.concurrent.Executor

/** The app's shared background executors. */
object AppExecutors {
    /** For file and network work. */
    val io: Executor
        get() = AppUtils.ioExecutor
}
