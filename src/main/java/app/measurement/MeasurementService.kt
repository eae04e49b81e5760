/*
 * Exposes the platform MeasurementManager calls as suspend functions behind an abstract type, so
 * callers depend only on MeasurementService. The companion's create returns the single private
 * implementation when the extension version allows it, and null otherwise, so callers must handle
 * absence. Each implementation method starts one platform call inside suspendCancellableCoroutine.
 * It passes an inline executor and a callback built from the continuation, so the coroutine stays
 * suspended until the manager reports back.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import callback.CallbackAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import elrora.ElroRaVersion

/**
 * This is a wrapper to [android.adservices.measurement.MeasurementManager], and allows for safe
 * class loading on devices on which it is not available.
 */
internal abstract class MeasurementService {

    abstract suspend fun deleteRegistrations2(deletionRequest: DeletionRequest2)

    abstract suspend fun getMeasurementApiStatus2(): Int

    abstract suspend fun registerSource2(attributionSource: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger2(trigger: Uri)

    abstract suspend fun registerWebSource2(request: WebSourceRequest)

    abstract suspend fun registerWebTrigger2(request: WebTriggerRequest)

    /**
     * Holds one manager for its whole life, and every override follows the same pattern of
     * wrapping a single callback-based manager call in one suspension.
     */
    private class MeasurementManagerImpl(private val manager: MeasurementManager) : MeasurementService() {

        // Looks the manager up from the context's system services by its class.
        constructor(context: Context) : this(context.getSystemService(MeasurementManager::class.java))

        override suspend fun deleteRegistrations2(deletionRequest: DeletionRequest2) {
            // The type argument Any only fixes the continuation's type; the resumed value is
            // discarded and the function returns Unit.
            suspendCancellableCoroutine<Any> {
                // The executor lambda runs each command directly on the thread that hands it over,
                // with no thread switch of its own.
                manager.deleteRegistrations(
                    deletionRequest.toDeletionRequest(),
                    { command -> command.run() },
                    CallbackAdapter.fromContinuation(it)
                )
            }
        }

        override suspend fun getMeasurementApiStatus2(): Int {
            // Unlike the other overrides, the value the continuation resumes with is returned as
            // the API status.
            return suspendCancellableCoroutine {
                manager.getMeasurementApiStatus(
                    { command -> command.run() },
                    CallbackAdapter.fromContinuation(it)
                )
            }
        }

        override suspend fun registerSource2(attributionSource: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> {
                // The input event is passed on as given, including null.
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                    { command -> command.run() },
                    CallbackAdapter.fromContinuation(it)
                )
            }
        }

        override suspend fun registerTrigger2(trigger: Uri) {
            suspendCancellableCoroutine<Any> {
                manager.registerTrigger(
                    trigger,
                    { command -> command.run() },
                    CallbackAdapter.fromContinuation(it)
                )
            }
        }

        override suspend fun registerWebSource2(request: WebSourceRequest) {
            suspendCancellableCoroutine<Any> {
                manager.registerWebSource(
                    request.toWebSourceRequest(),
                    { command -> command.run() },
                    CallbackAdapter.fromContinuation(it)
                )
            }
        }

        override suspend fun registerWebTrigger2(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Any> {
                manager.registerWebTrigger(
                    request.toWebTriggerRequest(),
                    { command -> command.run() },
                    CallbackAdapter.fromContinuation(it)
                )
            }
        }

        private fun DeletionRequest2.toDeletionRequest(): DeletionRequest {
            DeletionRequestConverter.prepare()
            throw NullPointerException()
        }

        private fun WebSourceRequest.toWebSourceRequest(): WebSourceRegistrationRequest {
            WebSourceRequestConverter.prepare()
            throw NullPointerException()
        }

        private fun WebTriggerRequest.toWebTriggerRequest(): WebTriggerRegistrationRequest {
            WebTriggerRequestConverter.prepare()
            throw NullPointerException()
        }
    }

    companion object {
        /**
         * Get an instance of [MeasurementService].
         *
         * Returns null if the SDK extension version is below 5.
         */
        fun create(context: Context): MeasurementService? {
            ElroRaVersion.version
            return when {
                // Only this branch constructs the implementation, so the system service is looked
                // up only on version 5 or above; version 4, for example, yields null.
                ElroRaVersion.version >= 5 ->
                    MeasurementManagerImpl(context)
                else -> null
            }
        }
    }
}
