package com.cylaria.ui.features.startup.screens

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicBoolean

/** A plugin's place in the startup run. */
enum class AgentLog { PENDING, LOADING, SUCCESS, FAILED }

/** The loading overlay reads the same state the loader writes. */
typealias PluginLoadingState = StartupViewModel

/**
 * State of starting the installed MCP plugins at launch: the status line, the progress, each
 * plugin's status and messages, and whether the overlay is shown. [navigate] ends the run and
 * hides the overlay.
 */
class StartupViewModel(@JvmField val appContext: Context?) {

    val statusMessage = MutableStateFlow("")
    val message: StateFlow<String> get() = statusMessage

    private val _progress = MutableStateFlow(0f)
    val progress: MutableStateFlow<Float> = _progress

    val hasError = MutableStateFlow(false)

    /** True while the loader's own steps run (the started plugins report later). */
    val loading = AtomicBoolean(true)

    val pluginInfos = MutableStateFlow<List<PluginInfo>>(emptyList())
    val plugins: StateFlow<List<PluginInfo>> get() = pluginInfos

    val pluginErrors = MutableStateFlow<Map<String, String>>(emptyMap())

    private val _pluginDetails = MutableStateFlow<Map<String, String>>(emptyMap())
    /** Every message each plugin printed while starting, by plugin id. */
    val pluginDetails: StateFlow<Map<String, String>> = _pluginDetails.asStateFlow()

    private val _loadedCount = MutableStateFlow(0)
    val loadedCount: MutableStateFlow<Int> = _loadedCount
    private val _totalCount = MutableStateFlow(0)
    val totalCount: MutableStateFlow<Int> = _totalCount

    private val _isVisible = MutableStateFlow(true)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    /** The details card is open (otherwise the bubble is shown). */
    val toggleState = MutableStateFlow(false)
    val isExpanded: StateFlow<Boolean> get() = toggleState

    /** Navigation away from the loading state is still allowed. */
    val canNavigate = MutableStateFlow(true)

    private val _readyToFinish = MutableStateFlow(true)
    val readyToFinish: StateFlow<Boolean> = _readyToFinish.asStateFlow()

    var startupJob: Job? = null
    var onFinished: (() -> Unit)? = null

    fun setProgress(value: Float) {
        _progress.value = value
    }

    /** The plugins this run starts, all pending. */
    fun setRemotePlugins(ids: List<String>) {
        pluginInfos.value = ids.map { PluginInfo(id = it, displayName = it, status = AgentLog.PENDING) }
        _totalCount.value = ids.size
        _loadedCount.value = 0
    }

    fun setPluginStatus(pluginId: String, status: AgentLog, message: String) {
        pluginInfos.value = pluginInfos.value.map { if (it.id == pluginId) it.copy(status = status, message = message) else it }
        _loadedCount.value = pluginInfos.value.count { it.status == AgentLog.SUCCESS }
    }

    fun setPluginError(pluginId: String, message: String) {
        pluginErrors.value = pluginErrors.value + (pluginId to message)
        setPluginStatus(pluginId, AgentLog.FAILED, message)
    }

    /** Keeps [message] in the plugin's details, after what it printed before. */
    fun recordPluginMessage(pluginId: String, message: String) {
        val before = _pluginDetails.value[pluginId]
        _pluginDetails.value = _pluginDetails.value + (pluginId to if (before.isNullOrEmpty()) message else "$before\n$message")
    }

    fun toggleExpanded() {
        toggleState.value = !toggleState.value
    }

    fun hide() {
        _isVisible.value = false
    }

    /** Leaves the loading state: the overlay goes and no later step navigates again. */
    fun navigate() {
        canNavigate.value = false
        finish()
    }

    fun finish() {
        hide()
        onFinished?.invoke()
    }

    // A restart of the plugin loading (the chat workspace's DeferredAction) resets these and
    // starts the loader again.
    val isLoadComplete = MutableStateFlow(false)
    val isLoading = MutableStateFlow(false)
    val loadingJob: Job? get() = startupJob
    var progressJob: Job? = null
    val cancelRequested = AtomicBoolean(false)
    val pluginList: MutableStateFlow<List<PluginInfo>> get() = pluginInfos
    val pluginEntries = MutableStateFlow<List<Any?>>(emptyList())
    val hasFailed: MutableStateFlow<Boolean> get() = hasError

    /** Runs the startup plugin loader again in [scope], as MainActivity starts it at launch. */
    fun startPluginLoading(context: Context, scope: CoroutineScope) {
        loading.set(true)
        startupJob = scope.launch { PluginLoadingTask(this@StartupViewModel, context, scope)() }
    }
}
