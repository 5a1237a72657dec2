package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.plugins.DefaultPlugin
import com.cylaria.data.mcp.plugins.FailedStatus
import com.cylaria.data.mcp.plugins.McpDeployer
import com.cylaria.data.mcp.plugins.PluginBase
import com.cylaria.data.mcp.plugins.PluginChecker
import com.cylaria.data.mcp.plugins.PluginState
import com.cylaria.data.mcp.plugins.Success
import com.cylaria.data.mcp.plugins.SuccessStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Deploys installed MCP plugins from the packages screen: works out a plugin's deploy commands,
 * runs them through [McpDeployer] and, once the plugin is deployed, starts it through the bridge
 * and registers its tools.
 */
class McpViewModel(val context: Context) : ViewModel() {

    val repository = McpRepository(context)

    /** Finds an installed plugin's directory. */
    val pathResolver: McpRepository get() = repository

    val deployer = McpDeployer(context)

    /** The deploy's state: idle ([DefaultPlugin]), in progress, deployed or failed. */
    val pluginState = MutableStateFlow<PluginState>(DefaultPlugin.INSTANCE)

    val status: MutableStateFlow<PluginState> get() = pluginState

    /** The deploy commands worked out for the plugin, for the user to edit. */
    val analysisResults = MutableStateFlow<List<String>>(emptyList())

    /** The deploy commands of the plugin being deployed. */
    val pluginTools = MutableStateFlow<List<String>>(emptyList())

    /** Environment variables (keys and tokens) the plugin's server gets. */
    val envVars = MutableStateFlow<Map<String, String>>(emptyMap())

    val authValues: MutableStateFlow<Map<String, String>> get() = envVars

    val _deployOutput = MutableStateFlow<List<String>>(emptyList())
    /** The deploy commands' output lines. */
    val deployOutput: StateFlow<List<String>> = _deployOutput.asStateFlow()

    /** Ids of the plugins being deployed. */
    val pending = MutableStateFlow<Set<String>>(emptySet())

    /** The plugin the deploy state is about. */
    val currentDeployingPlugin = MutableStateFlow<String?>(null)

    /** Starts deploying [pluginId] afresh: its commands are worked out, then run. */
    fun deploy(pluginId: String) {
        reset(pluginId)
        viewModelScope.launch { AnalyzePluginDeployment(this@McpViewModel, pluginId).run() }
    }

    /** Works out [pluginId]'s deploy commands into [analysisResults] for the user to edit. */
    fun analyze(pluginId: String) {
        reset(pluginId)
        val path = repository.getPluginPath(pluginId) ?: return
        viewModelScope.launch { AnalyzePluginAction(this@McpViewModel, pluginId, path)() }
    }

    private fun reset(pluginId: String) {
        currentDeployingPlugin.value = pluginId
        pluginState.value = DefaultPlugin.INSTANCE
        pluginTools.value = emptyList()
        analysisResults.value = emptyList()
        _deployOutput.value = emptyList()
    }

    /**
     * Deploys [pluginId] with [commands] (none: those the deployer works out) and then starts it;
     * a start that fails is reported as a failed state.
     */
    suspend fun deploy(pluginId: String, commands: List<String>) {
        val path = repository.getPluginPath(pluginId)
        currentDeployingPlugin.value = pluginId
        pending.value = pending.value + pluginId
        try {
            if (path != null && !path.startsWith("virtual://")) {
                DeployPluginAction(this, pluginId, path, commands)()
                if (pluginState.value !is SuccessStatus) return
            }
            var failure: String? = null
            val started = PluginChecker(context).check(pluginId, { state: PluginBase -> failure = message(state) ?: failure }, true)
            if (!started) pluginState.value = FailedStatus(failure ?: "")
            repository.refresh()
        } finally {
            pending.value = pending.value - pluginId
        }
    }

    fun deployPlugin(pluginId: String) = deploy(pluginId)

    private fun message(state: PluginBase): String? = when (state) {
        is Success -> null
        is com.cylaria.data.mcp.plugins.Failed -> state.message
        is com.cylaria.data.mcp.plugins.TerminalServiceUnavailable -> state.message
        else -> null
    }

    /** The publish form's draft (the market's draft file), saved by SavePluginDraft. */
    val draftPreferences: android.content.SharedPreferences
        get() = context.getSharedPreferences(MCPMarketViewModel.DRAFT_PREFS_NAME, Context.MODE_PRIVATE)
}
