package threading

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Runs work off the main thread, on a pool that grows as tasks come and reuses idle threads. */
object BackgroundExecutor {
    @JvmStatic
    val executor: ExecutorService = Executors.newCachedThreadPool()

    fun submit(task: Runnable): Future<*> = executor.submit(task)
}
