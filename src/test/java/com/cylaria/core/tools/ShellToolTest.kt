package com.cylaria.core.tools

import com.cylaria.core.tools.system.AndroidShellExecutor
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.core.tools.system.shell.CommandResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
