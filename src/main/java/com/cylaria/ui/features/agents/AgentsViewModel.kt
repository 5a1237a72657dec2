/*
 * Holds the agents screen's state as StateFlows: the sorted session list, each agent paired with
 * its install state, and flags and messages for registry loading, installs and commands. The init
 * block fills sessions and agents synchronously from the repository, then launches the loader and
 * check actions in viewModelScope, handing each this view model. Session creation, deletion and
 * commands are also delegated to actions launched in that scope. Install runs inline: it marks the
 * agent INSTALLING, runs the repository command, re-checks the package, and then clears the status
 * message or records FAILED with an error.
 */
package com.cylaria.ui.features.agents

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.data.model.Agent
import com.cylaria.data.model.AgentSession
import com.cylaria.data.model.InstallState
import com.cylaria.data.repository.PackageRepository
import com.cylaria.data.repository.refreshStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AgentsViewModel(val repository: PackageRepository, context: Context) : ViewModel() {
    /** Agents with their install state, and the agents' sessions. */
    @JvmField
    val mutableState = MutableStateFlow(AgentSessionsUiState())
    /**
     * Read-only view for the UI; every write goes through mutableState with copy, so each change
     * emits a new value.
     */
    val state: StateFlow<AgentSessionsUiState> = mutableState.asStateFlow()

    /** The session the detail view shows. */
    val mutableFiltered = MutableStateFlow(AgentChatUiState())
    val filtered: StateFlow<AgentChatUiState> = mutableFiltered.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /** True while the ACP registry is being read. */
    val mutableDismissed = MutableStateFlow(false)
    /**
     * Backed by mutableDismissed, so only writes to that flow change this value.
     */
    val isRegistryLoading: StateFlow<Boolean> = mutableDismissed.asStateFlow()

    private val _statusMessage = MutableStateFlow<String?>(null)
    val statusMessage: StateFlow<String?> = _statusMessage.asStateFlow()

    private val _isInstalling = MutableStateFlow(false)
    val isInstalling: StateFlow<Boolean> = _isInstalling.asStateFlow()

    /** True while an agent command runs. */
    val mutableBusy = MutableStateFlow(false)
    /** What the last agent command reported. */
    val mutableSelection = MutableStateFlow<String?>(null)

    /**
     * Sessions and agents are filled before any action is launched, so actions start from
     * populated state; the launched coroutines are cancelled with viewModelScope.
     */
    init {
      loadInstalledPackages()
      refreshAgents()
      viewModelScope.launch { SessionsLoader(this@AgentsViewModel)() }
      viewModelScope.launch { AgentsLoader(this@AgentsViewModel)() }
      viewModelScope.launch { CheckInstallationsAction(this@AgentsViewModel)() }
      viewModelScope.launch { LoadAcpRegistryAction(this@AgentsViewModel)() }
      viewModelScope.launch { RefreshAgentsAction(this@AgentsViewModel)() }
    }

    override fun onCleared() {
      super.onCleared()
    }

  /**
   * Reads the repository's current sessions once, without observing later changes, so call again
   * to refresh. Sorting by creation time keeps the order independent of map iteration.
   */
  fun loadInstalledPackages() {
      // copy keeps agents and error as they are; sessions created at 30, 10 and 20 come out as 10,
      // 20, 30.
      mutableState.value = mutableState.value.copy(
        sessions = sortedSessions(repository.packages.value.values)
      )
    }

  /** Re-reads the sessions list from the repository. */
  fun applyFilters() = loadInstalledPackages()

  /**
   * Every row's installError is reset to null here, so calling this drops any earlier failure
   * message.
   */
  fun refreshAgents() {
      mutableState.value = mutableState.value.copy(
        agents = repository.getPackageList().map { (def, status) -> AgentWithStatus(def, status, null) }
      )
    }

    /**
     * Opens a session for an installed agent and hands its id to [onOpened]. An unknown or
     * uninstalled agent only sets the error.
     */
    fun createSession(agentId: String, onOpened: (String) -> Unit) {
        // With duplicate ids, the first matching entry wins.
        val agent = repository.getPackageList().firstOrNull { it.first.id == agentId }?.first
        if (agent == null) {
            mutableState.value = mutableState.value.copy(error = "Unknown agent: $agentId")
            return
        }
        val installState = repository.getPackageList().firstOrNull { it.first.id == agentId }?.second
        // Only INSTALLED passes, so INSTALLING and FAILED agents also get the error.
        if (installState != InstallState.INSTALLED) {
            mutableState.value = mutableState.value.copy(error = "${agent.name} is not installed. Please install it first.")
        } else {
            viewModelScope.launch { CreateSessionAction(agent, this@AgentsViewModel, agentId, onOpened)() }
        }
    }

    fun deleteSession(sessionId: String) {
        // Returns at once; the deletion runs in its own coroutine.
        viewModelScope.launch { DeleteSessionAction(this@AgentsViewModel, sessionId)() }
    }

    fun sendCommand(agentId: String, command: String) {
        viewModelScope.launch { SendCommandAction(this@AgentsViewModel, agentId, command)() }
    }

    /** Runs the agent's install (or uninstall) command in the shell, then checks it again. */
    fun install(agent: Agent, uninstall: Boolean) {
        viewModelScope.launch {
            _isInstalling.value = true
            setInstallState(agent.id, InstallState.INSTALLING, null)
            val result = if (uninstall) repository.uninstallPackage(agent.id, agent.uninstallCommand)
                else repository.installPackage(agent.id, agent.installCommand)
            // A failed check counts as not installed, through getOrDefault(false).
            repository.refreshStatus()
            val installed = repository.isPackageInstalled(agent.id).getOrDefault(false)
            // Runs before the FAILED state is set below, so the error it would clear survives.
            refreshAgents()
            // Success needs installed to differ from uninstall: an install that then reads
            // installed=false fails, and so does an uninstall that reads installed=true.
            if (result.isFailure || installed == uninstall) {
                // The repository's exception message takes precedence over the generic text.
                val error = result.exceptionOrNull()?.message
                    ?: if (uninstall) "Could not uninstall ${agent.name}" else "Could not install ${agent.name}"
                setInstallState(agent.id, InstallState.FAILED, error)
                _statusMessage.value = error
            } else {
                _statusMessage.value = null
            }
            _isInstalling.value = false
        }
    }

    private fun setInstallState(agentId: String, state: InstallState, error: String?) {
        // Every row with a matching id changes; if no row matches, the list keeps the same
        // contents.
        mutableState.value = mutableState.value.copy(agents = mutableState.value.agents.map {
            if (it.definition.id == agentId) it.copy(installStatus = state, installError = error) else it
        })
    }

    companion object {
        @JvmStatic
        fun sortedSessions(sessions: Collection<AgentSession>): List<AgentSession> = sessions.sortedBy { it.createdAt }
    }
}
