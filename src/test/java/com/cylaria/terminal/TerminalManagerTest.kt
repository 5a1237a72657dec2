package com.cylaria.terminal

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.AnsiTerminalEmulator
import terminal.TerminalCell
import terminal.data.SessionStatus
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class TerminalManagerTest {
    private lateinit var manager: TerminalManager

    @Before
    fun setUp() {
        TerminalManager.instance = null
        manager = TerminalManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun tearDown() {
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
    }

    /** Runs a command in the current session and waits for its completion event. */
    private suspend fun run(command: String): String {
        val id = java.util.UUID.randomUUID().toString()
        val done = manager.scope.async(start = CoroutineStart.UNDISPATCHED) { manager.commandEvents.first { it.commandId == id && it.isCompleted } }
        manager.runCommand(command, commandId = id)
        withTimeout(20_000) { done.await() }
        return id
    }

    private fun screenLines(emulator: AnsiTerminalEmulator): List<String> {
        val lines = ArrayList<MutableList<TerminalCell>>()
        val current = Ref.ObjectRef<MutableList<TerminalCell>>().apply { element = mutableListOf() }
        for (r in 0 until emulator.rows) {
            AnsiTerminalEmulator.flushRow(emulator, current, lines, emulator.screen[r], emulator.lineWrapped[r])
        }
        return lines.map { line -> line.joinToString("") { it.ch.toString() } }
    }

    @Test
    fun sessionRunsCommandsKeepsHistoryInterruptsAndCloses() = runBlocking {
        val first = manager.createSession("one")
        assertEquals(SessionStatus.READY, manager.sessions.value.currentSession!!.initState)

        val echoId = run("printf '\\033[31mred\\033[0m\\n'; echo hello \$((6*7))")
        val screen = screenLines(manager.sessions.value.currentSession!!.ansiParser)
        assertTrue(screen.toString(), screen.any { it.endsWith("red") })
        assertTrue(screen.toString(), screen.any { it.endsWith("hello 42") })
        val redRow = manager.sessions.value.currentSession!!.ansiParser.screen
            .first { row -> row.joinToString("") { it.ch.toString() }.trimEnd().endsWith("red") }
        val redCell = redRow[redRow.joinToString("") { it.ch.toString() }.indexOf("red")]
        assertEquals(0xFFCD0000.toInt(), redCell.style.foregroundColor)

        // A second tab has its own shell and working directory.
        val second = manager.createSession("two")
        assertEquals(second.id, manager.sessions.value.currentSessionId)
        run("cd /tmp")
        assertEquals("/tmp", manager.sessionManager.findSession(second.id)!!.currentDirectory)
        manager.selectSession(first.id)
        run("pwd")
        assertTrue(manager.getCommandHistory(first.id).last().output.trim() != "/tmp")

        // History keeps every command with its output, and none is still running.
        val history = manager.getCommandHistory(first.id)
        assertEquals(2, history.size)
        assertEquals(echoId, history[0].id)
        assertTrue(history[0].output.contains("hello 42"))
        assertFalse(history.any { it.isExecuting })

        // Ctrl+C ends a long-running command; the session keeps working.
        val sleepId = java.util.UUID.randomUUID().toString()
        val sleepDone = manager.scope.async(start = CoroutineStart.UNDISPATCHED) { manager.commandEvents.first { it.commandId == sleepId && it.isCompleted } }
        manager.runCommand("sleep 30", commandId = sleepId)
        val shell = ProcessHandle.of(manager.sessions.value.currentSession!!.pty!!.pid.toLong()).get()
        while (shell.children().count() == 0L) Thread.sleep(20)
        val started = System.currentTimeMillis()
        manager.sendInterrupt()
        withTimeout(10_000) { sleepDone.await() }
        assertTrue(System.currentTimeMillis() - started < 10_000)
        run("echo after")
        assertTrue(manager.getCommandHistory(first.id).last().output.contains("after"))

        // Output longer than one read keeps each line whole in the command's line list (the first
        // line may follow the previous command's prompt).
        run("seq 1 3000")
        assertEquals((2..3000).map { "$it" }, manager.getCommandHistory(first.id).last().outputLines.drop(1).map { it.trim() })

        // Closing the current tab selects the remaining one and ends its shell.
        val pty = manager.sessionManager.findSession(first.id)!!.pty!!
        manager.closeSession(first.id)
        assertEquals(second.id, manager.sessions.value.currentSessionId)
        assertTrue(pty.waitFor(5_000))
        assertNull(manager.sessionManager.findSession(first.id))
    }

    @Test
    fun commandsSentWhileOneRunsAreQueuedInOrder() = runBlocking {
        val session = manager.createSession("queue")
        val outputs = java.util.Collections.synchronizedList(mutableListOf<String>())
        val second = java.util.UUID.randomUUID().toString()
        val done = manager.scope.async(start = CoroutineStart.UNDISPATCHED) {
            manager.commandEvents.first { it.commandId == second && it.isCompleted }
        }
        manager.execute(session.id, "sleep 0.5; echo first", { outputs.add(it) })
        manager.execute(session.id, "echo second", { outputs.add(it) }, second)
        assertEquals(1, manager.sessionManager.findSession(session.id)!!.commandQueue.size)
        withTimeout(20_000) { done.await() }
        // Each callback resumes on its own coroutine, so wait for both and read the run order from the history.
        withTimeout(5_000) { while (outputs.size < 2) kotlinx.coroutines.delay(20) }
        val order = manager.getCommandHistory(session.id).map { it.output.trim().lines().last() }
        assertEquals(listOf("first", "second"), order)
        assertEquals(order.toSet(), outputs.map { it.trim().lines().last() }.toSet())
        assertTrue(manager.sessionManager.findSession(session.id)!!.commandQueue.isEmpty())
        // Closing an unknown id changes nothing.
        manager.closeSession("no-such-session")
        assertEquals(1, manager.sessions.value.sessions.size)
    }
}
