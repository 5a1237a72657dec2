package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TerminalSessionToolsTest {
    @Test
    fun commandsRunInANamedSessionUntilItIsClosed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
        val tools = handler()
        val created = tools.executeTool(tool("create_terminal_session", "session_name" to "work"))
        assertTrue(created.error, created.success)
        val id = (created.result as TerminalSession).sessionId
        assertTrue(created.result.toString().startsWith("Successfully created new terminal session"))
        // The same name gives the same session.
        assertEquals(TerminalSession(id, "work", false), tools.executeTool(tool("create_terminal_session", "session_name" to "work")).result)

        val run = tools.executeTool(tool("execute_in_terminal_session", "session_id" to id, "command" to "echo hi-\$((40+2))"))
        assertTrue(run.error, run.success)
        assertTrue(run.result.toString(), (run.result as TerminalCommandResultData).output.contains("hi-42"))

        val manager = com.cylaria.core.tools.system.ProcessManager.getInstance(context)
        assertTrue(kotlinx.coroutines.runBlocking { manager.runCommand(manager.getOrCreateSession("work")!!, "echo again-\$((1+1))") }.contains("again-2"))

        assertTrue(tools.executeTool(tool("close_terminal_session", "session_id" to id)).success)
        val gone = tools.executeTool(tool("execute_in_terminal_session", "session_id" to id, "command" to "true"))
        assertFalse(gone.success)
        assertEquals("Terminal session $id does not exist", gone.error)
        assertEquals("session_id is required", tools.executeTool(tool("execute_in_terminal_session", "command" to "ls")).error)
        assertEquals("session_name is required", tools.executeTool(tool("create_terminal_session")).error)
    }
}
