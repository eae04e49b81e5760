/*
 * Reuses another action's type and payload and adds a track type, a name and a value that may be
 * null.
 */
package app.action

class TrackAction(action: Action, val trackType: String, val value: String?, val name: String) : Action(action) {
    override fun toString(): String {
        return "TrackAction(actionType=$actionType, payload=$payload, trackType='$trackType', value=$value, name='$name')"
    }
}
