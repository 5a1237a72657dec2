package com.cylaria.terminal.ui

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.cylaria.terminal.TerminalManager
import com.cylaria.terminal.utils.CacheManager
import com.cylaria.terminal.utils.ReleaseFeedServer
import com.cylaria.terminal.utils.UpdateChecker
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
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Runs the main looper (the view model's scope) until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun environmentIsSetUpMeasuredCheckedForUpdatesAndReset() = runBlocking {
        // Setup: the environment is initialized and every shell sources its common.sh.
        TerminalManager.instance = null
        com.cylaria.terminal.utils.FtpServerManager.instance = null
        com.cylaria.terminal.utils.FtpServerManager.PORT = java.net.ServerSocket(0).use { it.localPort }
        val terminal = TerminalManager.getInstance(app)
        terminal.createSession("setup")
        val id = "probe"
        val done = terminal.scope.async(start = CoroutineStart.UNDISPATCHED) {
            terminal.commandEvents.first { it.commandId == id && it.isCompleted }
        }
        terminal.runCommand("echo pip=\$PIP_BREAK_SYSTEM_PACKAGES; head -c 4096 /dev/zero > ~/blob", commandId = id)
        withTimeout(20_000) { done.await() }
        assertTrue(terminal.getCommandHistory(terminal.sessions.value.currentSessionId!!).last().output.contains("pip=1"))
        terminal.sessions.value.sessions.forEach { terminal.closeSession(it.id) }

        ReleaseFeedServer(mutableListOf("v0.9.0", "v1.2.0", "v1.10.0")).use { feed ->
            app.getSharedPreferences("terminal_update_check", 0).edit()
                .putString(UpdateChecker.KEY_URL, feed.latestReleaseUrl()).commit()
            val viewModel = SettingsViewModel(app)

            // The view model checks for updates as it starts.
            waitUntil { viewModel.updateStatusFlow.value.startsWith("Update available") }
            assertTrue(viewModel.updateStatusFlow.value.contains("1.10.0"))
            assertTrue(viewModel.refreshingFlow.value)

            // Storage size of the environment (the 4 KiB file and common.sh at least).
            ScreenActionHandler2(viewModel, 1).invoke()
            waitUntil { viewModel.job == null && viewModel.cacheSizeFlow.value.endsWith("KB") }
            assertFalse(viewModel.ftpRunningFlow.value)

            // The FTP action starts the server; a reset stops it and deletes the environment.
            ScreenActionHandler2(viewModel, 3).invoke()
            waitUntil { !viewModel.busyFlow.value && viewModel.settings.isServerRunning() }
            // Measuring the size while the server runs shows the size as busy and leaves the server's state alone.
            ScreenActionHandler2(viewModel, 1).invoke()
            assertTrue(viewModel.busyFlow.value)
            waitUntil { viewModel.job == null }
            assertTrue(viewModel.ftpRunningFlow.value)
            // A folder listed in the storage root's exclude file survives resets.
            val kept = File(terminal.baseDir, "keep/notes.txt").apply { parentFile!!.mkdirs(); writeText("mine") }
            File(terminal.baseDir, CacheManager.EXCLUDE_LIST).writeText("keep\n")
            val dialogOpen = mutableStateOf(true)
            LaunchAndClearFlag(viewModel, dialogOpen, 0).invoke()
            assertFalse(dialogOpen.value)
            waitUntil { viewModel.cacheSizeFlow.value == "Environment reset complete" }
            assertFalse(viewModel.settings.isServerRunning())
            assertFalse(viewModel.installingFlow.value)
            assertFalse(File(terminal.homeDir, "blob").exists())
            assertFalse(terminal.isEnvironmentReady())
            assertEquals(false, viewModel.ftpRunningFlow.value)
            assertTrue(kept.isFile)
            LaunchAndClearFlag(viewModel, dialogOpen, 0).invoke()
            waitUntil { viewModel.cacheSizeFlow.value == "Environment reset complete" }
            assertTrue(kept.isFile)
        }
    }
}
