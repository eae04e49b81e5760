/*
 * Reuses another action's type and payload object and adds an integer hoursAfterClick count.
 */
package app.action

class SnoozeAction(action: Action, val hoursAfterClick: Int) : Action(action) {
    override fun toString(): String {
        return "SnoozeAction(actionType=$actionType, payload=$payload, " +
                "hoursAfterClick=$hoursAfterClick)"
    }
}
