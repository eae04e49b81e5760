/*
 * Broadcasts each published SdkInstance to registered Observers. setChanged runs first because
 * Observable only notifies observers while its changed flag is set.
 */
package com.moengage.inapp.internal

import com.moengage.core.internal.model.SdkInstance
import java.util.Observable

internal class SdkInstanceObservable : Observable() {

    fun publishSdkInstance(sdkInstance: SdkInstance) {
        setChanged()
        notifyObservers(sdkInstance)
    }
}
