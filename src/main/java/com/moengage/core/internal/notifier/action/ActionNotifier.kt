/*
 * Turns tracked events and user attributes into ActionData payloads and hands them to each
 * registered ActionObserver. Each tracking method builds a data map from its input, wraps it with
 * an Action and shouldHandleAsync set to true, and passes it to notifyObservers. notifyObservers
 * calls the observers in the order they were added. Exceptions from building the map or from an
 * observer are logged rather than passed back to the caller.
 */
package com.moengage.core.internal.notifier.action

import com.moengage.core.internal.data.DataUtils
import com.moengage.core.internal.data.events.transformAttributes
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.UserAttribute
import datamap.buildDataMap
import java.util.Collections
import org.json.JSONObject

internal class ActionNotifier(private val sdkInstance: SdkInstance) {

    private val tag = "Core_ActionNotifier"

    /**
     * A synchronized LinkedHashSet, so adding the same observer twice keeps one entry and
     * iteration follows insertion order.
     */
    private val observers: MutableSet<ActionObserver>

    init {
        observers = Collections.synchronizedSet(
            LinkedHashSet()
        )
    }

    fun addObserver(observer: ActionObserver) {
        observers.add(observer)
    }

    private fun notifyObservers(data: ActionData) {
        try {
            sdkInstance.logger.print { "$tag notifyObservers() : Notifying observers - $data" }
            // Iterating a synchronized set needs its lock held manually; this also keeps
            // addObserver from changing the set mid-loop, which would throw
            // ConcurrentModificationException.
            synchronized(observers) {
                observers.forEach {
                    // Each observer gets its own catch, so one failing observer does not stop the
                    // rest from being notified.
                    try {
                        it.onAction(data = data)
                    } catch (e: Throwable) {
                        sdkInstance.logger.print(1, e) {"$tag notifyObservers() : "}
                    }
                }
            }
        } catch (e: Throwable) {
            // Catches failures outside the per-observer calls, such as one raised while building
            // the log message.
            sdkInstance.logger.print(1, e) {"$tag notifyObservers() : "}
        }
    }

    fun onEventTracked(event: Event) {
        try {
            val data = buildDataMap {
                put("eventName", event.name)
                put("eventAttributes", event.attributes)
                // Observers receive both the raw attributes and their transformAttributes form.
                put("eventAttributeTransformed", transformAttributes(event.attributes))
                put("isInteractive", event.isInteractive)
                // If this JSONObject constructor throws, the outer catch logs the error and no
                // observer is notified for this event.
                put("datapoint", JSONObject(event.datapoint))
            }
            sdkInstance.logger.print{"$tag onEventTracked() : Data: $data"}
            notifyObservers(ActionData(Action.EVENT_TRACKED, shouldHandleAsync = true, data))
        } catch (e: Throwable) {
            sdkInstance.logger.print(1, e) {"$tag onEventTracked() : "}
        }
    }

    fun onUserAttributeTracked(attribute: UserAttribute) {
        try {
            val data = buildDataMap {
                put("name", attribute.name)
                put("value", attribute.value)
                // The datatype is the string form of DataUtils.getDataType for the value, sent
                // alongside the raw value.
                put("datatype", DataUtils.getDataType(attribute.value).toString())
            }
            sdkInstance.logger.print { "$tag onUserAttributeTracked() : Data: $data" }
            notifyObservers(ActionData(Action.USER_ATTRIBUTE_TRACKED, shouldHandleAsync = true, data))
        } catch (e: Throwable) {
            sdkInstance.logger.print(1, e) {"$tag onUserAttributeTracked() : "}
        }
    }
}
