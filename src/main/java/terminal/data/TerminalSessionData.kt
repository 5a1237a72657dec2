/*
 * Gathers one terminal session's state into a data class: provider type, session and pty handles,
 * the writer that sends input, working directory, interactive and fullscreen flags, and the read
 * job. Changes are made by copy, which is shallow, so the output builders, the ANSI emulator, the
 * mutex and the handles are shared between a value and its copies.
 */
package terminal.data

import terminal.AnsiTerminalEmulator
import com.cylaria.terminal.Pty
import com.cylaria.terminal.TerminalSession
import com.cylaria.terminal.provider.type.ProviderType
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import java.io.OutputStreamWriter

/**
 * status defaults to initState, so a session built without an explicit status starts in its
 * initial state; currentExecutingCommand and currentOutputLineCount are vars and can change
 * without a copy.
 */
public data class TerminalSessionData(
    val id: String,
    val title: String,
    val terminalType: ProviderType,
    val terminalSession: TerminalSession?,
    val pty: Pty?,
    val sessionWriter: OutputStreamWriter?,
    val currentDirectory: String,
    @Transient val currentCommandOutput: StringBuilder,
    @Transient val rawBuffer: StringBuilder,
    val isWaitingForInteractiveInput: Boolean,
    val lastInteractivePrompt: String,
    val isInteractiveMode: Boolean,
    val interactivePrompt: String,
    val initState: SessionStatus,
    val readJob: Job?,
    val isFullscreen: Boolean,
    @Transient val ansiParser: AnsiTerminalEmulator,
    @Transient var currentExecutingCommand: CommandHistoryItem?,
    @Transient var currentOutputLineCount: Int,
    @Transient val commandQueue: List<QueuedCommand>,
    @Transient val commandMutex: Mutex, // Use Mutex for coroutine synchronization
    val scrollOffsetY: Float,
    /** A font size of this session alone (set by com.cylaria.terminal.ProgressDrawer); null keeps the terminal's. */
    val fontSize: Float? = null,
    /** Session flags that app.markdown's StreamRuleSelector (cases 18 to 24) sets on a copy. */
    val isBusy: Boolean = false,
    val status: SessionStatus = initState,
    val isWaitingForInput: Boolean = false,
    val inputPrompt: String = "",
    val isCommandRunning: Boolean = false,
    val currentCommand: String = "",
)
