package com.cylaria.core.tools.system

import android.content.Context
import com.cylaria.terminal.CommandExecutionEvent
import com.cylaria.terminal.TerminalManager
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import terminal.data.TerminalState

/**
 * The terminal sessions the tools run commands in: a view of [TerminalManager]'s sessions and
 * command events, shared by the whole process.
 */
class ProcessManager private constructor(context: Context) {

    val terminalManager: TerminalManager = TerminalManager.getInstance(context)

    /** Every session, as the terminal screen shows them. */
    val terminalState: StateFlow<TerminalState> get() = terminalManager.sessions

    val observeAllSessions: StateFlow<TerminalState> get() = terminalState

    val sessionState: StateFlow<TerminalState> get() = terminalState

    /** The sessions under the name the chat reads them by. */
    val sessions: StateFlow<TerminalState> get() = terminalState

    /** The output and completion events of every command. */
    val outputFlow: SharedFlow<CommandExecutionEvent> get() = terminalManager.commandExecutionEvents

    /** Creates a session titled [name] (its shell started) and returns its id. */
    suspend fun createSession(name: String): String {
        terminalManager.ensureEnvironment()
        return terminalManager.createSession(name).id
    }

    fun closeSession(sessionId: String) = terminalManager.closeSession(sessionId)

    /** Makes [sessionId] the session the terminal shows. */
    fun selectSession(sessionId: String) = terminalManager.selectSession(sessionId)

    /** Types [command] into session [sessionId] and runs it. */
    suspend fun sendCommand(sessionId: String, command: String) {
        terminalManager.selectSession(sessionId)
        terminalManager.sendInput(command + "\n")
    }

    /** The id of the session titled [key], created when there is none; null when it cannot start. */
    suspend fun getOrCreateSession(key: String): String? {
        terminalState.value.sessions.firstOrNull { it.title == key }?.let { return it.id }
        return runCatching { createSession(key) }.getOrNull()
            ?.takeIf { id -> terminalState.value.sessions.any { it.id == id && it.sessionWriter != null } }
    }

    /** Runs [command] in session [sessionId] and returns its whole output once it has ended. */
    suspend fun runCommand(sessionId: String, command: String): String = coroutineScope {
        val commandId = UUID.randomUUID().toString()
        val collectorReady = CompletableDeferred<Unit>()
        val result = CompletableDeferred<String>()
        val collector = launch { with(DownloadWorker(this@ProcessManager, sessionId, commandId, collectorReady, StringBuilder(), result)) { download() } }
        // The command starts only once its output is being collected.
        collectorReady.await()
        terminalManager.execute(sessionId, command, null, commandId)
        try {
            result.await()
        } finally {
            collector.cancel()
        }
    }

    /**
     * Runs [command] in session [sessionId]; the flow holds its output events and ends with its
     * completion. Null when there is no such session.
     */
    fun executeCommandWithExitCode(sessionId: String, command: String): Flow<CommandExecutionEvent>? {
        if (terminalState.value.sessions.none { it.id == sessionId }) return null
        return channelFlow {
            with(CommandOutputProducer(this@ProcessManager, sessionId, command)) { produceOutput() }
        }
    }

    fun executeCommand(sessionId: String, command: String): Flow<CommandExecutionEvent> =
        executeCommandWithExitCode(sessionId, command) ?: kotlinx.coroutines.flow.emptyFlow()

    companion object {
        @Volatile
        private var instance: ProcessManager? = null

        fun getInstance(context: Context): ProcessManager =
            instance ?: synchronized(this) {
                instance ?: ProcessManager(context.applicationContext ?: context).also { instance = it }
            }
    }
}
