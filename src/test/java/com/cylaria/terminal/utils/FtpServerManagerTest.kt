package com.cylaria.terminal.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ConnectException
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FtpServerManagerTest {
    private val base = "ftp://${FtpServerManager.USER_NAME}:${FtpServerManager.PASSWORD}@${FtpServerManager.ADDRESS}:${FtpServerManager.PORT}"

    @Test
    fun serverSharesTheEnvironmentFilesOnLoopback() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val ftp = FtpServerManager.getInstance(context)
        // Without the Linux environment there is nothing to share.
        assertFalse(ftp.startServer())
        assertFalse(ftp.isServerRunning())

        // A file written by a terminal command is read back over FTP.
        TerminalManager.instance = null
        val terminal = TerminalManager.getInstance(context)
        val session = terminal.createSession("ftp")
        val id = "write-note"
        val done = terminal.scope.async(start = CoroutineStart.UNDISPATCHED) {
            terminal.commandEvents.first { it.commandId == id && it.isCompleted }
        }
        terminal.runCommand("echo from the shell > ~/note.txt", commandId = id)
        withTimeout(20_000) { done.await() }
        terminal.closeSession(session.id)

        try {
            assertTrue(ftp.startServer())
            assertTrue(ftp.startServer())
            assertTrue(ftp.getStatusMessage().contains("127.0.0.1"))
            assertEquals("from the shell\n", URL("$base/root/note.txt;type=i").readText())

            URL("$base/root/upload.txt;type=i").openConnection().getOutputStream().use { it.write("up".toByteArray()) }
            assertEquals("up", File(terminal.homeDir, "upload.txt").readText())
        } finally {
            assertTrue(ftp.stopServer())
        }
        assertFalse(ftp.isServerRunning())
        assertTrue(runCatching { URL("$base/root/note.txt").readText() }.exceptionOrNull() is ConnectException)
    }
}
