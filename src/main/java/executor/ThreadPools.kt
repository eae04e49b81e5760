package executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Shared background executors. */
object ThreadPools {

    /** For file and network work; threads are made as needed and reused. */
    @JvmStatic
    val ioExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }
}
