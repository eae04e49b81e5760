/*
 * Reuses another action's type and payload and adds a free-form custom payload string.
 */
package app.action

class CustomAction(action: Action, val customPayload: String) : Action(action) {
    override fun toString(): String {
        return "CustomAction(actionType=$actionType, payload=$payload, customPayload='$customPayload')"
    }
}
