package com.cylaria.terminal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.cylaria.terminal.utils.FontConfigManager
import terminal.AnsiTerminalEmulator
import terminal.data.TerminalSessionData

/**
 * What the terminal screen shows and does, over the [TerminalManager] ([runtime]): the session
 * tabs, the current session's emulator, the input line, and the actions on them.
 * [initialCommand] runs once in the first session the screen opens.
 */
class TerminalEnvironment(
    val runtime: TerminalManager,
    val initialCommand: String?,
) {
    private val sessionsState = mutableStateOf<List<TerminalSessionData>>(emptyList())
    val sessions: State<List<TerminalSessionData>> get() = sessionsState

    var currentSessionId: String by mutableStateOf("")
        private set

    private val emulatorState = mutableStateOf(AnsiTerminalEmulator())
    val emulator: State<AnsiTerminalEmulator> get() = emulatorState

    private val fullscreenState = mutableStateOf(false)
    val isFullscreen: State<Boolean> get() = fullscreenState

    private val promptState = mutableStateOf("")
    val prompt: State<String> get() = promptState

    val input: MutableState<String> = mutableStateOf("")

    /** True until the Linux environment is installed. */
    val isSetupRequired: Boolean get() = !runtime.isEnvironmentReady()

    private var initialCommandSent = false

    /** Follows the manager's sessions until [scope] ends; opens a first session if none exists. */
    suspend fun attach(scope: CoroutineScope) {
        scope.launch { runtime.sessions.collect(StatusFlowMapper(FlowCollector { emulatorState.value = it })) }
        scope.launch { runtime.sessions.collect(ReadyFlowMapper(FlowCollector { fullscreenState.value = it })) }
        scope.launch { runtime.sessions.collect(SessionNameFlowMapper(FlowCollector { promptState.value = it })) }
        scope.launch {
            runtime.sessions.collect { state ->
                sessionsState.value = state.sessions
                currentSessionId = state.currentSessionId ?: ""
            }
        }
        if (runtime.sessions.value.sessions.isEmpty()) runtime.createSession()
        val command = initialCommand
        if (command != null && !initialCommandSent) {
            initialCommandSent = true
            runtime.runCommand(command)
        }
    }

    fun onSwitchSession(sessionId: String) = runtime.selectSession(sessionId)

    fun onNewSession() {
        runtime.scope.launch { runtime.createSession() }
    }

    fun closeSession(sessionId: String) = runtime.closeSession(sessionId)

    /**
     * Sends [text] to the current session's shell, with a newline unless [appendNewline] is false.
     * A line sent with its newline is a submitted command line, so the input line empties.
     */
    fun sendText(text: String, appendNewline: Boolean = true) {
        if (appendNewline) input.value = ""
        runtime.scope.launch { runtime.sendInput(if (appendNewline) text + "\n" else text) }
    }

    fun setInput(text: String) {
        input.value = text
    }

    fun updateTitle(title: String) {
        runtime.sessionManager.updateSession(currentSessionId) { it.copy(title = title) }
    }

    fun resize(columns: Int, rows: Int) {
        sessions.value.find { it.id == currentSessionId }?.pty?.resize(columns, rows)
    }

    fun clearScreen() {
        val emulator = emulatorState.value
        emulator.clearScreen()
        emulator.scrollbackLines.clear()
        emulator.scrollbackWrapped.clear()
        for (listener in emulator.updateListeners) listener.invoke()
    }

    /** The input line's string callbacks (ToolIdCallback variants 0 to 2) set the input line. */
    fun resolve(text: String) = setInput(text)

    /** [sendText] under the name ToolIdCallback calls. */
    fun submit(text: String, appendNewline: Boolean) = sendText(text, appendNewline)

    /** The session shell the environment's input goes to: the environment itself. */
    val shell: TerminalEnvironment get() = this

    /** Sends [text] as one input line to the current session. */
    fun sendInput(text: String) = sendText(text, true)

    /** Stores the terminal's float setting [id] (e.g. "font_size") in its settings ([FontConfigManager]). */
    fun updateSetting(id: String, value: Float) =
        FontConfigManager.getInstance(runtime.context).prefs.edit().putFloat(id, value).apply()
}
