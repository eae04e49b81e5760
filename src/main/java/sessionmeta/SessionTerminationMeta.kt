/*
 * An immutable value pairing a session termination type with the test in-app metadata.
 */
package sessionmeta

import com.moengage.inapp.internal.model.enums.SessionTerminationType
import com.moengage.inapp.internal.model.testinapp.TestInAppMeta

data class SessionTerminationMeta(
    val sessionTerminationType: SessionTerminationType, val testInAppMeta: TestInAppMeta
)
