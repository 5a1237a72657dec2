package com.cylaria.core.tools

import com.cylaria.core.tools.system.AndroidShellExecutor
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.core.tools.system.ShizukuState
import com.cylaria.core.tools.system.shell.CommandResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import rikka.shizuku.Shizuku

@RunWith(RobolectricTestRunner::class)
class ShellToolTest {
    @Test
    fun runsShellCommands() {
        val tools = handler()
        val ok = tools.executeTool(tool("execute_shell", "command" to "echo hi | tr a-z A-Z"))
        assertTrue(ok.error, ok.success)
        assertEquals("HI\n", (ok.result as AdbCommandResult).output)

        val failed = tools.executeTool(tool("execute_shell", "command" to "echo oops >&2; exit 3"))
        assertEquals("Command execution failed (exit code: 3): oops", failed.error)
        assertEquals("Potentially dangerous command detected", tools.executeTool(tool("execute_shell", "command" to "rm -rf /")).error)
        assertEquals("Command parameter is required", tools.executeTool(tool("execute_shell")).error)
    }

    @Test
    fun shizukuIsPreferredOnlyWhenItsServiceRuns() {
        // No Shizuku service here: its executor refuses, and execute_shell falls to the app's own sh.
        val shizuku = AndroidShellExecutor.executors.first()
        assertEquals(PermissionLevel.SHIZUKU, shizuku.getBackend())
        assertFalse(shizuku.isAvailable())
        val refused = runBlocking { shizuku.execute("id") }
        assertEquals(CommandResult(false, "", "Shizuku is not running", -1), refused)
        assertTrue(handler().executeTool(tool("execute_shell", "command" to "id")).success)
    }

    @Test
    fun shizukuStateFollowsItsBinder() {
        handler()
        // The startup step registers the binder listeners and reads the state.
        val until = System.currentTimeMillis() + 10_000
        while (ShizukuState.statusMessage.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(10)
        assertEquals("Shizuku is not running", ShizukuState.statusMessage)

        // A service too old to attach to: the startup listeners record it, and the shell refuses it.
        Shizuku.onBinderReceived(android.os.Binder(), "com.cylaria")
        ShadowLooper.idleMainLooper()
        assertTrue(ShizukuState.bound && ShizukuState.service != null)
        val shizuku = AndroidShellExecutor.executors.first()
        assertEquals("Shizuku version is too old", runBlocking { shizuku.execute("id") }.stderr)
        assertTrue(handler().executeTool(tool("execute_shell", "command" to "id")).success)

        Shizuku.onBinderReceived(null, "com.cylaria")
        ShadowLooper.idleMainLooper()
        assertFalse(ShizukuState.bound)
        assertEquals(null, ShizukuState.service)
        assertEquals("Shizuku is not running", ShizukuState.statusMessage)
    }
}
