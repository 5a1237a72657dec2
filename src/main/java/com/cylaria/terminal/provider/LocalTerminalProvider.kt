package com.cylaria.terminal.provider

import com.cylaria.terminal.Pty
import com.cylaria.terminal.SignalProcess
import com.cylaria.terminal.TerminalSession
import com.cylaria.terminal.provider.filesystem.LocalFileSystemProvider
import com.cylaria.terminal.provider.type.ProviderType
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs sessions in the on-device Linux environment: one PTY shell per session.
 */
class LocalTerminalProvider(
    private val rootfsDir: File,
    private val homeDir: File,
    private val launchCommand: () -> List<String>,
) {
    val type = ProviderType.LOCAL
    val fileSystem = LocalFileSystemProvider(rootfsDir)
    private val ptys = ConcurrentHashMap<String, Pty>()

    fun startSession(sessionId: String, environment: Map<String, String>): Pair<TerminalSession, Pty> {
        homeDir.mkdirs()
        val pty = Pty.start(launchCommand(), environment, homeDir)
        ptys[sessionId] = pty
        val process = SignalProcess(pty.pid)
        return TerminalSession(process, pty.inputStream, pty.outputStream) to pty
    }

    fun closeSession(sessionId: String) {
        ptys.remove(sessionId)?.destroy()
    }
}
