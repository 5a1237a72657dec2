package com.cylaria.terminal

import android.content.Context
import android.util.Log
import com.cylaria.terminal.provider.LocalTerminalProvider
import com.cylaria.terminal.provider.filesystem.LocalFileSystemProvider
import com.cylaria.terminal.provider.type.ProviderType
import com.cylaria.terminal.utils.FontConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import terminal.AnsiTerminalEmulator
import terminal.data.CommandHistoryItem
import terminal.data.QueuedCommand
import terminal.data.SessionStatus
import terminal.data.TerminalSessionData
import terminal.data.TerminalState
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Owns the terminal sessions of the Linux environment: starts each session's shell through the
 * provider, reads its output into the session's ANSI emulator, runs commands (one at a time per
 * session, the rest queued) and reports their output and completion on [commandEvents].
 */
class TerminalManager(context: Context) {
    val context: Context = context.applicationContext ?: context

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val sessionManager = SessionManager(this)
    val sessions: StateFlow<TerminalState> get() = sessionManager.state

    val commandEvents = MutableSharedFlow<CommandExecutionEvent>(extraBufferCapacity = 1024)
    val commandExecutionEvents: SharedFlow<CommandExecutionEvent> get() = commandEvents
    val directoryEvents = MutableSharedFlow<SessionDirectoryEvent>(extraBufferCapacity = 64)
    private val outputChunks = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 1024)

    val sessionCache = SessionCache()
    private val commandHistory = ConcurrentHashMap<String, MutableList<CommandHistoryItem>>()
    private val pendingOutput = ConcurrentHashMap<String, StringBuilder>()
    private val environmentMutex = Mutex()

    /** Files of the Linux environment (the proot layout: usr/var/lib/proot-distro/...). */
    val baseDir: File = File(context.filesDir, "usr")
    val rootfsDir: File = File(baseDir, "var/lib/proot-distro/installed-rootfs/ubuntu")
    val homeDir: File = File(rootfsDir, "root")
    val binDir: File = File(baseDir, "bin")
    val tmpDir: File = File(baseDir, "tmp")
    /** Where common.sh, the environment script every shell sources, is kept. */
    val environmentDir: File = File(baseDir, "etc")

    var provider: LocalTerminalProvider? = null

    class SessionCache {
        val sessionMap = ConcurrentHashMap<String, TerminalSession>()
    }

    // region environment

    fun isEnvironmentReady(): Boolean = File(environmentDir, "common.sh").exists() && rootfsDir.isDirectory

    /** Initializes the environment once; true when it is ready. */
    suspend fun ensureEnvironment(): Boolean = environmentMutex.withLock {
        isEnvironmentReady() || initializeEnvironment()
    }

    fun createDirectories() {
        for (dir in listOf(baseDir, binDir, tmpDir, environmentDir, rootfsDir, homeDir, File(rootfsDir, "tmp"))) {
            if (!dir.isDirectory && !dir.mkdirs()) throw java.io.IOException("Cannot create $dir")
        }
    }

    fun cleanUpTemporaryFiles() {
        tmpDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Copies the launcher binaries packaged under assets/bin into [binDir]. */
    fun extractBinaries() {
        val names = context.assets.list("bin") ?: return
        for (name in names) {
            context.assets.open("bin/$name").use { input ->
                File(binDir, name).outputStream().use { input.copyTo(it) }
            }
        }
    }

    fun setPermissions() {
        binDir.listFiles()?.forEach { it.setExecutable(true, false) }
    }

    /** The environment script (assets/common.sh). */
    fun readEnvironmentScript(): String =
        context.assets.open("common.sh").bufferedReader().use { it.readText() }

    suspend fun ensureProvider(): LocalTerminalProvider {
        provider?.let { return it }
        ensureEnvironment()
        // The settings screen's shell is read at each session start, so a new shell applies to the
        // next session.
        val launch = {
            val shell = FontConfigManager.getInstance(context).getShellPath()?.takeIf { it.isNotBlank() } ?: "/bin/sh"
            listOf(File(binDir, "proot").path, "-r", rootfsDir.path, "-w", "/root", shell, "-l")
        }
        return LocalTerminalProvider(rootfsDir, homeDir, launch).also { provider = it }
    }

    suspend fun getFileSystem(): LocalFileSystemProvider = SessionFetcher(this).invoke()

    // endregion

    // region sessions

    /** Creates a session, starts its shell and returns it once the shell runs (or after 30 s). */
    suspend fun createSession(title: String = "Terminal ${sessions.value.sessions.size + 1}"): TerminalSessionData {
        val newSession = TerminalSessionData(
            id = UUID.randomUUID().toString(),
            title = title,
            terminalType = ProviderType.LOCAL,
            terminalSession = null,
            pty = null,
            sessionWriter = null,
            currentDirectory = "~",
            currentCommandOutput = StringBuilder(),
            rawBuffer = StringBuilder(),
            isWaitingForInteractiveInput = false,
            lastInteractivePrompt = "",
            isInteractiveMode = false,
            interactivePrompt = "",
            initState = SessionStatus.INITIALIZING,
            readJob = null,
            isFullscreen = false,
            // The settings screen's scrollback applies to each new session.
            ansiParser = AnsiTerminalEmulator(scrollbackLimit = FontConfigManager.getInstance(context).getScrollbackLines()),
            currentExecutingCommand = null,
            currentOutputLineCount = 0,
            commandQueue = emptyList(),
            commandMutex = Mutex(),
            scrollOffsetY = 0f
        )
        sessionManager.mutableState.value = sessionManager.mutableState.value.let {
            it.copy(sessions = it.sessions + newSession, currentSessionId = newSession.id)
        }
        SessionStarter(this, newSession).invoke()
        withTimeoutOrNull(30_000) { SessionReadyChecker(this@TerminalManager, newSession).invoke() }
        return sessionManager.findSession(newSession.id) ?: newSession
    }

    /** Starts the shell of a listed session and its output reader. */
    suspend fun startSession(sessionId: String) {
        val session = sessionManager.findSession(sessionId) ?: return
        try {
            val provider = ensureProvider()
            val environment = mapOf(
                "HOME" to homeDir.absolutePath,
                "TMPDIR" to tmpDir.absolutePath,
                "TERM" to "xterm-256color",
                "LANG" to "C.UTF-8",
                "PATH" to "${binDir.absolutePath}:/usr/local/sbin:/usr/local/bin:/usr/sbin:/usr/bin:/sbin:/bin",
                "ENV" to File(environmentDir, "common.sh").absolutePath,
                "UBUNTU_PATH" to rootfsDir.absolutePath,
                "PS1" to PROMPT
            )
            val (terminalSession, pty) = provider.startSession(sessionId, environment)
            sessionCache.sessionMap[sessionId] = terminalSession
            val writer = OutputStreamWriter(terminalSession.stdin, Charsets.UTF_8)
            // Ready once the shell shows its first prompt, so that prompt is no command's output.
            val startOutput = StringBuilder()
            val prompted = scope.async(start = CoroutineStart.UNDISPATCHED) {
                withTimeoutOrNull(5_000) {
                    outputChunks.first { (id, chunk) -> id == sessionId && startOutput.append(chunk).endsWith(PROMPT) }
                }
            }
            val readJob = scope.launch { readOutput(sessionId, terminalSession) }
            prompted.await()
            sessionManager.updateSession(sessionId) {
                it.copy(
                    terminalSession = terminalSession,
                    pty = pty,
                    sessionWriter = writer,
                    readJob = readJob,
                    initState = SessionStatus.READY
                )
            }
            // The settings screen's startup command runs first in every new shell.
            val startupCommand = FontConfigManager.getInstance(context).getStartupCommand()
            if (!startupCommand.isNullOrBlank()) {
                writer.write(startupCommand + "\n")
                writer.flush()
            }
            Log.d(TAG, "Session ${session.id} started (pid ${pty.pid})")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start session $sessionId", e)
            sessionManager.updateSession(sessionId) { it.copy(initState = SessionStatus.FAILED) }
        }
    }

    /** Starts a listed session whose shell is not running (e.g. one that failed before). */
    suspend fun loadSession(sessionId: String) {
        val session = sessionManager.findSession(sessionId) ?: return
        if (session.initState != SessionStatus.READY) startSessionWhenReady(sessionId)
    }

    fun selectSession(sessionId: String) {
        sessionManager.mutableState.value.let { state ->
            if (state.sessions.any { it.id == sessionId }) {
                sessionManager.mutableState.value = state.copy(currentSessionId = sessionId)
            }
        }
    }

    fun closeSession(sessionId: String) {
        sessionManager.closeSession(sessionId)
        commandHistory.remove(sessionId)
        pendingOutput.remove(sessionId)
        scope.launch { SessionCloser(this@TerminalManager, sessionId).invoke() }
    }

    /** Ends the session's shell; called by [SessionManager.closeSession]. */
    fun releaseSession(sessionId: String) {
        sessionCache.sessionMap[sessionId]?.process?.destroy()
        provider?.closeSession(sessionId)
    }

    // endregion

    // region input and commands

    suspend fun sendInput(input: String) = InputWriter(this, input).invoke()

    suspend fun sendInterrupt() = InterruptSender(this).invoke()

    /** Runs [command] in the current session. */
    suspend fun runCommand(command: String, commandId: String = UUID.randomUUID().toString()): String {
        val session = sessions.value.currentSession ?: return commandId
        return execute(session.id, command, null, commandId)
    }

    /**
     * Runs [command] in the session [sessionId] and returns its command id. Output arrives on
     * [commandEvents]; the last event of the command has isCompleted set. [onComplete] gets the
     * command's whole output. A command sent while another runs waits in the session's queue.
     */
    suspend fun execute(
        sessionId: String,
        command: String,
        onComplete: ((String) -> Unit)?,
        commandId: String = UUID.randomUUID().toString()
    ): String {
        val session = sessionManager.findSession(sessionId) ?: return commandId
        onComplete?.let { callback ->
            // Subscribed before the command is written, so its completion cannot be missed.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                commandEvents.first { it.sessionId == sessionId && it.commandId == commandId && it.isCompleted }
                callback(commandHistory[sessionId]?.firstOrNull { it.id == commandId }?.output ?: "")
            }
        }
        session.commandMutex.withLock {
            val current = sessionManager.findSession(sessionId) ?: return commandId
            if (current.currentExecutingCommand != null || current.commandQueue.isNotEmpty()) {
                sessionManager.updateSession(sessionId) {
                    it.copy(commandQueue = it.commandQueue + QueuedCommand(commandId, command))
                }
                return commandId
            }
            startCommand(current, commandId, command)
        }
        return commandId
    }

    /** Prepares a session for an agent: its working directory is created and becomes the current one. */
    suspend fun setupSession(sessionId: String, workingDir: String?) {
        if (workingDir.isNullOrBlank()) return
        val quoted = workingDir.replace("'", "'\\''")
        execute(sessionId, "mkdir -p '$quoted' && cd '$quoted'", null)
    }

    /** Sends [command] followed by a line printing [marker] (written so its echo does not contain it). */
    suspend fun sendCommand(command: String, marker: String) {
        val half = marker.length / 2
        sendInput("$command\nprintf '%s%s\\n' '${marker.substring(0, half)}' '${marker.substring(half)}'\n")
    }

    /** Raw output chunks of one session. */
    fun outputFlow(sessionId: String): Flow<String> =
        outputChunks.filter { it.first == sessionId }.map { it.second }

    fun getCommandHistory(sessionId: String): List<CommandHistoryItem> =
        commandHistory[sessionId]?.toList() ?: emptyList()

    private suspend fun startCommand(session: TerminalSessionData, commandId: String, command: String) {
        val item = CommandHistoryItem(commandId, session.interactivePrompt.ifEmpty { null }, command)
        commandHistory.getOrPut(session.id) { mutableListOf() }.add(item)
        val writer = session.sessionWriter ?: return
        sessionManager.updateSession(session.id) { it.copy(currentExecutingCommand = item, currentOutputLineCount = 0) }
        // One input line, so no prompt comes between the command's output and its end marker.
        val quoted = command.replace("'", "'\\''")
        writer.write("eval '$quoted'; printf '\\033]$MARKER_OSC;%s;%s;%s\\007' '$commandId' \"\$?\" \"\$PWD\"\n")
        writer.flush()
    }

    private suspend fun readOutput(sessionId: String, terminalSession: TerminalSession) {
        val reader = InputStreamReader(terminalSession.stdout, Charsets.UTF_8)
        val buffer = CharArray(4096)
        try {
            while (true) {
                val n = reader.read(buffer)
                if (n < 0) break
                handleOutput(sessionId, String(buffer, 0, n))
            }
        } catch (e: Exception) {
            Log.d(TAG, "Output of session $sessionId ended: ${e.message}")
        }
    }

    private suspend fun handleOutput(sessionId: String, chunk: String) {
        val pending = pendingOutput.getOrPut(sessionId) { StringBuilder() }
        pending.append(chunk)
        var text = pending.toString()
        // An escape sequence cut at the end of a chunk waits for the rest.
        val lastEsc = text.lastIndexOf('\u001b')
        var held = ""
        if (lastEsc >= 0) {
            val tail = text.substring(lastEsc)
            if ((MARKER_START.startsWith(tail) || tail.startsWith(MARKER_START)) && !tail.contains('\u0007')) {
                held = tail
                text = text.substring(0, lastEsc)
            }
        }
        pending.setLength(0)
        pending.append(held)
        if (text.isEmpty()) return

        var rest = text
        while (true) {
            val start = rest.indexOf(MARKER_START)
            if (start < 0) break
            val end = rest.indexOf('\u0007', start)
            if (end < 0) break
            emitOutput(sessionId, rest.substring(0, start))
            val fields = rest.substring(start + MARKER_START.length, end).split(';', limit = 3)
            completeCommand(sessionId, fields[0], fields.getOrNull(1)?.toIntOrNull() ?: -1, fields.getOrNull(2) ?: "")
            rest = rest.substring(end + 1)
        }
        emitOutput(sessionId, rest)
    }

    private suspend fun emitOutput(sessionId: String, text: String) {
        if (text.isEmpty()) return
        val session = sessionManager.findSession(sessionId) ?: return
        session.ansiParser.processInput(text)
        session.rawBuffer.append(text)
        outputChunks.emit(sessionId to text)
        val item = session.currentExecutingCommand ?: return
        session.currentCommandOutput.append(text)
        item.setOutput(session.currentCommandOutput.toString())
        item.outputLines.clear()
        item.outputLines.addAll(session.currentCommandOutput.split('\n').filter { it.isNotEmpty() })
        CommandEventEmitter(this, CommandExecutionEvent(item.id, sessionId, text, false)).invoke()
    }

    private suspend fun completeCommand(sessionId: String, commandId: String, exitCode: Int, directory: String) {
        val session = sessionManager.findSession(sessionId) ?: return
        val item = session.currentExecutingCommand
        if (item != null && item.id == commandId) {
            item.setExecuting(false)
        }
        session.currentCommandOutput.setLength(0)
        sessionManager.updateSession(sessionId) {
            it.copy(currentExecutingCommand = null, currentDirectory = directory.ifEmpty { it.currentDirectory })
        }
        Log.d(TAG, "Command $commandId in session $sessionId exited with $exitCode")
        CommandEventEmitter(this, CommandExecutionEvent(commandId, sessionId, "", true)).invoke()
        if (directory.isNotEmpty()) {
            SessionDirectoryEmitter(this, SessionDirectoryEvent(sessionId, directory)).invoke()
        }
        // Started after this chunk is handled, so the prompt that follows the marker stays out of
        // the next command's output.
        scope.launch { startNextQueued(sessionId) }
    }

    private suspend fun startNextQueued(sessionId: String) {
        val session = sessionManager.findSession(sessionId) ?: return
        if (session.commandQueue.isEmpty()) return
        // The shell's prompt after the end marker is no command's output: wait until it is shown.
        withTimeoutOrNull(1_000) {
            while (!runCatching { session.rawBuffer.let { it.substring(it.length - PROMPT.length) == PROMPT } }.getOrDefault(false)) delay(10)
        }
        session.commandMutex.withLock {
            val current = sessionManager.findSession(sessionId) ?: return
            if (current.currentExecutingCommand != null) return
            val next = current.commandQueue.firstOrNull() ?: return
            sessionManager.updateSession(sessionId) { it.copy(commandQueue = it.commandQueue.drop(1)) }
            startCommand(current, next.id, next.command)
        }
    }

    // endregion

    /** The shared manager, as StandardToolFactory reads it through [instance] (the same as getInstance). */
    fun load(context: Context): TerminalManager = getInstance(context)

    companion object {
        private const val TAG = "TerminalManager"
        private const val MARKER_OSC = 777
        private const val PROMPT = "$ "
        private const val MARKER_START = "\u001b]$MARKER_OSC;"

        @Volatile
        @JvmField
        var instance: TerminalManager? = null

        @JvmStatic
        fun getInstance(context: Context): TerminalManager {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: TerminalManager(context.applicationContext ?: context).also { instance = it }
            }
        }

        @JvmStatic
        fun forContext(context: Context): TerminalManager = getInstance(context)
    }
}
