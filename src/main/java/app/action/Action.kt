/*
 * Holds an action's type string and JSON payload; the copy constructor lets subclasses reuse both
 * fields from an existing action.
 */
package app.action

import org.json.JSONObject

public open class Action(val actionType: String, val payload: JSONObject) {

    constructor(action: Action) : this(action.actionType, action.payload)

    override fun toString(): String {
        return "Action(actionType='$actionType', payload=$payload)"
    }

}
