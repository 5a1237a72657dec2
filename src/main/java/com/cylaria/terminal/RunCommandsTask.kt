package com.cylaria.terminal

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [commands] in the terminal's current session, opening one first when there is none.
 */
class RunCommandsTask(
    private val terminal: TerminalEnvironment,
    private val commands: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val runtime = terminal.runtime
        if (runtime.sessions.value.currentSession == null) runtime.createSession()
        runtime.runCommand(commands)
    }
}
