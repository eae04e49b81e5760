/*
 * Reuses another action's type and payload and adds a notification tag; toString joins two string
 * literals to build its text.
 */
package app.action

class DismissAction(action: Action, val notificationTag: String) : Action(action) {
    override fun toString(): String {
        return "DismissAction(actionType=$actionType, payload=$payload, " +
                "notificationTag=$notificationTag)"
    }
}
