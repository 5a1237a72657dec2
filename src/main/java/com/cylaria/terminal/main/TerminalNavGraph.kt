package com.cylaria.terminal.main

import app.core2.n7_2
import app.core2.r_2
import android.content.Context
import com.cylaria.features.agent.AgentLambda
import com.cylaria.terminal.RunCommandsTask
import com.cylaria.terminal.TerminalEnvironment
import kotlinx.coroutines.launch
import t4.v_2
import t4.x_2

/**
 * Mode 0 registers the terminal routes on a nav graph builder; mode 1 finishes the setup
 * with the chosen commands.
 */
@Suppress("UNCHECKED_CAST")
class TerminalNavGraph : (Any?) -> Any? {
    @JvmField val mode: Int
    @JvmField val context: Context
    @JvmField val terminal: TerminalEnvironment
    @JvmField val navController: x_2

    /**
     * Constructor argument order picks the mode. Context first gives mode 1, the finishing step
     * handed to the setup screen.
     */
    constructor(context: Context, terminal: TerminalEnvironment, navController: x_2) {
        mode = 1
        this.context = context
        this.terminal = terminal
        this.navController = navController
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val navHost = p1 as v_2
                val terminal = this.terminal
                val navController = this.navController
                val homeContent = TerminalHomeRoute(0, terminal, navController)
                n7_2.a(navHost, "terminal_home", q0.b_2(homeContent, true, 122909781))
                // Argument order must match the casts in mode 0 of TerminalScreenContent: context,
                // then navController as items, then terminal as callback.
                val setupContent = TerminalScreenContent(context, navController, terminal, 0)
                n7_2.a(navHost, "setup", q0.b_2(setupContent, true, -681636596))
                val settingsContent = TerminalPanelContent(0, navController)
                n7_2.a(navHost, "settings", q0.b_2(settingsContent, true, -1384232435))
            }
            else -> {
                // p1 must be a List, or the cast throws before the first-launch flag is cleared.
                val commands = p1 as List<Any?>
                // Mark first launch as complete
                context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_first_launch", false)
                    .apply()

                // Run all setup commands in terminal
                val terminal = this.terminal
                // The commands become one shell line: ["a", "b"] gives "a && b", so each runs only
                // if the one before succeeded. An empty list yields an empty string.
                val allCommands = commands.joinToString(" && ")
                // launch returns at once, so the navigation below does not wait for the commands
                // to finish.
                terminal.runtime.scope.launch(block = RunCommandsTask(terminal, allCommands, null))

                // Navigate to main terminal screen
                val navOptionsBuilder = AgentLambda(13)
                x_2.i(navController, "terminal_home", r_2.e(navOptionsBuilder), 4)
            }
        }
        return Unit
    }

    /**
     * Terminal first gives mode 0, which registers the three routes.
     */
    constructor(terminal: TerminalEnvironment, navController: x_2, context: Context) {
        mode = 0
        this.terminal = terminal
        this.navController = navController
        this.context = context
    }
}
