/*
 * Wraps an existing action, sharing its type and payload object, and adds a number string.
 */
package app.action

class CallAction(action: Action, val number: String) : Action(action) {
    override fun toString(): String {
        return "CallAction(actionType=$actionType, payload=$payload, number='$number')"
    }
}
