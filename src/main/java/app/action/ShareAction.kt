/*
 * Reuses another action's type and payload object and adds the content string.
 */
package app.action

class ShareAction(action: Action, val content: String) : Action(action) {
    override fun toString(): String {
        return "ShareAction(actionType=$actionType, payload=$payload, content='$content')"
    }
}
