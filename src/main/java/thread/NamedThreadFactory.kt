package thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread factory to create threads with common name. It will also maintain check for total threads
 * created.
 *
 * @param tag A way to identify the module in system logs.
 */
class NamedThreadFactory private constructor(private val tag: String) : ThreadFactory {

    companion object {
        fun create(tag: String): NamedThreadFactory = NamedThreadFactory(tag)
    }

    /**
     * Starts at 1, so the first thread is named "<tag>-1". It is atomic because newThread may be
     * called from several threads at once.
     */
    private val threadCounter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, ThreadNames.buildThreadName(tag, threadCounter.getAndIncrement()))
    }
}
