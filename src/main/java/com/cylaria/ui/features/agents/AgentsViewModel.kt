package com.cylaria.ui.features.agents

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.data.repository.PackageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AgentsViewModel(private val packageRepository: PackageRepository, context: Context) : ViewModel() {
    private val _state = MutableStateFlow(AgentsUiState())
    val state = _state.asStateFlow()

    private val _registryState = MutableStateFlow(RegistryState())
    val registryState: StateFlow<RegistryState> = _registryState.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _isRegistryLoading = MutableStateFlow(false)
    val isRegistryLoading: StateFlow<Boolean> = _isRegistryLoading.asStateFlow()

    private val _statusMessage = MutableStateFlow<String?>(null)
    val statusMessage: StateFlow<String?> = _statusMessage.asStateFlow()

    private val _isInstalling = MutableStateFlow(false)
    val isInstalling: StateFlow<Boolean> = _isInstalling.asStateFlow()

    /**
     * Both synchronous loads fill state from the repository before any launched loader runs.
     * Launched loaders are cancelled with viewModelScope when the ViewModel is cleared.
     */
    init {
      loadInstalledPackages()
      refreshAgents()
      viewModelScope.launch { sessionsLoader(this@AgentsViewModel) }
      viewModelScope.launch { agentsLoader(this@AgentsViewModel) }
      viewModelScope.launch { checkInstallationsAction(this@AgentsViewModel) }
      viewModelScope.launch { loadAcpRegistryAction(this@AgentsViewModel) }
      viewModelScope.launch { refreshAgentsAction(this@AgentsViewModel) }
    }

    override fun onCleared() {
      super.onCleared()
    }

  /**
   * Reads the repository's current packages once, without observing later changes, so call again
   * to refresh. Sorting by name keeps the order independent of map iteration.
   */
  fun loadInstalledPackages() {
      _state.value = _state.value.copy(
        packages = packageRepository.packages.value.values.toList().sortedWith(compareBy { it.name })
      )
    }

  /**
   * Every agent starts with a null installError here, whatever its install state.
   */
  private fun refreshAgents() {
      _state.value = _state.value.copy(
        agents = packageRepository.getPackageList().map { (def, status) -> AgentWithStatus(def, status, null) }
      )
    }
}
