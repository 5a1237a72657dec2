/*
 * Routes a single callback value into McpViewModel, with the action chosen by kind: kind 0
 * replaces the environment-variable map, and any other kind passes a PluginState to the
 * deploy-status handler.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.data.mcp.plugins.PluginState
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.DeployPluginAction
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel

class McpCallbackAdapter(private val viewModel: McpViewModel, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // A value that is not a Map throws ClassCastException; the key and value types are
                // not checked by this cast.
                viewModel.envVars.value = value as Map<String, String>
                Unit
            }
            else -> {
                // Returns whatever handleDeployStatus returns, while kind 0 returns Unit.
                DeployPluginAction.handleDeployStatus(viewModel, value as PluginState)
            }
        }
    }
}
