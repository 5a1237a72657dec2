package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ApiKeyStatus
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * The availability test of one config's API key pool, as the key-pool section shows it: each key
 * asks the provider for its model list; a key that gets it is available, any other is not. The
 * keys' statuses are stored in the config, so the chat's key rotation skips unavailable keys.
 */
class ApiKeyPoolAvailabilityTester(val configId: String, val configManager: ConfigManager) {
    private val _state = MutableStateFlow(ApiKeyPoolTestState())
    val state: StateFlow<ApiKeyPoolTestState> = _state.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    /**
     * Tests the pool ([useApiKeyPool]) or else the single key, [concurrency] keys at a time. A
     * paused run goes on with the keys not tested yet; otherwise every key is tested again.
     * [onPoolUpdated] gets the pool after each key.
     */
    fun startOrResume(
        context: Context,
        singleApiKey: String,
        config: ModelConfig,
        useApiKeyPool: Boolean,
        pool: List<ApiKeyEntry>,
        concurrency: Int,
        onPoolUpdated: (List<ApiKeyEntry>) -> Unit
    ) {
        if (job?.isActive == true) return
        val resume = _state.value.paused
        val keys = if (useApiKeyPool) {
            if (resume) pool else pool.map { it.copy(status = ApiKeyStatus.UNTESTED) }
        } else {
            listOf(ApiKeyEntry(id = "single", key = singleApiKey))
        }
        val toTest = keys.filter { it.status == ApiKeyStatus.UNTESTED }
        if (!resume) {
            _state.value = ApiKeyPoolTestState(totalToTest = toTest.size)
            if (useApiKeyPool) onPoolUpdated(keys)
        }
        _state.update { it.copy(running = true, paused = false) }
        val current = keys.toMutableList()
        val lock = Mutex()
        job = scope.launch {
            val permits = Semaphore(concurrency.coerceAtLeast(1))
            coroutineScope {
                for (entry in toTest) launch {
                    permits.withPermit {
                        val result = ModelListFetcher.getModelsList(context, entry.key, config.apiEndpoint, config.apiProviderType)
                        val status = if (result.isSuccess) ApiKeyStatus.AVAILABLE else ApiKeyStatus.UNAVAILABLE
                        lock.withLock {
                            val i = current.indexOfFirst { it.id == entry.id }
                            if (i >= 0) current[i] = current[i].copy(status = status)
                            _state.update {
                                it.copy(
                                    tested = it.tested + 1,
                                    available = it.available + if (result.isSuccess) 1 else 0,
                                    unavailable = it.unavailable + if (result.isSuccess) 0 else 1,
                                    lastError = result.exceptionOrNull()?.message ?: it.lastError
                                )
                            }
                            if (useApiKeyPool) {
                                val updated = current.toList()
                                onPoolUpdated(updated)
                                configManager.updateModelConfig(configId) { it.copy(apiKeyPool = updated) }
                            }
                        }
                    }
                }
            }
            _state.update { it.copy(running = false) }
        }
    }

    /** Stops the run; the keys not tested yet wait for [startOrResume]. */
    fun pause() {
        if (job?.isActive != true) return
        job?.cancel()
        _state.update { it.copy(running = false, paused = true) }
    }
}
