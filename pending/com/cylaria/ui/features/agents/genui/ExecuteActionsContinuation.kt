/*
 * Executes the action's steps through this bridge, then passes each returned event, in order, to
 * onAction.
 */
package com.cylaria.ui.features.agents.genui

suspend fun AgentBridge.executeActionsContinuation(
    action: ActionNode,
    onAction: ActionCallback
) {
    val events = this.execute(action.steps)

    events.forEach { event ->
        onAction(event)
    }
}
