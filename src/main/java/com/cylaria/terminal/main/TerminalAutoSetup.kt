package com.cylaria.terminal.main

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.cylaria.terminal.CommandExecutionEvent
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.TerminalManager
import com.cylaria.terminal.utils.UpdateCheckTask
import com.cylaria.terminal.utils.UpdateChecker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import tools.ToolCommands

/**
 * Runs the first-launch auto-setup: creates a session, installs all default tools
 * in one command, and tracks progress in [isAutoSettingUp] / [setupStatus].
 *
 * After completion (or on subsequent launches), it determines the correct start destination
 * and spawns an async update check via [UpdateChecker].
 */
internal class TerminalAutoSetup(
    private val context: Context,
    private val manager: TerminalManager,
    private val scope: CoroutineScope,
    private val env: TerminalEnvironment,
    private val isAutoSettingUp: MutableState<Boolean>,
    private val setupStatus: MutableState<String>,
    private val startDestination: MutableState<String?>,
    private val updateChecker: UpdateChecker,
) {
    /**
     * Execute the full auto-setup flow.
     */
    suspend operator fun invoke() {
        val prefs = context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE)
        // A missing key reads as true, so a fresh install and cleared app data both take the
        // first-launch path.
        val isFirstLaunch = prefs.getBoolean("is_first_launch", true)

        if (!isFirstLaunch) {
            // Not the first launch: only pick the start destination
            startDestination.value = if (env.isSetupRequired) "setup" else "terminal_home"
        } else {
            isAutoSettingUp.value = true
            setupStatus.value = "Preparing environment..."

            try {
                // 1. Create session for provisioning
                setupStatus.value = "Initializing terminal..."
                val sess = manager.createSession("auto-setup")
                Log.d("TerminalScreen", "Auto-setup session created: ${sess.id}")

                delay(500)

                // 2. Get all setup commands and run them in one compound command
                val categories = ToolCommands.defaultToolCategories()
                // Joined with "&&", each command runs only if the previous one succeeded, e.g.
                // ["a", "b"] becomes "a && b".
                val compoundCommand = categories.joinToString(" && ")

                setupStatus.value = "Installing packages..."
                Log.d("TerminalScreen", "Running auto-setup commands (${categories.size} commands)")

                // 3. Run the compound command and wait for its completion event
                val cmdId = java.util.UUID.randomUUID().toString()
                // Completed by the completion event of this session and command id; output events
                // before it are passed over.
                val completionDeferred = CompletableDeferred<Unit>()
                // The collector is started (undispatched, up to its first suspension) before
                // runCommand so it is listening when events for cmdId arrive.
                val subJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    manager.commandEvents.collect(
                        SessionFilterCollector(
                            FlowCollector { if ((it as CommandExecutionEvent).isCompleted) completionDeferred.complete(Unit) },
                            sess,
                            cmdId,
                        )
                    )
                }
                try {
                    manager.runCommand(compoundCommand, commandId = cmdId)
                    // 15 × 60,000 ms = 900,000 ms, or 15 minutes; on timeout this returns null and
                    // setup carries on as if finished.
                    withTimeoutOrNull(15 * 60_000L) { completionDeferred.await() }
                } finally {
                    // Without this the collection would run for as long as scope lives.
                    subJob.cancel()

                    manager.closeSession(sess.id)
                }

                // 4. Mark first launch as complete
                prefs.edit().putBoolean("is_first_launch", false).apply()
                Log.d("TerminalScreen", "Auto-setup finished, is_first_launch set to false")
            } catch (e: Exception) {
                Log.e("TerminalScreen", "Auto-setup failed", e)
                // The flag is cleared on failure as well, so auto-setup is never retried on later
                // launches.
                prefs.edit().putBoolean("is_first_launch", false).apply()
            }

            // Reached after both success and failure, so the UI always leaves the setup state.
            isAutoSettingUp.value = false
            startDestination.value = "terminal_home"
        }

        // 5. Background update check
        scope.launch {
            // Runs on every launch, first or not.
            withContext(Dispatchers.IO, UpdateCheckTask(updateChecker, skipIfCacheFresh = true))
        }
    }
}
