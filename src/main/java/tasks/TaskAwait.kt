/*
 * Suspends until a Google Play services Task finishes, then returns its result, throws its
 * exception, or cancels the coroutine. A task that is already complete is resolved at once without
 * suspending. A pending task gets a completion listener that runs on the thread completing it.
 */
package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    return awaitInternal(this, null)
}

private suspend fun <T> awaitInternal(task: Task<T>, cancellationSource: CancellationTokenSource?): T {
    when {
        !task.isComplete -> {
            return suspendCancellableCoroutine { cont ->
                task.addOnCompleteListener(ListenerExecutor, OnCompleteListener { completed ->
                    val e = completed.exception
                    // An exception takes precedence over the cancelled flag, and a cancelled task
                    // with no exception cancels the coroutine instead of resuming it.
                    if (e == null) {
                        if (completed.isCanceled) {
                            cont.cancel()
                        } else {
                            cont.resume(completed.result)
                        }
                    } else {
                        cont.resumeWithException(e)
                    }
                })
                // Only when a source is given does cancelling the coroutine also cancel the task.
                // await passes null, so the task keeps running after cancellation.
                if (cancellationSource != null) {
                    cont.invokeOnCancellation { cancellationSource.cancel() }
                }
            }
        }
        task.exception != null -> {
            throw task.exception!!
        }
        task.isCanceled -> {
            throw CancellationException("Task $task was cancelled normally.")
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            return task.result as T
        }
    }
}

/** Runs the task's completion listener on the thread that completes it. */
private object ListenerExecutor : java.util.concurrent.Executor {
    override fun execute(command: Runnable) = command.run()
}
