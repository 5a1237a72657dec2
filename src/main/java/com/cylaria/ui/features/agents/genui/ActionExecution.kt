/*
 * Runs an ActionNode's steps through the bridge's execute and passes each event it yields to
 * onAction, in order.
 */
package com.cylaria.ui.features.agents.genui

suspend fun AgentBridge.executeActionNode(actionExpr: ActionNode, onAction: (ActionEvent) -> Unit) {
    for (evt in execute(actionExpr.steps)) {
        onAction(evt)
    }
}
