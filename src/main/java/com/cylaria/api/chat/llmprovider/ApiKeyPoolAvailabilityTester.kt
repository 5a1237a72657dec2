package com.cylaria.api.chat.llmprovider

import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The availability test of one config's API key pool, as the key-pool section shows it. Only its
 * state is read in the build; the test run itself is started from code still waiting in pending/.
 */
class ApiKeyPoolAvailabilityTester(val configId: String, val configManager: ConfigManager) {
    private val _state = MutableStateFlow(ApiKeyPoolTestState())
    val state: StateFlow<ApiKeyPoolTestState> = _state.asStateFlow()
}
