/*
 * Reuses another action's type and payload object and adds the text to copy.
 */
package app.action

class CopyAction(action: Action, val textToCopy: String) : Action(action) {
    override fun toString(): String {
        return "CopyAction(actionType=$actionType, payload=$payload, textToCopy='$textToCopy')"
    }
}
